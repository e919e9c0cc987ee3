/*
 * Code and name of one district row from DBManager2's area table; the constructor is the only
 * place they are set.
 */
package com.selrovex.craftsmen.locate.entity;

/**
 * 区县：行政区划代码与名称
 */
public class Area {
    private String code;
    private String name;

    public Area(String code, String name) {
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
