// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, served only as a native library): a message with its
// element type and its text or custom element. In the SDK messages come from the message manager's
// createTextMessage/createCustomMessage; here the two static methods of the same names make them.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final int elemType;
    private V2TIMTextElem textElem;
    private V2TIMCustomElem customElem;

    private V2TIMMessage(int elemType) {
        this.elemType = elemType;
    }

    public static V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage(V2TIM_ELEM_TYPE_TEXT);
        message.textElem = new V2TIMTextElem();
        message.textElem.setText(text);
        return message;
    }

    public static V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage(V2TIM_ELEM_TYPE_CUSTOM);
        message.customElem = new V2TIMCustomElem();
        message.customElem.setData(data);
        return message;
    }

    public int getElemType() {
        return elemType;
    }

    /**
     * Null unless the element type is {@link #V2TIM_ELEM_TYPE_TEXT}.
     */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /**
     * Null unless the element type is {@link #V2TIM_ELEM_TYPE_CUSTOM}.
     */
    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
