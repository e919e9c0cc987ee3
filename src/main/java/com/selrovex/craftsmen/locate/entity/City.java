/*
 * Code and name of one city row from DBManager2's city table; the constructor is the only place
 * they are set.
 */
package com.selrovex.craftsmen.locate.entity;

/**
 * 城市：行政区划代码与名称
 */
public class City {
    private String code;
    private String name;

    public City(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
