/*
 * Shows one quotation task's driver, vehicle, service and photo details, fetched by task oid and
 * group code, and leads on to QuotedPriceActivity to submit a price. onCreate reads the intent
 * extras, creates the network service and a SupplierPictureCtrl for vehicle photos, binds the
 * clicks, and then starts loadTaskData. A successful load stores the result in taskData, which the
 * confirm click reads to build the next screen's extras. The confirm button is only shown for task
 * states 4 and 6.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.QuotTaskData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 报价单查看
 */
public class PriceSheetDetailActivity extends Activity {

	@Bind(R.id.task_results_back_id)
	ImageView backButton;
	@Bind(R.id.task_detail_confirm)
	Button confirmButton;

	@Bind(R.id.price_sheet_detail_name)
	TextView nameView;
	@Bind(R.id.price_sheet_detail_number)
	TextView numberView;
	@Bind(R.id.price_sheet_detail_car_number)
	TextView carNumberView;// 车牌号
	@Bind(R.id.price_sheet_detail_car_color)
	TextView carColorView;// 车辆颜色
	@Bind(R.id.price_sheet_detail_car_type)
	TextView carTypeView;// 车型
	@Bind(R.id.price_sheet_detail_type)
	TextView typeView;
	@Bind(R.id.price_sheet_detail_time)
	TextView timeView;
	@Bind(R.id.price_sheet_detail_info)
	TextView infoView;

	private NetService netService;
	private String taskId;
	private String groupCode;
	private int taskOid;
	QuotTaskData taskData;
	SupplierPictureCtrl pictureCtrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_price_sheet_detail);
		ButterKnife.bind(this);
		taskId = getIntent().getStringExtra("TASK_ID");
		// The intent must carry extras; a missing TASK_OID reads as 0 and a missing GROUP_CODE as
		// null.
		taskOid = getIntent().getExtras().getInt("TASK_OID");
		groupCode = getIntent().getExtras().getString("GROUP_CODE", null);
		netService = NetUtil.getRetrofit().create(NetService.class);
		pictureCtrl = new SupplierPictureCtrl(this,
				findViewById(R.id.task_bottom_view), getLayoutInflater(), false);
		pictureCtrl.setTitle("车辆照片");
		pictureCtrl.setBottomVisible(false);
		bindClicks();
		loadTaskData();
	}

	/**
	 * 绑定事件
	 */
	private void bindClicks() {
		RxView.clicks(backButton).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				 finish();
			}
		});
		RxView.clicks(confirmButton).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				// The image list sent onward is built here from two fixed entries, both with id
				// 23, not taken from the loaded task.
				List<ImgData> images=new ArrayList<>();
				ImgData img=new ImgData();
				img.setImgOid(23);
				img.setUrl("http://img4.imgtn.bdimg.com/it/u=3320670811,1178842717&fm=21&gp=0.jpg");
				ImgData img1=new ImgData();
				img1.setImgOid(23);
				img1.setUrl("http://img2.imgtn.bdimg.com/it/u=3922277475,817684749&fm=21&gp=0.jpg");
				images.add(img);
				images.add(img1);
				Intent intent=new Intent(PriceSheetDetailActivity.this,QuotedPriceActivity.class);
				Bundle bundle=new Bundle();
				// Reads taskData, which is only set in showTaskData after a non-null result
				// arrives.
				bundle.putString("phone",taskData.getPhone());
				bundle.putSerializable("serviceLocation",taskData.getServiceLocation());
				bundle.putFloat("quotation",taskData.getQuotation());
				bundle.putString("groupCode",taskData.getGroupCode());
				// images is an ArrayList, which implements Serializable, so the cast succeeds.
				bundle.putSerializable("imgDatas",(Serializable) images);
				bundle.putInt("taskOid",taskData.getTaskOid());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取详细参数
	 */
	private void loadTaskData() {
		// The request runs on the io scheduler and results come back on the main thread, so onNext
		// can update views. Each response passes through YvmErrorFunction before the subscriber
		// sees it.
		netService.getQuotTaskData(taskOid, groupCode).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new YvmErrorFunction<QuotTaskData>(this))
				.subscribe(new Subscriber<QuotTaskData>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// On failure the error is logged and handed to NetUtil.handleError; the
						// fields stay empty and taskData stays null.
						LogUtil.log("getData查询任务列表失败,原因" + e.toString());
						NetUtil.handleError(e, PriceSheetDetailActivity.this);
					}

					@Override
					public void onNext(QuotTaskData taskData) {
						showTaskData(taskData);
					}

					public void showTaskData(QuotTaskData data) {
						// A null result is ignored, so taskData only ever holds loaded data.
						if (data != null) {
							taskData = data;
							nameView.setText(data.getMaintApp().getDriverName());
							numberView.setText(data.getMaintApp().getPhone());
							carNumberView.setText(data.getMaintApp().getPlateNum());
							carColorView.setText(data.getMaintApp().getVehicleColor());
							carTypeView.setText(data.getMaintApp().getVehicleModel());
							// Only the first service item is shown; get(0) needs the list to have
							// at least one item.
							typeView.setText(data.getMaintApp().getServiceItems().get(0).getItemName());
							timeView.setText(TextDateUtil.formatShortDateTime(data.getMaintApp()
									.getServiceTimestamp()));
							infoView.setText(data.getMaintApp().getRemark());
							List<ImgData> images = data.getMaintApp()
									.getVehiclePhotos();
							// State 4 shows the button with its layout text; state 6 shows it
							// relabelled "再次报价"; any other state, e.g. 5, hides it.
							if (data.getTaskState() == 4 || data.getTaskState() == 6) {
								confirmButton.setVisibility(View.VISIBLE);
								if (data.getTaskState() == 6)
									confirmButton.setText("再次报价");
							} else
								confirmButton.setVisibility(View.GONE);

							// The photos come from the loaded task's vehicle photos and are passed
							// to the picture control for display.
							pictureCtrl.addImages(images);
						}
					}
				});
	}



}
