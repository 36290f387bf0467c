/*
 * Stand-in for AMap search's PoiSearch (com.amap.api.services, old API; the served search jar
 * needs AMap's servers, which can't be reached here): searches the local place list
 * (LocalPlaces, amap-places.json). The keyword's words must each appear in a place's name,
 * address or type; the category must appear in its type; a city limits the places to that city;
 * a bound limits them to its radius (sorted by distance if asked). Results are paged; the
 * listener is called on the main thread with code 0 on success.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Page numbers start at 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return query.equals(q.query) && category.equals(q.category) && city.equals(q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return ((query.hashCode() * 31 + category.hashCode()) * 31 + city.hashCode()) * 31
                    + pageSize * 1000 + pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    /** Code for a query without a keyword or category. */
    private static final int ERROR_INVALID_PARAMETER = 1;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The search below runs on the calling thread in this stub, and only the listener call is
     * posted to the main thread; AMap's own PoiSearch sends the request to its servers off the
     * calling thread.
     */
    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        final PoiResult result;
        final int code;
        if (query == null || (query.query.trim().isEmpty() && query.category.trim().isEmpty())) {
            result = null;
            code = ERROR_INVALID_PARAMETER;
        } else {
            result = search();
            code = 0;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, code);
                }
            }
        });
    }

    private PoiResult search() {
        final Map<LocalPlaces.Place, Float> distances = new LinkedHashMap<LocalPlaces.Place, Float>();
        List<LocalPlaces.Place> inCity = new ArrayList<LocalPlaces.Place>();
        Map<String, List<LocalPlaces.Place>> otherCities = new LinkedHashMap<String, List<LocalPlaces.Place>>();
        for (LocalPlaces.Place p : LocalPlaces.all()) {
            if (!matches(p)) {
                continue;
            }
            if (bound != null && bound.center != null) {
                float d = LocalPlaces.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                        p.latitude, p.longitude);
                if (d > bound.radiusInMeters) {
                    continue;
                }
                distances.put(p, d);
            }
            if (query.city.isEmpty() || sameCity(query.city, p.city)) {
                inCity.add(p);
            } else {
                if (!otherCities.containsKey(p.city)) {
                    otherCities.put(p.city, new ArrayList<LocalPlaces.Place>());
                }
                otherCities.get(p.city).add(p);
            }
        }
        if (bound != null && bound.distanceSort && !distances.isEmpty()) {
            Collections.sort(inCity, new Comparator<LocalPlaces.Place>() {
                @Override
                public int compare(LocalPlaces.Place a, LocalPlaces.Place b) {
                    return Float.compare(distances.get(a), distances.get(b));
                }
            });
        }
        int pageSize = Math.max(1, query.pageSize);
        int from = Math.max(0, query.pageNum) * pageSize;
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = from; i < inCity.size() && i < from + pageSize; i++) {
            LocalPlaces.Place p = inCity.get(i);
            Float d = distances.get(p);
            page.add(new PoiItem(new LatLonPoint(p.latitude, p.longitude), p.name, p.address,
                    d == null ? -1 : Math.round(d)));
        }
        List<SuggestionCity> suggestions = new ArrayList<SuggestionCity>();
        if (inCity.isEmpty()) {
            for (Map.Entry<String, List<LocalPlaces.Place>> e : otherCities.entrySet()) {
                suggestions.add(new SuggestionCity(e.getKey(), e.getValue().get(0).cityCode, e.getValue().size()));
            }
        }
        return new PoiResult(query, page, suggestions);
    }

    private boolean matches(LocalPlaces.Place p) {
        String text = (p.name + " " + p.address + " " + p.type).toLowerCase();
        for (String word : query.query.trim().toLowerCase().split("\\s+")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return query.category.trim().isEmpty() || p.type.contains(query.category.trim());
    }

    /** "北京" and "北京市" name the same city; a city code matches too. */
    private static boolean sameCity(String wanted, String city) {
        String w = wanted.trim();
        return strip(w).equals(strip(city)) || w.equals(cityCodeOf(city));
    }

    private static String strip(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static String cityCodeOf(String city) {
        for (LocalPlaces.Place p : LocalPlaces.all()) {
            if (p.city.equals(city)) {
                return p.cityCode;
            }
        }
        return null;
    }
}
