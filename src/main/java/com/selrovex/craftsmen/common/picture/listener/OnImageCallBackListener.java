package com.selrovex.craftsmen.common.picture.listener;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 图片选择（PhotoFragment）结果回调给宿主Activity
 */
public interface OnImageCallBackListener {

    /**
     * 当前已选图片列表（增删后都会回调）
     */
    void onImageShowFinished(List<LocalMedia> data);
}
