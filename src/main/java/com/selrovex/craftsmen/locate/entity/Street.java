/*
 * Code and name of one street row from DBManager2's street table; the constructor is the only
 * place they are set.
 */
package com.selrovex.craftsmen.locate.entity;

/**
 * 街道：行政区划代码与名称
 */
public class Street {
    private String code;
    private String name;

    public Street(String code, String name) {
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
