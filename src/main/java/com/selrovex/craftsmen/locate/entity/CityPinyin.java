/*
 * Name, pinyin and province of one city row. CityListAdapter groups rows by pinyin and treats the
 * exact values "0" and "1" as its two placeholder rows rather than as spellings.
 */
package com.selrovex.craftsmen.locate.entity;

/**
 * 城市：名称、拼音、所在省份
 */
public class CityPinyin {
    private String name;
    private String pinyin;
    private String prov;

    public CityPinyin(String name, String pinyin, String prov) {
        this.name = name;
        this.pinyin = pinyin;
        this.prov = prov;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getProv() {
        return prov;
    }
}
