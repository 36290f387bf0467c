/*
 * Lists tasks, one row per DrvTaskSimData, showing applicant, avatar, destination, creation and
 * start times and a state label coloured by group. A row tap goes through
 * IntraDayTaskListAdapter$1 into checkPermission, which asks for location, network, Wi-Fi and
 * storage permissions. A granted result flows to IntraDayTaskListAdapter$2, which fetches unread
 * messages, and then to IntraDayTaskListAdapter$2$1, which opens the results or map-guide screen.
 * The context, tasks list, net service and save listener are package fields those helper classes
 * read directly, so the list must keep its positions while a request is pending.
 */
package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.DrvTaskSimData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.List;

import rx.Observable;

public class IntraDayTaskListAdapter extends BaseAdapter {
    Context context;
    List<DrvTaskSimData> tasks;
    private LayoutInflater inflater;
    /**
     * One Retrofit service per adapter, reused by every permission-granted request made from its
     * rows.
     */
    NetService netService = NetUtil.getRetrofit().create(NetService.class);
    /**
     * Called unconditionally by the row click handler, so rows cannot be tapped safely when it is
     * null.
     */
    IntraDayTaskListAdapter$DoSaveListener saveListener;

    public IntraDayTaskListAdapter(Context context, List<DrvTaskSimData> tasks, IntraDayTaskListAdapter$DoSaveListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.tasks = tasks;
        this.saveListener = listener;
    }

    @Override
    public int getCount() {
        // A null task list shows as zero rows.
        return this.tasks != null ? this.tasks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IntraDayTaskListAdapter$ListItemView listItemView = null;
        // Views are looked up only on first inflation; recycled rows reuse the holder kept as the
        // tag.
        if(convertView == null) {
            listItemView = new IntraDayTaskListAdapter$ListItemView(this);
            convertView = this.inflater.inflate(R.layout.item_drviewtask, (ViewGroup)null);
            listItemView.createTime = (TextView) convertView.findViewById(R.id.drviewtask_item_createTime);
            listItemView.stateText = (TextView) convertView.findViewById(R.id.drviewtask_item_stateText);
            listItemView.applierName = (TextView) convertView.findViewById(R.id.drviewtask_item_applierName);
            listItemView.startTime = (TextView) convertView.findViewById(R.id.drviewtask_item_startTime);
            listItemView.destination = (TextView) convertView.findViewById(R.id.drviewtask_item_destination);
            listItemView.container = (LinearLayout) convertView.findViewById(R.id.drviewtask_item_layout);
            listItemView.avatar = (RoundedImageView) convertView.findViewById(R.id.drviewtask_item_logo);
            convertView.setTag(listItemView);
        }else {
            listItemView = (IntraDayTaskListAdapter$ListItemView)convertView.getTag();
        }

        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        LogUtil.log((new Gson()).toJson(this.tasks.get(position)).toString());
        // Both timestamps go through TextDateUtil.formatTimestamp.
        listItemView.startTime.setText(TextDateUtil.formatTimestamp(this.tasks.get(position).getStartTimestamp()));
        String state = "";
        // Maps states 5 to 9 onto labels: waiting to board, started, ended, awaiting rating and
        // completed; any other state leaves the label empty.
        switch (tasks.get(position).getState())
        {
            case 5:
                state = "待上车";
                break;
            case 6:
                state = "已开始";
                break;
            case 7:
                state = "已结束";
                break;
            case 8:
                state = "待评价";
                break;
            case 9:
                state = "已完成";
                break;
        }
        listItemView.stateText.setText(state);
        // Colours group the states: 7 and 9 finished, 5 and 6 waiting, 8 awaiting rating. Any
        // other state sets no colour, so a recycled row keeps the colour of its previous item.
        if(tasks.get(position).getState() == 9 || tasks.get(position).getState() == 7) {
            listItemView.stateText.setTextColor(context.getResources().getColor(R.color.task_state_finished));
        }
        else if(tasks.get(position).getState() == 5 || tasks.get(position).getState() == 6) {
            listItemView.stateText.setTextColor(context.getResources().getColor(R.color.task_state_waiting));
        }
        else if(tasks.get(position).getState() == 8) {
            listItemView.stateText.setTextColor(context.getResources().getColor(R.color.task_state_rate));
        }
        listItemView.applierName.setText(tasks.get(position).getApplierName());
        listItemView.createTime.setText(TextDateUtil.formatTimestamp(tasks.get(position).getCreateTimestamp()));
        listItemView.destination.setText(tasks.get(position).getDest());
        // The avatar placeholder is shown while loading and for an empty URI; the options are
        // rebuilt on every bind.
        ImageLoader.getInstance().displayImage(tasks.get(position).getAvatar(), listItemView.avatar, new DisplayImageOptions.Builder().showImageOnLoading(MyApplication.instance.getResources().getDrawable(R.drawable.icon_avatar)).showImageForEmptyUri(MyApplication.instance.getResources().getDrawable(R.drawable.icon_avatar)).build());

        // A new listener is attached on every bind, replacing the one for the row's previous item,
        // so a tap always carries the current position.
        listItemView.container.setOnClickListener(new IntraDayTaskListAdapter$1(this, position));

        return convertView;
    }

    /**
     * Asks for the permissions a task screen needs and passes the outcome, together with
     * showResults and position, to IntraDayTaskListAdapter$2.
     */
    final void checkPermission(final boolean showResults, final int position) {
        // The RxPermissions instance is obtained from the adapter's context, and logging is turned
        // on before the request is made.
        RxPermissions rxPermissions = RxPermissions.getInstance(this.context);
        rxPermissions.setLogging(true);
        // The single null emission only triggers the request; ensure turns it into one Boolean
        // that is true only when all six permissions are granted.
        Observable.just((Object)null).compose(rxPermissions.ensure(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"})).subscribe(new IntraDayTaskListAdapter$2(this, showResults, position));
    }
}
