/*
 * onCreate picks a title and an optional starting keyword from the intent flags, wires the search
 * button and result list, and asks MapManager to locate the user so searches centre there.
 * MapManager answers searchPoi through onPoiResult, which replaces results and rebuilds the rows
 * at matching positions. Tapping row i picks results.get(i). Unless its title is already in the
 * caller's list, the activity then finishes with RESULT_OK. Map lifecycle calls are forwarded to
 * MapManager.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.map.MapManager;
import com.solrator.anan_carmate.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点: searches places on the map and returns the one tapped as "LOCATION_DATA" (a
 * ServiceLocationData). The mode comes in the intent flags: 0 origin, 1001 destination, 1000 a
 * service point, 1002 a fuel station, 3002 the supplier's address ("CONTENT_STRING" is the
 * current one). Points the caller already has come as "LOCATION_LIST".
 */
public class ApplyCarChooseMapActivity extends Activity implements MapManager.Callback {

    /**
     * These codes are compared against getIntent().getFlags(); any other value, 0 included, falls
     * to the origin mode.
     */
    private static final int MODE_DEST = 1001;
    private static final int MODE_SERVICE = 1000;
    private static final int MODE_OIL = 1002;
    private static final int MODE_ADDRESS = 3002;

    private MapView mapView;
    private MapManager mapManager;
    private EditText keywordEdit;
    private ArrayAdapter<String> resultAdapter;
    private List<PoiItem> results = new ArrayList<>();
    private List<ServiceLocationData> existing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_car_choose_map);
        mapView = (MapView) findViewById(R.id.map_view);
        keywordEdit = (EditText) findViewById(R.id.et_map_keyword);
        ListView resultList = (ListView) findViewById(R.id.lv_map_result);
        TextView titleText = (TextView) findViewById(R.id.tv_map_title);

        // Null when the caller passes no list; choose checks for that.
        existing = (List<ServiceLocationData>) getIntent().getSerializableExtra("LOCATION_LIST");
        switch (getIntent().getFlags()) {
            case MODE_DEST:
                titleText.setText("选择目的地");
                break;
            case MODE_SERVICE:
                titleText.setText("选择维修网点");
                break;
            case MODE_OIL:
                titleText.setText("选择加油站");
                // The fuel-station and supplier-address modes pre-fill the keyword, which makes
                // onCreate search at once further down.
                keywordEdit.setText("加油站");
                break;
            case MODE_ADDRESS:
                titleText.setText("选择供应商地址");
                keywordEdit.setText(getIntent().getStringExtra("CONTENT_STRING"));
                break;
            default:
                titleText.setText("选择出发地");
                break;
        }

        resultAdapter = new ArrayAdapter<>(this, R.layout.item_map_result, R.id.tv_map_result);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(results.get(position));
            }
        });
        findViewById(R.id.iv_map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_map_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        // The activity is passed as the Callback that receives onPoiResult. MapManager's onCreate
        // gets the saved state before any of the lifecycle calls forwarded below.
        mapManager = new MapManager(mapView, this, this);
        mapManager.onCreate(savedInstanceState);
        // 定位后以当前位置为搜索中心
        mapManager.locate(null, new MapManager.OnLocateSuccessListener() {
            @Override
            public void onLocated(AMapLocation location) {
                // setSearchCenter is called only here, so a failed location leaves the search
                // centre unset by this screen.
                mapManager.setSearchCenter(new LatLonPoint(location.getLatitude(), location.getLongitude()));
            }

            @Override
            public void onLocateFailed(String content) {
            }
        });
        // This runs right after locate starts, so the first search may go out before the location
        // has arrived.
        if (keywordEdit.getText().length() > 0) {
            search();
        }
    }

    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        // The keyword is trimmed, so one made only of spaces counts as empty and shows a toast
        // instead of searching.
        if (keyword.isEmpty()) {
            ToastUtil.show(this, "请输入搜索关键字");
            return;
        }
        mapManager.searchPoi(keyword, "");
    }

    @Override
    public void onPoiResult(List<PoiItem> result) {
        // A null result counts as no places. results is replaced before the rows are rebuilt, so
        // row i always stands for results.get(i).
        results = result == null ? new ArrayList<PoiItem>() : result;
        resultAdapter.clear();
        for (PoiItem item : results) {
            // Each row is two lines, title then snippet; choose stores the snippet as the address.
            resultAdapter.add(item.getTitle() + "\n" + item.getSnippet());
        }
    }

    /**
     * Returns the place with its name, address and coordinates; one the caller already has is
     * refused.
     */
    private void choose(PoiItem item) {
        if (existing != null) {
            for (ServiceLocationData each : existing) {
                // The duplicate check compares the title exactly with each locationName, so places
                // are matched by name alone, not by coordinates.
                if (item.getTitle().equals(each.getLocationName())) {
                    ToastUtil.show(this, "该地点已添加");
                    return;
                }
            }
        }
        ServiceLocationData location = new ServiceLocationData();
        location.setLocationName(item.getTitle());
        location.setAddr(item.getSnippet());
        // The coordinates come from the POI's point; the oid is left null.
        location.setLatitude(item.getLatLonPoint().getLatitude());
        location.setLongitude(item.getLatLonPoint().getLongitude());
        Bundle bundle = new Bundle();
        // The title also goes back as CONTENT_STRING in the BUNDLE_DATA bundle, next to the full
        // location.
        bundle.putString("CONTENT_STRING", item.getTitle());
        Intent data = new Intent();
        data.putExtra("LOCATION_DATA", location);
        data.putExtra("BUNDLE_DATA", bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapManager.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapManager.onDestroy();
    }
}
