/*
 * Shows a popup with a swipeable pager of poster images. The user can share the image on the
 * current page to WeChat, as a chat message or a timeline post, and a long press saves a page's
 * image to the device gallery. setData must run before any click, because it stores the WeChat API
 * handle and the URL list that the share and save paths read. onPageSelected keeps mPosition in
 * step with the pager, and onViewClicked uses it to pick the URL to share. Both sharing and saving
 * load the image with Glide; saving then reports its outcome as a toast through mHandler.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selrovex.base.utils.DpToPx;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.utils.BitmapUtil;
import com.selrovex.craftsmen.common.utils.ScreenUtils;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.ui.BannerPosterPagerAdapter;
import com.selrovex.craftsmen.mine.bean.ImageShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * ButterKnife fills the three view fields in onCreateContentView, and they are null until then.
 */
public class SharePop extends BasePopupWindow{
    @BindView(R.id.wechat_ll)
    LinearLayout wechatLl;
    @BindView(R.id.moment_ll)
    LinearLayout momentLl;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private Context mContext;
    private BannerPosterPagerAdapter pagerAdapter;
    /**
     * Image URLs in page order. Both mPosition and the long-pressed page position index into this
     * list, so it must hold one entry per pager page.
     */
    private List<String> mShareData;
    /**
     * Index of the selected page. It is 0 until the user swipes, so sharing without swiping uses
     * the first URL.
     */
    private int mPosition;
    private IWXAPI mIwxapi;

