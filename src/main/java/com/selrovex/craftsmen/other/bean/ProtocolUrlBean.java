/*
 * Holds three protocol strings, user, privacy and write-off, each with a plain getter and setter
 * and no checks, so any of them stays null until it is set.
 */
package com.selrovex.craftsmen.other.bean;

public class ProtocolUrlBean {
    private String userProtocol;
    private String privacyProtocol;
    private String writeOffProtocol;
    public String getUserProtocol() {
        return userProtocol;
    }

    public void setUserProtocol(String userProtocol) {
        this.userProtocol = userProtocol;
    }

    public String getPrivacyProtocol() {
        return privacyProtocol;
    }

    public void setPrivacyProtocol(String privacyProtocol) {
        this.privacyProtocol = privacyProtocol;
    }

    /**
     * 获取注销协议的Url链接
     */
    public String getWriteOffProtocol() {
        return writeOffProtocol;
    }

    public void setWriteOffProtocol(String writeOffProtocol) {
        this.writeOffProtocol = writeOffProtocol;
    }
}
