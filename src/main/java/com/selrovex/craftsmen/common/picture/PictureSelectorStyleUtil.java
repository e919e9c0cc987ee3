/*
 * Builds a new PictureParameterStyle on each call, giving PictureSelector's album and preview
 * screens white bars and backgrounds, fixed hex text colors, and the library's own drawables for
 * icons and check boxes.
 */
package com.selrovex.craftsmen.common.picture;

import android.content.Context;
import android.graphics.Color;

import com.luck.picture.lib.style.PictureParameterStyle;

/**
 * PictureSelector相册/预览主题：与应用一致的白色标题栏、深色文字和状态栏字体
 */
public class PictureSelectorStyleUtil {

    public static PictureParameterStyle getPictureParameterStyle(Context context) {
        PictureParameterStyle style = new PictureParameterStyle();
        // 状态栏白底黑字
        style.isChangeStatusBarFontColor = true;
        style.pictureStatusBarColor = Color.WHITE;
        // 标题栏
        style.pictureTitleBarBackgroundColor = Color.WHITE;
        style.pictureTitleTextColor = Color.parseColor("#333333");
        style.pictureCancelTextColor = Color.parseColor("#333333");
        // The icon drawables come from the PictureSelector library's resources, so they change
        // whenever those resources do.
        style.pictureLeftBackIcon = com.luck.picture.lib.R.drawable.picture_icon_back_arrow;
        style.pictureTitleUpResId = com.luck.picture.lib.R.drawable.picture_icon_orange_arrow_up;
        style.pictureTitleDownResId = com.luck.picture.lib.R.drawable.picture_icon_orange_arrow_down;
        // 列表背景、底部栏
        style.pictureContainerBackgroundColor = Color.WHITE;
        style.pictureBottomBgColor = Color.parseColor("#FAFAFA");
        style.picturePreviewBottomBgColor = Color.parseColor("#FAFAFA");
        style.pictureNavBarColor = Color.WHITE;
        style.pictureCheckedStyle = com.luck.picture.lib.R.drawable.picture_checkbox_selector;
        // The complete and preview actions each get one color for when a selection exists and
        // another for when nothing is selected.
        style.pictureCompleteTextColor = Color.parseColor("#FF9800");
        style.pictureUnCompleteTextColor = Color.parseColor("#999999");
        style.picturePreviewTextColor = Color.parseColor("#FF9800");
        style.pictureUnPreviewTextColor = Color.parseColor("#999999");
        style.pictureOriginalFontColor = Color.parseColor("#333333");
        style.folderTextColor = Color.parseColor("#333333");
        // 外部预览删除按钮图标
        style.pictureExternalPreviewDeleteStyle = com.luck.picture.lib.R.drawable.picture_icon_black_delete;
        // 外部预览不显示删除按钮
        style.pictureExternalPreviewGonePreviewDelete = false;
        // A new object is returned on each call, so callers can adjust it without affecting other
        // screens.
        return style;
    }
}
