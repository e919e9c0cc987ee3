/*
 * Gson-mapped response envelope whose field names match the JSON keys. list and datalist stay as
 * raw JsonElement, so callers convert them into concrete types later.
 */
package com.selrovex.craftsmen.common.other;

import com.google.gson.JsonElement;

/**
 * 接口返回的统一结构：{"code":1,"msg":"...","list":...,"datalist":...}
 * code：1成功，401未登录，其它为业务错误（如1014、1015支付密码错误）
 * list、datalist可能是对象也可能是数组，由调用方再用Gson解析成具体类型
 */
public class CommonResultsBean {

    private int code;//状态码
    private String msg;//提示信息
    /**
     * Gson leaves this null when the key is absent, so callers should check it before parsing.
     */
    private JsonElement list;//数据
    private JsonElement datalist;//分页列表数据
    /**
     * Stays 0 when the key is missing, which cannot be told apart from a value other than 1.
     */
    private int city_is_open;//城市是否开通服务，1开通（分类列表接口）

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getList() {
        return list;
    }

    public void setList(JsonElement list) {
        this.list = list;
    }

    public JsonElement getDatalist() {
        return datalist;
    }

    public void setDatalist(JsonElement datalist) {
        this.datalist = datalist;
    }

    public int getCity_is_open() {
        return city_is_open;
    }

    public void setCity_is_open(int city_is_open) {
        this.city_is_open = city_is_open;
    }

    @Override
    public String toString() {
        // JsonElement fields print as their JSON text, which lets whole responses be logged.
        return "CommonResultsBean{code=" + code + ", msg='" + msg + "', list=" + list
                + ", datalist=" + datalist + ", city_is_open=" + city_is_open + "}";
    }
}
