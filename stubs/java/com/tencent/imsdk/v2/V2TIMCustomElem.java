// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, served only as a native library): the element of a
// custom message, the raw bytes the sender put in it.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
