/*
 * Code and name of one province row from DBManager2's province table; the constructor is the only
 * place they are set.
 */
package com.selrovex.craftsmen.locate.entity;

/**
 * 省份：行政区划代码与名称
 */
public class Province {
    private String code;
    private String name;

    public Province(String code, String name) {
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
