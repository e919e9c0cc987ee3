/*
 * Holder for a reply to a web page: a callback id, plus a data object with a code, a message and a
 * JSON payload of any shape.
 */
package com.selrovex.craftsmen.home.bean;

import com.google.gson.JsonElement;

/**
 * 回传网页的结果（jsSDK.nativeCallBack）
 */
public class CallBackBean {
    private String callbackId;//网页回调id
    private DataBean data;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Defaults to 0 when never set.
         */
        private int code;
        private String msg;
        /**
         * A Gson JsonElement can hold an object, array, primitive or JSON null, so the payload has
         * no fixed type here.
         */
        private JsonElement list;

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
    }
}
