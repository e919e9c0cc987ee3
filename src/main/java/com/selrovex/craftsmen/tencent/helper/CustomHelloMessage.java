package com.selrovex.craftsmen.tencent.helper;

/**
 * Hello 类型的自定义消息（CustomHelloTIMUIController.onDraw 的参数类型，不读取任何字段）
 */
public class CustomHelloMessage {
}
