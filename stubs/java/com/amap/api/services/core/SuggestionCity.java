/*
 * Stand-in for AMap search's SuggestionCity (com.amap.api.services, old API; the served search
 * jar needs AMap's servers): another city that has matches when a city search has none.
 */
package com.amap.api.services.core;

public class SuggestionCity {

    private final String cityName;
    private final String cityCode;
    private final int suggestionNum;

    public SuggestionCity(String cityName, String cityCode, int suggestionNum) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.suggestionNum = suggestionNum;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** How many places match in that city. */
    public int getSuggestionNum() {
        return suggestionNum;
    }
}
