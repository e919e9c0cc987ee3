/*
 * Shows the signed-in user's avatar, nickname and phone, and lets the user replace the avatar.
 * Tapping the avatar row opens a bottom popup. Both the camera and the album start EasyPhotos with
 * PHOTO_REQUEST. onActivityResult turns the first returned photo into a file URI and has Luban
 * compress it, and uploadImg sends the result Base64-encoded as the avator field. On a successful
 * reply the new avatar is shown and a code 2 SyrEvent is posted, while code 3 events received over
 * EventBus update the nickname. Registration with EventBus in setView is paired with
 * unregistration in onDestroy.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.selrovex.base.utils.Base64Util;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideCircleTransform;
import com.selrovex.craftsmen.common.glide.GlideEngine;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.AnimationUtil;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;
import com.tamic.novate.Novate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    private Gson gson;
    /**
     * Request code shared by the camera and album launches, so onActivityResult handles both
     * sources in one branch.
     */
    private static int PHOTO_REQUEST = 5;
    /**
     * HTTP client built in setView; customApi is created from it, and both must exist before
     * uploadImg runs.
     */
    private Novate novate;
    private CustomApi customApi;
    /**
     * Cached profile read once in setView; when it is null the three views keep their layout
     * defaults.
     */
    private PersonalInfoBean mPersonalInfoBean;

    /**
     * Called by BaseActivity to build the screen. Views must be bound before the cached profile is
     * written into them. Registering with EventBus here lets code 3 events posted elsewhere update
     * the nickname while this screen exists.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        gson = new Gson();
        EventBus.getDefault().register(this);
        mPersonalInfoBean = PersonalInfoManager.getInstance().getPersonalInfoBean();
        if (mPersonalInfoBean != null) {
            // The avatar is loaded from the cached URL and cropped to a circle.
            GlideApp.with(this).load(mPersonalInfoBean.getAvator()).transform(new GlideCircleTransform()).into(headImg);

            nicknameTv.setText(mPersonalInfoBean.getName());
            phoneTv.setText(mPersonalInfoBean.getPhone());
        }


        // The client uses BASE_URL and a RequestInterceptor over the preferences inherited from
        // BaseActivity, with cache and logging turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);

    }

    /**
     * Butter Knife routes taps on both rows here, and the view id picks the action.
     */
    @OnClick({R.id.head_image_ll, R.id.nickname_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_image_ll:
                showPop();
                break;
            case R.id.nickname_ll:
                // Passes the nickname currently on screen as the nickname extra, so the next
                // screen can start from it.
                startActivity(new Intent(UserInfoActivity.this, NameActivity.class).putExtra("nickname", nicknameTv.getText().toString()));
                break;
        }
    }

    /**
     * Builds a bottom popup from pop_photo with three actions. The true flag on each withClick
     * closes the popup after the tap, so cancel needs only an empty listener.
     */
    private void showPop() {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.pop_photo)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withShowAnimation(AnimationUtil.createVerticalAnimation(1.0f, 0.0f, 100))
                        .withDismissAnimation(AnimationUtil.createVerticalAnimation(0.0f, 1.0f, 200))
                        .withClick(R.id.photo_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                takePhoto();
                            }
                        }, true)
                        .withClick(R.id.gallery_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choosePhoto();
                            }
                        }, true)
                        .withClick(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                ).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PHOTO_REQUEST) {
            if (resultCode == RESULT_OK) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                Uri uri = Uri.parse("file://" + resultPhotos.get(0).path);
                pressImg(uri);
            }
        }

    }

    /**
     * Opens the EasyPhotos album with the Glide engine, with its camera entry enabled. The
     * FileProvider authority must match the one the app declares.
     */
    private void choosePhoto() {
        EasyPhotos.createAlbum(this
                , true
                , GlideEngine.getInstance())
                .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                .start(PHOTO_REQUEST);

    }

    /**
     * Launches the EasyPhotos camera; its result comes back through onActivityResult under the
     * same request code.
     */
    private void takePhoto() {
        EasyPhotos.createCamera(this)
                .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                .start(PHOTO_REQUEST);
    }
    /**
     * Compresses the picked image before upload. ignoreBy(100) leaves files under 100 KB
     * uncompressed. The filter excludes empty paths and paths ending in .gif in any letter case.
     */
    private void pressImg(Uri url) {
        Luban.with(this)
                .load(url)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    // Receives the compressed file and starts the upload with it.
                    @Override
                    public void onSuccess(File file) {
                        LogUtils.e(file);
                        uploadImg(file);
                    }

                    // A compression failure is logged and reported with a retry toast, and nothing
                    // is uploaded.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        ToastUtil.showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

    /**
     * Decodes the file into a Bitmap, encodes it as Base64 and sends it as the avator parameter
     * through updateUserInfo. Success needs code 1 and a list payload that parses to a profile
     * with a non-empty avator. In that case the local file, not the returned URL, is drawn in the
     * circle, and the returned URL becomes the info of a code 2 SyrEvent. Any other code shows the
     * server message, and a network error shows toast_net_err.
     */
    private void uploadImg(File file) {
        String savePath = file.getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeFile(savePath);
        String imgBase64 = Base64Util.bitmapToBase64(bitmap);
        HashMap<String, String> params = new HashMap<>();
        params.put("avator", imgBase64);
        novate.call(customApi.updateUserInfo(params), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                if (commonResultsBean.getCode() == 1) {
                    if (commonResultsBean.getList() != null) {
                        PersonalInfoBean personalInfoBean = gson.fromJson(commonResultsBean.getList(),PersonalInfoBean.class);
                        LogUtils.i(personalInfoBean);
                        if (personalInfoBean!=null&&!TextUtils.isEmpty(personalInfoBean.getAvator())){
                            GlideApp.with(UserInfoActivity.this).load(file).transform(new GlideCircleTransform()).into(headImg);

                            SyrEvent event = new SyrEvent(2);
                            event.setInfo(personalInfoBean.getAvator());
                            EventBus.getDefault().post(event);
                        }
                    }
                }else{
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }
        });
    }
    /**
     * Sends the same request as the File overload but takes a path. It differs in loading the
     * avatar from the URL the server returns, and on network errors it only logs, with no toast.
     */
    private void uploadImg(String savePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(savePath);
        String imgBase64 = Base64Util.bitmapToBase64(bitmap);
        HashMap<String, String> params = new HashMap<>();
        params.put("avator", imgBase64);
        novate.call(customApi.updateUserInfo(params), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                if (commonResultsBean.getCode() == 1) {
                    if (commonResultsBean.getList() != null) {
                        PersonalInfoBean personalInfoBean = gson.fromJson(commonResultsBean.getList(),PersonalInfoBean.class);

                        if (personalInfoBean!=null&&!TextUtils.isEmpty(personalInfoBean.getAvator())){
                            GlideApp.with(UserInfoActivity.this).load(personalInfoBean.getAvator()).transform(new GlideCircleTransform()).into(headImg);

                            SyrEvent event = new SyrEvent(2);
                            event.setInfo(personalInfoBean.getAvator());
                            EventBus.getDefault().post(event);
                        }
                    }
                }else{
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }
        });
    }
    /**
     * Handles only code 3 events; their info text replaces the nickname on screen.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        if (event.getCode() == 3) {
            nicknameTv.setText(event.getInfo());
        }
    }

    /**
     * Unregistering here stops the bus from delivering events to, or holding, this activity after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
