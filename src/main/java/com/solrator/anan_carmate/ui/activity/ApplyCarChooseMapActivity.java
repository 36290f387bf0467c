package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one place: a map with a place search below it. The mode comes in the intent flags (0
 * origin, 1001 destination, 1000 service point, 1002 fuel station, 3002 address); "CONTENT_STRING"
 * pre-fills the search. A tapped result goes back as "LOCATION_DATA" (one ServiceLocationData)
 * with RESULT_OK.
 */
public class ApplyCarChooseMapActivity extends Activity implements PoiSearch.OnPoiSearchListener {
    private MapView mapView;
    private EditText searchEdit;
    private final List<PoiItem> places = new ArrayList<>();
    private ArrayAdapter<PoiItem> adapter;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_map);
        mode = getIntent().getFlags();
        mapView = (MapView) findViewById(R.id.choose_map_view);
        mapView.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.choose_map_title)).setText(mode == 0 ? "出发地" : mode == 1001 ? "目的地"
                : mode == 1000 ? "维修网点" : mode == 1002 ? "加油站" : "地址");
        findViewById(R.id.choose_map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit = (EditText) findViewById(R.id.choose_map_search);
        String content = getIntent().getStringExtra("CONTENT_STRING");
        searchEdit.setText(content == null ? "" : content);
        findViewById(R.id.choose_map_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        ListView listView = (ListView) findViewById(R.id.choose_map_list);
        adapter = new ArrayAdapter<PoiItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, places) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(places.get(position).getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(places.get(position).getSnippet());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(places.get(position));
            }
        });
        if (searchEdit.length() > 0 || mode == 1002) {
            search();
        }
    }

    private void search() {
        String keyword = searchEdit.getText().toString().trim();
        PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query(keyword, mode == 1002 ? "加油站" : "", ""));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        places.clear();
        if (rCode == 0 && result != null) {
            places.addAll(result.getPois());
        }
        adapter.notifyDataSetChanged();
        if (places.isEmpty()) {
            ToastUtil.show(this, "没有找到相关地点");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    private void choose(PoiItem item) {
        ServiceLocationData data = new ServiceLocationData();
        data.setLocationName(item.getTitle());
        data.setAddr(item.getSnippet());
        data.setLatitude(item.getLatLonPoint().getLatitude());
        data.setLongitude(item.getLatLonPoint().getLongitude());
        Intent intent = new Intent();
        intent.putExtra("LOCATION_DATA", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
