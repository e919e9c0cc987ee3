// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served: what the caller asks for; start()
// opens ui.SystemPickerActivity for the caller's request code.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.ui.SystemPickerActivity;

public class AlbumBuilder {

    private final Activity mActivity;
    private final boolean mCameraOnly;
    private final boolean mShowCamera;
    private String mFileProviderAuthority;
    private int mCount = 1;

    AlbumBuilder(Activity activity, boolean cameraOnly, boolean showCamera) {
        mActivity = activity;
        mCameraOnly = cameraOnly;
        mShowCamera = showCamera;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        mFileProviderAuthority = authority;
        return this;
    }

    /**
     * No range check here: a count of 0 or less ends up as 1, since SystemPickerActivity takes
     * Math.max(1, count) and allows multiple picks only above 1.
     */
    public AlbumBuilder setCount(int count) {
        mCount = count;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(mActivity, SystemPickerActivity.class)
                .putExtra(SystemPickerActivity.EXTRA_CAMERA_ONLY, mCameraOnly)
                .putExtra(SystemPickerActivity.EXTRA_SHOW_CAMERA, mShowCamera)
                .putExtra(SystemPickerActivity.EXTRA_AUTHORITY, mFileProviderAuthority)
                .putExtra(SystemPickerActivity.EXTRA_COUNT, mCount);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
