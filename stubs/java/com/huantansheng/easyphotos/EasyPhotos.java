// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served: the album and the camera are
// Android's own (system picker / camera app), started by ui.SystemPickerActivity, which answers the
// caller's request code with the extra "keyOfEasyPhotosResult" (ArrayList<Photo>).
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false, isShowCamera);
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, true, true);
    }
}
