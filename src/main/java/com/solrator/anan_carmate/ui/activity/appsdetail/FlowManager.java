/*
 * Fills a ListView with flow entries through a FlowAdapter, taking them from either a VehAppData
 * or a MaintAppsData. After each data change it uses ListViewUtil to resize the list to the height
 * of all its rows.
 */
package com.solrator.anan_carmate.ui.activity.appsdetail;

import android.content.Context;
import android.widget.ListView;

import com.solrator.anan_carmate.adapter.FlowAdapter;
import com.solrator.anan_carmate.bean.MaintAppsData;
import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.utils.ListViewUtil;

public class FlowManager {

    private Context context;

    private ListView listView;

    //用于显示司机app对象
	private VehAppData vehAppData;

    private FlowAdapter adapter;

    public FlowManager(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        // Starts with null data; entries arrive only through setAppData or setFlowData.
        adapter = new FlowAdapter(context, null);
        listView.setAdapter(adapter);
    }

    /**
     * Needs vehAppData set first; setAppData calls it only when the flow info is non-null.
     */
    public void refreshFlow() {
        adapter.setData(vehAppData.getFlowInfo());
        ListViewUtil.setListViewHeightBasedOnChildren(listView);
    }

	public void setAppData(VehAppData appData) {
        // Data that is null or has no flow info is ignored, and the list keeps what it showed.
        if (appData != null && appData.getFlowInfo() != null) {
            this.vehAppData = appData;
            refreshFlow();
        }
	}

    /**
     * Fills the adapter directly without storing the data, so a later refreshFlow still uses the
     * last VehAppData.
     */
    public void setFlowData(MaintAppsData appData) {
        if (appData != null && appData.getFlowList() != null) {
            adapter.setData(appData.getFlowList());
            ListViewUtil.setListViewHeightBasedOnChildren(listView);
        }
    }
}