    /**
     * Only SAVE_SUCCESS and SAVE_FAILURE produce a toast in mHandler; any other code, SAVE_BEGIN
     * included, falls to the default branch.
     */
    private static final int SAVE_SUCCESS = 3;
    private static final int SAVE_FAILURE = 4;
    private static final int SAVE_BEGIN = 5;

    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * popup, so save results posted here are shown as toasts on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVE_SUCCESS:
                    ToastUtil.showToast("图片保存成功,请到相册查找");
                    break;
                case SAVE_FAILURE:
                    ToastUtil.showToast("图片保存失败,请稍后再试...");
                    break;
                default:
                    break;
            }
        }
    };
    public SharePop(Context context) {
        super(context);
        mContext = context;

        // The content view is set in the constructor so the bound fields exist before setData
        // touches viewPager.
        setContentView(onCreateContentView());
    }
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_share);
        ButterKnife.bind(this, view);
        // This cast holds only while the pager's parent in pop_share is a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Height is the screen width minus 125dp, times 1.73, truncated. On a 1080px-wide screen
        // at density 3, 125dp is 375px, so (1080 - 375) * 1.73 = 1219.65 becomes 1219px.
        int height = (int) ((ScreenUtils.getScreenWidth() - DpToPx.dip2px(CraftApplication.getInstance(),125f)) * 1.73);
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Returns this so the call can be chained after the constructor. Each call builds a fresh
     * adapter and adds one more page-change listener to the pager.
     */
    public SharePop setData(IWXAPI iwxapi, List<String> data) {
        this.mIwxapi = iwxapi;
        this.mShareData = data;
        pagerAdapter = new BannerPosterPagerAdapter(mContext);
        // data must not be null; each URL becomes one page, in list order.
        for (int i = 0; i < data.size(); i++) {
            pagerAdapter.addItem(data.get(i));
        }
        viewPager.setAdapter(pagerAdapter);
        // 缓存三个页面
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recording the page here is what ties the share buttons to the image on screen.
                mPosition = position;
                List<ImageView> images = pagerAdapter.getImages();
                // Relies on getImages returning one view per page in page order; only the selected
                // page's image stays visible and the rest become GONE.
                for (int i = 0; i < images.size(); i++) {
                    ImageView imageView = images.get(i);
                    if (i == position) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pagerAdapter.setBannerLongClickListener(new BannerPosterPagerAdapter.BannerLongClickListener() {
            @Override
            public void onBannerLongClick(int position) {
                // Asks for confirmation in a centered dialog before saving; the cancel button does
                // nothing beyond its click.
                QuickPopupBuilder.with(getContext())
                        .contentView(R.layout.pop_save_banner_alert)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.confirm_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Loads the long-pressed page's URL as a Bitmap. Glide
                                        // delivers onResourceReady on the main thread, so the save
                                        // and its disk write run there too.
                                        Glide.with(mContext)
                                                .asBitmap()
                                                .load(mShareData.get(position))
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        // The name is the current time in milliseconds plus
                                                        // .jpeg, so saves made in different milliseconds get
                                                        // different names.
                                                        saveImageToPhotosAndroid10(resource,System.currentTimeMillis()+".jpeg");
                                                    }
                                                });
                                    }
                                }, true)
                                .withClick(R.id.cancel_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, true))
                        .show();

            }
        });
        return this;
    }

    @OnClick({R.id.wechat_ll, R.id.moment_ll})
    public void onViewClicked(View view) {
        // Scene 1 means a WeChat chat and 2 the timeline. sendImgShare maps only 1 to
        // WXSceneSession and any other value to WXSceneTimeline.
        ImageShareBean imageShareBean = new ImageShareBean();
        imageShareBean.setImgUrl(mShareData.get(mPosition));
        switch (view.getId()) {
            case R.id.moment_ll:
                imageShareBean.setScene(2);
                break;
            case R.id.wechat_ll:
                imageShareBean.setScene(1);
                break;
        }
        // The popup closes right away while the image load and the WeChat request continue
        // asynchronously.
        wechatShare(imageShareBean);
        dismiss();
    }

    private void wechatShare(ImageShareBean imageShareBean) {
        // When WeChat is not installed nothing is loaded and the user only gets a toast.
        if (mIwxapi.isWXAppInstalled()){
            // submit() starts the load without a view target; the image is taken from the listener
            // callbacks, not from the returned future.
            GlideApp.with(mContext)
                    .load(imageShareBean.getImgUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // If the load fails, the app's launcher icon is shared instead, so a
                            // failed load still sends an image.
                            Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                            sendImgShare(image,imageShareBean);
                            // Returning false in both callbacks leaves Glide's own handling of the
                            // request unchanged.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap image = ((BitmapDrawable) resource).getBitmap();
                            sendImgShare(image,imageShareBean);
                            return false;
                        }
                    })
                    .submit();
        }else {
            ToastUtil.showToast(R.string.toast_wechat_no);
        }
    }

    private void sendImgShare(Bitmap image,ImageShareBean imageShareBean) {
        // The same bitmap serves as the full image and the thumbnail. The bytes from
        // bmpToByteArray, called with true and 32 * 1024 = 32768, replace the thumbData that
        // setThumbImage filled.
        WXImageObject imgObj = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.setThumbImage(image);
        msg.thumbData = BitmapUtil.bmpToByteArray(image, true,32 * 1024);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags this request so WeChat's response can be matched back to it.
        req.transaction = BitmapUtil.buildTransaction("img");
        req.message = msg;
        req.scene =imageShareBean.getScene() == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mIwxapi.sendReq(req);
    }

    /**
     * Picks a file path from the device brand, then saves through MediaStore on Android 10 (API
     * 29) and newer, or by writing the file directly on older versions. Each branch posts
     * SAVE_SUCCESS or SAVE_FAILURE to mHandler.
     */
    public void saveImageToPhotosAndroid10(final Bitmap bmp, String fileName) {
        File file;
        String storePath;
        // A brand equal to exactly "xiaomi", or "Huawei" in any case, saves under DCIM/Camera; any
        // other brand saves directly under DCIM. storePath is read only on the pre-Android-10 path
        // and in the final scan broadcast.
        if (Build.BRAND.equals("xiaomi")) {
            storePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else if (Build.BRAND.equalsIgnoreCase("Huawei")) {
            storePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            storePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }
        // From Android 10 on, the row is inserted with a relative path and the bytes are written
        // through the returned content URI, so no absolute path is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OutputStream fos = null;
            boolean saved = false;
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //android Q中不再使用DATA字段，而用RELATIVE_PATH代替
                    //RELATIVE_PATH是相对路径不是绝对路径
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/");
                } else {
                    values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                }
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");//设置文件类型为image/jpeg
                // insert returns null when the row can't be created. In that case saved stays
                // false and a failure toast follows without any exception.
                Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    fos = mContext.getContentResolver().openOutputStream(uri);
                    if (fos != null) {
                        // Writes JPEG at quality 90. saved reflects only compress's result; an
                        // IOException from flush or close goes to the catch and is reported as a
                        // failure.
                        saved = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                    }
                }
            } catch (Exception e) {
                mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
                return;
            }
            // This branch returns before the media-scan broadcast, since the MediaStore insert
            // already registers the image.
            mHandler.obtainMessage(saved ? SAVE_SUCCESS : SAVE_FAILURE).sendToTarget();
            return;
        } else {
            /**
             * android 10以下的保存方式
             */
            file = new File(storePath);
            // Deleting first makes the new write replace any file with the same name.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            try {
                // Throws FileNotFoundException if the folder is missing or not writable, and the
                // catch reports that as a failure.
                fos = new FileOutputStream(file);

                // Only a successful compress registers the file with the gallery. A failed
                // compress reports failure and returns.
                if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                    fos.close();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues contentValues = new ContentValues();
                        //文件的绝对路径
                        contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        Uri uri = mContext.getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        //插入系统图库
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
                    }
                } else {
                    // The stream is closed before failure is reported, and this branch returns
                    // without the scan broadcast.
                    fos.close();
                    mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
                return;
            }
        }

        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + storePath)));
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();

    }


}
