/*
 * Event object posted between pages; code is fixed at construction, while info is optional and set
 * afterwards.
 */
package com.selrovex.craftsmen.common.other;

/**
 * EventBus页面间消息：code区分消息类型，info携带内容
 */
public class SyrEvent {

    private int code;//消息类型
    private String info;//消息内容

    public SyrEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null unless setInfo has been called.
     */
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
