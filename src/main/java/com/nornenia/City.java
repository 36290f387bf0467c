package com.nornenia;

import java.io.Serializable;

/**
 * A city of the built-in list (JSON keys "name" and "pinyin"); the same objects are shared by all
 * lookups, so identity equality matches a city with itself.
 */
public class City implements Serializable {
    String name;
    String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
