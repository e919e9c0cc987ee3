// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, served only as a native library): the element of a
// text message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
