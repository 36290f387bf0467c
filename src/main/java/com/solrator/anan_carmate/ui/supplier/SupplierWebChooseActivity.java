/*
 * Edits a list of service locations: it starts from the "locationList" intent extra, adds entries
 * picked on a map screen, deletes rows after a confirm dialog, and returns the list when back is
 * pressed. The single locations list is the adapter's data source, so each add or remove is
 * followed by notifyDataSetChanged. A non-empty "FromFlag" extra changes the title texts and the
 * intent flags sent to the map screen. The back result carries the list under "LOCATION_DATA".
 */
package com.solrator.anan_carmate.ui.supplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.ui.activity.ApplyCarChooseMapActivity;
import com.solrator.anan_carmate.utils.LogUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.io.Serializable;
import java.util.ArrayList;

import rx.functions.Action1;

public class SupplierWebChooseActivity extends Activity {
    @Bind({R.id.task_results_back_id})
    ImageView backButton;

    @Bind({R.id.lv_locations})
    ListView listView;

    private SupplierWebChooseActivity.MyAdapter adapter;

    @Bind({R.id.rb_maddposition})
    RelativeLayout chooseSiteLayout;

    @Bind({R.id.vTitle})
    TextView titleView;

    @Bind({R.id.tv_add_location})
    TextView chooseSiteText;

    String fromFlag;
    /**
     * Initialised here so the adapter's count and the map intent never see a null list, even when
     * no intent extra is given.
     */
    ArrayList<ServiceLocationData> locations = new ArrayList();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_supplier_location_select);
        ButterKnife.bind(this);

        // Back returns RESULT_OK with the current list instead of cancelling, so deletions and
        // additions made here reach the caller.
        RxView.clicks(this.backButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                handleLocationSaved(aVoid);
            }

            public void handleLocationSaved(Void aVoid) {
                Intent intent = new Intent(SupplierWebChooseActivity.this, SupplierAuthenticationActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("LOCATION_DATA", locations);
                intent.putExtras(extras);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        RxView.clicks(this.chooseSiteLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openMapChooser(aVoid);
            }

            public void openMapChooser(Void aVoid) {
                Intent intent = new Intent(SupplierWebChooseActivity.this, ApplyCarChooseMapActivity.class);
                // Empty fromFlag sets flag 1000 and "Oil" sets 1002; any other non-empty value
                // sends no flags. The request code 1000 is the one onActivityResult handles.
                if (TextUtils.isEmpty(fromFlag)) {
                    intent.setFlags(1000);
                } else if ("Oil".equals(fromFlag)) {
                    intent.setFlags(1002);
                }
                // The map screen gets the current list, including entries added earlier in this
                // session.
                intent.putExtra("LOCATION_LIST", locations);
                startActivityForResult(intent, 1000);
            }
        });
        // Must run before the map button can be clicked, since it sets fromFlag, which
        // openMapChooser reads.
        loadLocations();
        this.adapter = new MyAdapter(this);
        this.listView.setAdapter(this.adapter);
    }

    private void loadLocations() {
        if (getIntent() != null) {
            // Clearing first keeps a repeated load from duplicating entries.
            locations.clear();
            Serializable locationList = getIntent().getSerializableExtra("locationList");
            if (locationList != null) {
                locations.addAll((ArrayList) locationList);
            }
            setupTitle();
        }
    }

    private void setupTitle() {
        fromFlag = getIntent().getStringExtra("FromFlag");
        // Any non-empty value switches to gas-station wording, while the map flags above single
        // out only "Oil".
        if (!TextUtils.isEmpty(fromFlag)) {
            this.titleView.setText("加油站");
            this.chooseSiteText.setText("点击选择加油站");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String content = "";
            // A missing result intent or bundle is caught and logged, leaving content empty;
            // content is only used for logging.
            try {
                content = data.getBundleExtra("BUNDLE_DATA").getString("CONTENT_STRING");
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
            LogUtil.log(content);
            // Only results from the map request (code 1000) append a location; other request codes
            // are ignored.
            switch (requestCode) {
                default:
                    return;
                case 1000:
                    locations.add((ServiceLocationData) data.getSerializableExtra("LOCATION_DATA"));
                    adapter.notifyDataSetChanged();
                    return;
            }
        }
    }

    class MyAdapter extends BaseAdapter {
    private Context context;

    public MyAdapter(Context context) {
        super();
        this.context = context;
    }

    public int getCount() {
        return locations == null ? 0 : locations.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // A new row is inflated only when there is no recycled view; the holder caches its
            // child views as the row's tag.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_location_select_layout, parent, false);
            holder.locationNameView = (TextView)convertView.findViewById(R.id.tv_marker_location);
            holder.addressView = (TextView)convertView.findViewById(R.id.tv_marker_location_address);
            holder.deleteLayout = (LinearLayout)convertView.findViewById(R.id.ll_layout_delete);
            // The delete area keeps a reference to the name view, whose own tag holds the row's
            // current position. This two-step link lets one listener, set once per inflated view,
            // find the right row after recycling.
            holder.deleteLayout.setTag(holder.locationNameView);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showDeleteDialog(view);
                    view.setClickable(false);
                    // Disables the delete area for 500 ms, so a quick double tap cannot open two
                    // dialogs.
                    view.postDelayed(() -> view.setClickable(true), 500L);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.locationNameView.setText(((ServiceLocationData)locations.get(position)).getLocationName());
        holder.addressView.setText(((ServiceLocationData)locations.get(position)).getAddr());
        // Refreshed on every bind, because a recycled view may now show a different position.
        holder.locationNameView.setTag(Integer.valueOf(position));
        return convertView;
    }

    final void showDeleteDialog(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SupplierWebChooseActivity.this);
        builder.setIcon(null);
        builder.setTitle("确定删除此维修网点？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // the name view carries the row index as its tag
                int index = ((Integer)((TextView)view.getTag()).getTag()).intValue();
                // For a list of three with the middle row's name tagged 1, confirming removes
                // index 1 and the two remaining rows are redrawn at positions 0 and 1.
                locations.remove(index);
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Holds the row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        TextView addressView;
        LinearLayout deleteLayout;
        TextView locationNameView;
    }
}
}
