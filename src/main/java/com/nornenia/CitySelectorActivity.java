/*
 * Lets the user pick several cities from an alphabetical list, a text search or a grid of current
 * picks, and hands the picks back to the caller. The shared cities list is the selection state:
 * all three adapters read it, showSelectedCities fills it at startup, and onCitySelect toggles it
 * afterwards and then refreshes every adapter. Typing swaps the full list and letter bar for
 * search results. Touching the letter bar jumps the full list to that letter's header and shows a
 * floating letter for one second. Confirm returns the list with RESULT_OK, while the left button
 * finishes without setting a result.
 */
package com.nornenia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectorActivity extends Activity implements AbsListView.OnScrollListener {
    public static final int GET_CITY = 100;
    TextView overlay; // 对话框首字母textview
    Runnable overlayThread; // 隐藏首字母对话框
    Handler handler;
    LetterView letterView;
    ListView searchResultsList;
    ListView allCityList;
    private EditText searchInput;
    private MyGridView vGridView;
    private TextView vConfirm;
    /**
     * Current selection in the order it was picked; read by all three adapters and returned by
     * doConfirm.
     */
    ArrayList<City> cities = new ArrayList<>();
    AllCityAdapter allCityAdapter;
    SearchAdapter searchAdapter;
    private ResultAdapter resultAdapter;
    private boolean isScroll;
    View emptyToast;
    /**
     * Extra key under which doConfirm returns the selected City list.
     */
    public static final String CITY = "city";

    @SuppressWarnings("ResourceType")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_city_selector);
        emptyToast = findViewById(R.id.tv_noresult);
        searchInput = (EditText) findViewById(R.id.search_et);
        allCityList = (ListView) findViewById(R.id.list_all);
        letterView = (LetterView) findViewById(R.id.letterview);
        searchResultsList = (ListView) findViewById(R.id.search_result);
        vConfirm = (TextView) findViewById(R.id.rl_right);
        vGridView = (MyGridView) findViewById(R.id.gv_select_cities);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Caps the selected-cities grid at 35% of screen height, e.g. a 2000 px tall screen gives
        // 700 px; rows past that are reached by scrolling the grid.
        vGridView.setMaxHeight((int) (dm.heightPixels * 0.35));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_search);
        int height = (int) getResources().getDimension(R.dimen.search_height);
        // A compound drawable needs explicit bounds before it is drawn; here it is a square as
        // tall as the search box height.
        drawable.setBounds(0, 0, height, height);
        searchInput.setCompoundDrawables(drawable, null, null, null);

        // Search results start hidden; setSearchResult shows them only when a search returns
        // matches.
        searchResultsList.setVisibility(View.GONE);
        // AllCityAdapter's constructor reads letterView.letters, so letterView must be looked up
        // before this line.
        allCityAdapter = new AllCityAdapter(this);
        allCityList.setAdapter(allCityAdapter);
        // The overlay must exist before the letter listener below can show it.
        initOverlay();
        resultAdapter = new ResultAdapter(this);
        vGridView.setAdapter(resultAdapter);

        handler = new Handler();
        // Not a separate thread: this Runnable is posted to the main-thread Handler and only hides
        // the overlay.
        overlayThread = new Runnable() {
            @Override
            public void run() {
                overlay.setVisibility(View.GONE);
            }
        };

        searchAdapter = new SearchAdapter(this);
        searchResultsList.setAdapter(searchAdapter);

        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirm();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even spaces, runs a search; whether the result list or the
                // no-result view appears is decided inside setSearchResult.
                if (!TextUtils.isEmpty(s)) {
                    allCityList.setVisibility(View.GONE);
                    letterView.setVisibility(View.GONE);
                    // Get search result
                    List<City> list = CityReadHelper.searchCity(s.toString());
                    searchAdapter.setSearchResult(list);
                } else {
                    // Clearing the box hides both search views and restores the full list and
                    // letter bar.
                    emptyToast.setVisibility(View.GONE);
                    searchResultsList.setVisibility(View.GONE);
                    allCityList.setVisibility(View.VISIBLE);
                    letterView.setVisibility(View.VISIBLE);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        letterView.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means the letter has no cities, so the list does not move and no overlay
                // appears.
                int position = allCityAdapter.titlePosition(s);
                if (position >= 0) {
                    allCityList.setSelection(position);
                    overlay.setText(s);
                    overlay.setVisibility(View.VISIBLE);
                    // Cancelling the pending hide first makes each new letter restart the
                    // one-second timer, so the overlay stays up while the finger keeps moving.
                    handler.removeCallbacks(overlayThread);
                    // 延迟一秒后执行，让overlay为不可见
                    handler.postDelayed(overlayThread, 1000);
                }
            }
        });

        // Runs last because it notifies adapters created above.
        showSelectedCities();
    }

    /**
     * Preselects cities named in the "cities" String list extra by comparing each name with every
     * city from CityReadHelper.allCities(). Every match is added, so a name shared by two cities
     * selects both, and unknown names are skipped. A missing or empty extra leaves the selection
     * empty and skips the refresh.
     */
    private void showSelectedCities() {
        @SuppressWarnings("unchecked")
        ArrayList<String> selectedCities = (ArrayList<String>) getIntent().getSerializableExtra("cities");
        if (null != selectedCities && !selectedCities.isEmpty()) {
            List<City> allCities = CityReadHelper.allCities();
            for (String cityName : selectedCities) {
                for (City city : allCities) {
                    if (city.getName().equals(cityName)) {
                        cities.add(city);
                    }
                }
            }
            allCityAdapter.notifyDataSetChanged();
            resultAdapter.notifyDataSetChanged();
            // Brings the last preselected city into view in the height-capped grid.
            vGridView.smoothScrollToPosition(cities.size() - 1);
        }
    }

    // 初始化首字母对话框
    private void initOverlay() {
        overlay = (TextView) getLayoutInflater().inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The not-focusable and not-touchable flags keep the letter overlay from taking focus or
        // touches, so the views beneath it still receive input.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Added as its own window rather than to the layout, so onDestroy has to remove it.
        mWindowManager.addView(overlay, lp);
    }

    /**
     * Toggles a city in or out of the selection, relying on City.equals for contains and remove.
     * All three adapters are refreshed so the check marks and the grid stay in step.
     */
    final void onCitySelect(City city) {
        if (cities.contains(city)) {
            cities.remove(city);
        } else {
            cities.add(city);
        }
        allCityAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
        resultAdapter.notifyDataSetChanged();
        // With one city or none there is nothing to scroll to.
        if(cities.size()>1){
            vGridView.smoothScrollToPosition(cities.size()-1);
        }
    }

    /**
     * Returns the whole selection, possibly empty, as a Serializable extra under CITY and closes
     * the screen with RESULT_OK.
     */
    final void doConfirm() {
        Intent data = new Intent();
        data.putExtra(CITY, cities);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Sets isScroll once the user drags or flings the list.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                || scrollState == SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isScroll)
            ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Removes the window-level overlay added in initOverlay, since it is not part of the
        // activity layout.
        mWindowManager.removeView(overlay);
    }

    /**
     * Flattens every city into one list of header rows (CityTitle) and city rows, grouped by the
     * LetterView letters in their order.
     */
    static class AllCityAdapter extends BaseAdapter {
        static final int TYPE_CITY = 1;
        static final int TYPE_TITLE = 2;
        private List<City> allCities = new ArrayList<City>();
        /**
         * Maps a letter to the list position of its header; the letter bar uses it to jump.
         */
        private Map<String, Integer> titleMap = new HashMap<String, Integer>();
        final CitySelectorActivity activity;

        AllCityAdapter(CitySelectorActivity activity) {
            this.activity = activity;
            // Letters with no cities get no header and no map entry. Example: if A has 2 cities
            // and B has 3, A's header is at 0, its cities at 1–2, and B's header at 3.
            for (String letter : activity.letterView.letters) {
                List<City> list = CityReadHelper.searchCityByFirstChar(letter.toLowerCase());
                if (list.size() > 0) {
                    CityTitle cityTitle = new CityTitle();
                    cityTitle.title = letter;
                    allCities.add(cityTitle);
                    allCities.addAll(list);
                    titleMap.put(letter, allCities.indexOf(cityTitle));
                }
            }
        }

        public int titlePosition(String title) {
            Integer position = titleMap.get(title);
            // -1 for letters that have no header.
            return position == null ? -1 : position;
        }

        @Override
        public int getCount() {
            return allCities.size();
        }

        @Override
        public City getItem(int i) {
            return allCities.get(i);
        }

        @Override
        public int getItemViewType(int position) {
            // Headers are told apart from cities by their CityTitle class, so a recycled row is
            // only reused for a row of the same kind.
            return getItem(position) instanceof CityTitle ? TYPE_TITLE : TYPE_CITY;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            City city = getItem(i);
            if (convertView == null) {
                if (type == TYPE_TITLE) {
                    convertView = activity.getLayoutInflater().inflate(R.layout.title_item, viewGroup, false);
                } else {
                    convertView = activity.getLayoutInflater().inflate(R.layout.city_item, viewGroup, false);
                    // The listener is set once per inflated row and reads the City from the tag,
                    // which is rewritten on every bind, so a recycled row selects the city it
                    // currently shows.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.onCitySelect((City) v.getTag());
                        }
                    });
                }
            }
            if (type == TYPE_TITLE) {
                TextView vTitle = (TextView) convertView.findViewById(R.id.title_tv);
                vTitle.setText(((CityTitle) city).title);
            } else {
                TextView nameItem = (TextView) convertView.findViewById(R.id.city_tv);
                nameItem.setText(city.name);
                convertView.setTag(city);
                ImageView vSelect = (ImageView) convertView.findViewById(R.id.im_city_select);
                // Reset before the check because a recycled row may still show the mark of the
                // city it showed before.
                vSelect.setVisibility(View.INVISIBLE);
                if(activity.cities.contains(city)){
                    vSelect.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

    }

    /**
     * Backs the grid straight from activity.cities, so it must be notified after every change to
     * that list.
     */
    static class ResultAdapter extends BaseAdapter {
        final CitySelectorActivity activity;

        ResultAdapter(CitySelectorActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.cities.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_select_city, parent, false);
                hold = new ViewHold(activity);
                hold.vText = (TextView) convertView.findViewById(R.id.tv_select_city);
                hold.vText.setBackgroundResource(R.drawable.edittext_bg);
                hold.vImg = (ImageView) convertView.findViewById(R.id.im_city_del);
                // The delete icon reaches its cell's current City in two steps: the icon's tag
                // holds the text view, and the text view's tag holds the City set on each bind.
                hold.vImg.setTag(hold.vText);
                hold.vImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v.getTag();
                        City city = (City) textView.getTag();
                        if (city != null) {
                            // The city is in the selection, so the toggle removes it.
                            activity.onCitySelect(city);
                        }
                    }
                });
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            hold.vText.setText(activity.cities.get(position).getName());
            // Keeps the cell's City current for the delete click after recycling.
            hold.vText.setTag(activity.cities.get(position));
            return convertView;
        }
    }

    /**
     * Holds its own copy of the latest search results; rows look and act like the full list's city
     * rows.
     */
    static class SearchAdapter extends BaseAdapter {
        final CitySelectorActivity activity;
        private List<City> searchList = new ArrayList<City>();

        SearchAdapter(CitySelectorActivity activity) {
            this.activity = activity;
        }

        /**
         * Replaces the results with a copy of the given non-null list and picks which view shows.
         * An empty list shows only the no-result view; a non-empty one shows only the results
         * list.
         */
        public void setSearchResult(List<City> citys) {
            searchList.clear();
            if (citys.size() > 0) {
                activity.searchResultsList.setVisibility(View.VISIBLE);
                activity.emptyToast.setVisibility(View.GONE);
                searchList.addAll(citys);
            }else{
                activity.searchResultsList.setVisibility(View.GONE);
                activity.emptyToast.setVisibility(View.VISIBLE);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return searchList.size();
        }

        @Override
        public City getItem(int i) {
            return searchList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            City city = getItem(i);
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.city_item, viewGroup, false);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onCitySelect((City) v.getTag());
                    }
                });
            }
            TextView nameItem = (TextView) convertView.findViewById(R.id.city_tv);
            nameItem.setText(city.name);
            // Same recycling rule as the full list: the tag and the check mark are rewritten on
            // every bind.
            convertView.setTag(city);
            ImageView vSelect = (ImageView) convertView.findViewById(R.id.im_city_select);
            vSelect.setVisibility(View.INVISIBLE);
            if(activity.cities.contains(city)){
                vSelect.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Caches a selected-city cell's views in the cell's tag so rebinding skips findViewById.
     */
    public static class ViewHold {
        TextView vText;
        ImageView vImg;
        final CitySelectorActivity activity;

        protected ViewHold(CitySelectorActivity activity){
            this.activity = activity;
        }
    }
}
