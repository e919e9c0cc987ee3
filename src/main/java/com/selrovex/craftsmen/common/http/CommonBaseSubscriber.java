/*
 * Wraps each Novate request so a non-cancelable loading dialog is shown from onStart until
 * onCompleted, and stops early with a short toast when the device reports no network. Subclasses
 * supply the result handling; the dialog is built once per subscriber from the constructor's
 * context and reused for every start.
 */
package com.selrovex.craftsmen.common.http;

import android.content.Context;
import android.widget.Toast;

import com.selrovex.base.widget.LoadingDialog;
import com.selrovex.craftsmen.R;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.util.NetworkUtil;

/**
 * @Description BaseSubscribe
 */
public abstract class CommonBaseSubscriber<T> extends BaseSubscriber<T> {

    private Context context;
    private LoadingDialog loadingDialog;

    public CommonBaseSubscriber(Context context) {
        super(context);
        this.context = context;
        loadingDialog = new LoadingDialog.Builder(context)
                .setCancelable(false)
                .setMessage(R.string.info_loading)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When offline, onCompleted is called directly so the completion logic and dialog cleanup
        // run before onStart returns without showing the dialog.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "似乎没网O", Toast.LENGTH_SHORT).show();
            onCompleted();
            return;
        }

        // 显示加载框
        if (loadingDialog != null) {
            // A dialog still showing from an earlier start is dismissed first, so show() always
            // begins from a hidden dialog.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();

        // 隐藏加载框
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
