/*
 * Collects a review of one order, made of four ratings from 1 to 5, a written text and optional
 * photos, and posts it to the server. onCreate reads the order id, avatar and name from the
 * launching intent, builds the Novate HTTP client and attaches a PhotoFragment. Chosen photos come
 * back through onImageShowFinished into mediaList. Taps on the star rows go to onViewClicked,
 * which repaints the stars and stores each score as a string. submitAction checks all four scores
 * and the text, joins the photos into one string and posts the form; on a success code it posts a
 * SyrEvent on EventBus and closes the screen after a delay.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.selrovex.base.utils.Base64Util;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.utils.XToastUtil;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.picture.PhotoFragment;
import com.selrovex.craftsmen.common.picture.listener.OnImageCallBackListener;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnImageCallBackListener, whose onImageShowFinished receives the list of selected
 * photos.
 */
public class PublishCommentActivity extends AppCompatActivity implements OnImageCallBackListener {

    @BindView(R.id.dress_1)
    ImageView dress1;
    @BindView(R.id.dress_2)
    ImageView dress2;
    @BindView(R.id.dress_3)
    ImageView dress3;
    @BindView(R.id.dress_4)
    ImageView dress4;
    @BindView(R.id.dress_5)
    ImageView dress5;
    @BindView(R.id.dress_text)
    TextView dressText;
    @BindView(R.id.attitude_1)
    ImageView attitude1;
    @BindView(R.id.attitude_2)
    ImageView attitude2;
    @BindView(R.id.attitude_3)
    ImageView attitude3;
    @BindView(R.id.attitude_4)
    ImageView attitude4;
    @BindView(R.id.attitude_5)
    ImageView attitude5;
    @BindView(R.id.attitude_text)
    TextView attitudeText;
    @BindView(R.id.environment_1)
    ImageView environment1;
    @BindView(R.id.environment_2)
    ImageView environment2;
    @BindView(R.id.environment_3)
    ImageView environment3;
    @BindView(R.id.environment_4)
    ImageView environment4;
    @BindView(R.id.environment_5)
    ImageView environment5;
    @BindView(R.id.environment_text)
    TextView environmentText;
    @BindView(R.id.skill_1)
    ImageView skill1;
    @BindView(R.id.skill_2)
    ImageView skill2;
    @BindView(R.id.skill_3)
    ImageView skill3;
    @BindView(R.id.skill_4)
    ImageView skill4;
    @BindView(R.id.skill_5)
    ImageView skill5;
    @BindView(R.id.skill_text)
    TextView skillText;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.content_count_tv)
    TextView contentCountTv;
    @BindView(R.id.mine_evaluate_img)
    ImageView mineEvaluateImg;

    /**
     * Each of the four scores stays null until its row is tapped, then holds "1" to "5".
     * submitAction reads an empty or null score as not yet rated.
     */
    private String workScore;
    private String mannerScore;
    private String environmentScore;
    private String suitScore;
    /**
     * Built once in onCreate and used by submitAction for the comment request.
     */
    private Novate novate;
    private CustomApi customApi;
    private String orderId;
    /**
     * Reset to empty at the start of every submit, so a second attempt does not append to the
     * photos joined in the first one.
     */
    private String galleryImgString = "";
    private SharedPreferences preferences;
    private PhotoFragment fragment;
    /**
     * Replaced or cleared by onImageShowFinished, and read only when submitting.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();//上传照片集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_comment);
        ButterKnife.bind(this);
        //状态栏字体和颜色处理
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
        // Passed to RequestInterceptor when the HTTP client is built below.
        preferences = getSharedPreferences(Constant.PREFERENCES, MODE_PRIVATE);
        // The order id, avatar URL and display name come from intent extras; a missing extra
        // yields null.
        orderId = getIntent().getStringExtra("order_id");
        String img = getIntent().getStringExtra("img");
        GlideApp.with(this).load(img).into(headImg);
        String name = getIntent().getStringExtra("content");
        nameTv.setText(name);
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
        // Only a fresh start creates the photo fragment. After recreation the FragmentManager has
        // already restored the one tagged "picture", so adding another would stack a second copy.
        if (savedInstanceState == null) {
            fragment = new PhotoFragment();
            Bundle bundle = new Bundle();
            String path = "https://pic3.zhimg.com/d1750bd47b514ad62af9497bbe5bb17e_xll.jpg";
            bundle.putString("path", path);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.tab_content, fragment, "picture").show(fragment).commit();
        } else {
            // The tag must match the one used in the add above, or fragment ends up null.
            fragment = (PhotoFragment) getSupportFragmentManager().findFragmentByTag("picture");
        }
        // Registered after ButterKnife.bind, because contentEt is null before binding.
        contentEt.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.attitude_ll_1, R.id.attitude_ll_2, R.id.attitude_ll_3, R.id.attitude_ll_4, R.id.attitude_ll_5,
            R.id.dress_ll_1, R.id.dress_ll_2, R.id.dress_ll_3, R.id.dress_ll_4, R.id.dress_ll_5,
            R.id.skill_ll_1, R.id.skill_ll_2, R.id.skill_ll_3, R.id.skill_ll_4, R.id.skill_ll_5,
            R.id.environment_ll_1, R.id.environment_ll_2, R.id.environment_ll_3, R.id.environment_ll_4, R.id.environment_ll_5,
            R.id.submit_ll})
    public void onViewClicked(View view) {
        // Each category has five tap targets. Tapping target n lights stars 1..n with
        // score_on_1..score_on_n, sets the rest to score_off, shows a label and stores n. For
        // example, attitude_ll_3 lights attitude1 to attitude3, shows "一般" and sets mannerScore to
        // "3". The attitude rows fill mannerScore, dress fills suitScore, skill fills workScore
        // and environment fills environmentScore.
        switch (view.getId()) {
            case R.id.submit_ll:
                submitAction();
                break;
            case R.id.attitude_ll_1:
                attitude1.setBackgroundResource(R.mipmap.score_on_1);
                attitude2.setBackgroundResource(R.mipmap.score_off);
                attitude3.setBackgroundResource(R.mipmap.score_off);
                attitude4.setBackgroundResource(R.mipmap.score_off);
                attitude5.setBackgroundResource(R.mipmap.score_off);
                attitudeText.setText("非常差");
                mannerScore = "1";
                break;
            case R.id.attitude_ll_2:
                attitude1.setBackgroundResource(R.mipmap.score_on_1);
                attitude2.setBackgroundResource(R.mipmap.score_on_2);
                attitude3.setBackgroundResource(R.mipmap.score_off);
                attitude4.setBackgroundResource(R.mipmap.score_off);
                attitude5.setBackgroundResource(R.mipmap.score_off);
                attitudeText.setText("差");
                mannerScore = "2";
                break;
            case R.id.attitude_ll_3:
                attitude1.setBackgroundResource(R.mipmap.score_on_1);
                attitude2.setBackgroundResource(R.mipmap.score_on_2);
                attitude3.setBackgroundResource(R.mipmap.score_on_3);
                attitude4.setBackgroundResource(R.mipmap.score_off);
                attitude5.setBackgroundResource(R.mipmap.score_off);
                attitudeText.setText("一般");
                mannerScore = "3";
                break;
            case R.id.attitude_ll_4:
                attitude1.setBackgroundResource(R.mipmap.score_on_1);
                attitude2.setBackgroundResource(R.mipmap.score_on_2);
                attitude3.setBackgroundResource(R.mipmap.score_on_3);
                attitude4.setBackgroundResource(R.mipmap.score_on_4);
                attitude5.setBackgroundResource(R.mipmap.score_off);
                attitudeText.setText("好");
                mannerScore = "4";
                break;
            case R.id.attitude_ll_5:
                attitude1.setBackgroundResource(R.mipmap.score_on_1);
                attitude2.setBackgroundResource(R.mipmap.score_on_2);
                attitude3.setBackgroundResource(R.mipmap.score_on_3);
                attitude4.setBackgroundResource(R.mipmap.score_on_4);
                attitude5.setBackgroundResource(R.mipmap.score_on_5);
                attitudeText.setText("非常好");
                mannerScore = "5";
                break;
            // Dress rows write suitScore, which is sent as suit_score.
            case R.id.dress_ll_1:
                dress1.setBackgroundResource(R.mipmap.score_on_1);
                dress2.setBackgroundResource(R.mipmap.score_off);
                dress3.setBackgroundResource(R.mipmap.score_off);
                dress4.setBackgroundResource(R.mipmap.score_off);
                dress5.setBackgroundResource(R.mipmap.score_off);
                dressText.setText("非常差");
                suitScore = "1";
                break;
            case R.id.dress_ll_2:
                dress1.setBackgroundResource(R.mipmap.score_on_1);
                dress2.setBackgroundResource(R.mipmap.score_on_2);
                dress3.setBackgroundResource(R.mipmap.score_off);
                dress4.setBackgroundResource(R.mipmap.score_off);
                dress5.setBackgroundResource(R.mipmap.score_off);
                dressText.setText("差");
                suitScore = "2";
                break;
            case R.id.dress_ll_3:
                dress1.setBackgroundResource(R.mipmap.score_on_1);
                dress2.setBackgroundResource(R.mipmap.score_on_2);
                dress3.setBackgroundResource(R.mipmap.score_on_3);
                dress4.setBackgroundResource(R.mipmap.score_off);
                dress5.setBackgroundResource(R.mipmap.score_off);
                dressText.setText("一般");
                suitScore = "3";
                break;
            case R.id.dress_ll_4:
                dress1.setBackgroundResource(R.mipmap.score_on_1);
                dress2.setBackgroundResource(R.mipmap.score_on_2);
                dress3.setBackgroundResource(R.mipmap.score_on_3);
                dress4.setBackgroundResource(R.mipmap.score_on_4);
                dress5.setBackgroundResource(R.mipmap.score_off);
                dressText.setText("好");
                suitScore = "4";
                break;
            case R.id.dress_ll_5:
                dress1.setBackgroundResource(R.mipmap.score_on_1);
                dress2.setBackgroundResource(R.mipmap.score_on_2);
                dress3.setBackgroundResource(R.mipmap.score_on_3);
                dress4.setBackgroundResource(R.mipmap.score_on_4);
                dress5.setBackgroundResource(R.mipmap.score_on_5);
                dressText.setText("非常好");
                suitScore = "5";
                break;
            // Skill rows write workScore, which is sent as work_score and is checked first on
            // submit.
            case R.id.skill_ll_1:
                skill1.setBackgroundResource(R.mipmap.score_on_1);
                skill2.setBackgroundResource(R.mipmap.score_off);
                skill3.setBackgroundResource(R.mipmap.score_off);
                skill4.setBackgroundResource(R.mipmap.score_off);
                skill5.setBackgroundResource(R.mipmap.score_off);
                skillText.setText("非常差");
                workScore = "1";
                break;
            case R.id.skill_ll_2:
                skill1.setBackgroundResource(R.mipmap.score_on_1);
                skill2.setBackgroundResource(R.mipmap.score_on_2);
                skill3.setBackgroundResource(R.mipmap.score_off);
                skill4.setBackgroundResource(R.mipmap.score_off);
                skill5.setBackgroundResource(R.mipmap.score_off);
                skillText.setText("差");
                workScore = "2";
                break;
            case R.id.skill_ll_3:
                skill1.setBackgroundResource(R.mipmap.score_on_1);
                skill2.setBackgroundResource(R.mipmap.score_on_2);
                skill3.setBackgroundResource(R.mipmap.score_on_3);
                skill4.setBackgroundResource(R.mipmap.score_off);
                skill5.setBackgroundResource(R.mipmap.score_off);
                skillText.setText("一般");
                workScore = "3";
                break;
            case R.id.skill_ll_4:
                skill1.setBackgroundResource(R.mipmap.score_on_1);
                skill2.setBackgroundResource(R.mipmap.score_on_2);
                skill3.setBackgroundResource(R.mipmap.score_on_3);
                skill4.setBackgroundResource(R.mipmap.score_on_4);
                skill5.setBackgroundResource(R.mipmap.score_off);
                skillText.setText("好");
                workScore = "4";
                break;
            case R.id.skill_ll_5:
                skill1.setBackgroundResource(R.mipmap.score_on_1);
                skill2.setBackgroundResource(R.mipmap.score_on_2);
                skill3.setBackgroundResource(R.mipmap.score_on_3);
                skill4.setBackgroundResource(R.mipmap.score_on_4);
                skill5.setBackgroundResource(R.mipmap.score_on_5);
                skillText.setText("非常好");
                workScore = "5";
                break;
            // Environment rows write environmentScore, the last score checked on submit.
            case R.id.environment_ll_1:
                environment1.setBackgroundResource(R.mipmap.score_on_1);
                environment2.setBackgroundResource(R.mipmap.score_off);
                environment3.setBackgroundResource(R.mipmap.score_off);
                environment4.setBackgroundResource(R.mipmap.score_off);
                environment5.setBackgroundResource(R.mipmap.score_off);
                environmentText.setText("非常差");
                environmentScore = "1";
                break;
            case R.id.environment_ll_2:
                environment1.setBackgroundResource(R.mipmap.score_on_1);
                environment2.setBackgroundResource(R.mipmap.score_on_2);
                environment3.setBackgroundResource(R.mipmap.score_off);
                environment4.setBackgroundResource(R.mipmap.score_off);
                environment5.setBackgroundResource(R.mipmap.score_off);
                environmentText.setText("差");
                environmentScore = "2";
                break;
            case R.id.environment_ll_3:
                environment1.setBackgroundResource(R.mipmap.score_on_1);
                environment2.setBackgroundResource(R.mipmap.score_on_2);
                environment3.setBackgroundResource(R.mipmap.score_on_3);
                environment4.setBackgroundResource(R.mipmap.score_off);
                environment5.setBackgroundResource(R.mipmap.score_off);
                environmentText.setText("一般");
                environmentScore = "3";
                break;
            case R.id.environment_ll_4:
                environment1.setBackgroundResource(R.mipmap.score_on_1);
                environment2.setBackgroundResource(R.mipmap.score_on_2);
                environment3.setBackgroundResource(R.mipmap.score_on_3);
                environment4.setBackgroundResource(R.mipmap.score_on_4);
                environment5.setBackgroundResource(R.mipmap.score_off);
                environmentText.setText("好");
                environmentScore = "4";
                break;
            case R.id.environment_ll_5:
                environment1.setBackgroundResource(R.mipmap.score_on_1);
                environment2.setBackgroundResource(R.mipmap.score_on_2);
                environment3.setBackgroundResource(R.mipmap.score_on_3);
                environment4.setBackgroundResource(R.mipmap.score_on_4);
                environment5.setBackgroundResource(R.mipmap.score_on_5);
                environmentText.setText("非常好");
                environmentScore = "5";
                break;
        }
    }

    /**
     * 提交事件
     */
    private void submitAction() {
        // Checks run in a fixed order: skill, attitude, dress, environment, then text. The first
        // gap shows its toast and returns, so one tap shows one message.
        if (TextUtils.isEmpty(workScore)) {
            ToastUtil.showToast("请对专业技能进行评价");
            return;
        }
        if (TextUtils.isEmpty(mannerScore)) {
            ToastUtil.showToast("请对服务态度进行评价");
            return;
        }
        if (TextUtils.isEmpty(suitScore)) {
            ToastUtil.showToast("请对职业着装进行评价");
            return;
        }
        if (TextUtils.isEmpty(environmentScore)) {
            ToastUtil.showToast("请对商家环境进行评价");
            return;
        }
        // The text is not trimmed, so text made only of spaces passes the empty check.
        String content = contentEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入评价内容");
            return;
        }
        galleryImgString = "";
        // Builds one string from all photos, in the order mediaList holds them.
        for (int i = 0; i < mediaList.size(); i++) {
            LocalMedia localMedia = mediaList.get(i);
            String finalPath = "";//最终上传的图片路径
            // Path choice, in order: the compressed file if compression ran and left a path, else
            // the real path, else the raw path.
            if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                finalPath = localMedia.getCompressPath();
            } else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                finalPath = localMedia.getRealPath();
            } else {
                finalPath = localMedia.getPath();
            }
            String imgBase64 = "";
            // A path containing "http" is sent as the text itself. Any other path is read from
            // disk and Base64-encoded by Base64Util.
            if (!finalPath.contains("http")) {
                imgBase64 = Base64Util.imageToBase64(finalPath);
            } else {
                imgBase64 = finalPath;
            }

            // "&&&" goes between items but not after the last. For example, three photos give
            // "a&&&b&&&c" and a single photo gives just "a".
            if (i == mediaList.size() - 1) {
                galleryImgString += imgBase64;
            } else {
                galleryImgString += imgBase64 + "&&&";
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        // With no photos the imgs key is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(galleryImgString)) {
            map.put("imgs", galleryImgString);
        }
        map.put("content", content);
        map.put("work_score", workScore);
        map.put("suit_score", suitScore);
        map.put("manner_score", mannerScore);
        map.put("environment_score", environmentScore);
        // The request runs asynchronously, and its outcome arrives in one of the two callbacks
        // below.
        novate.call(customApi.userOrderComment(map), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean o) {
                // Only code 1 counts as success. Any other code shows the server's message and
                // keeps the screen open, so the user can submit again.
                if (o.getCode() == 1) {
                    XToastUtil.makeText(PublishCommentActivity.this, "提交成功", 1500).show();
                    // The 1000 ms delay leaves the 1500 ms toast on screen while the activity is
                    // still open; the event and finish happen together once the delay ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The event is posted before finish, inside the same delayed runnable.
                            SyrEvent syrEvent = new SyrEvent(14);
                            EventBus.getDefault().post(syrEvent);
                            PublishCommentActivity.this.finish();
                        }
                    }, 1000);
                } else {
                    ToastUtil.showToast(o.getMsg());
                }
            }
        });
    }

    @Override
    public Resources getResources() {
        // Every lookup resets the configuration to defaults, fontScale among them back to 1, so
        // layout sizes ignore the system font-size setting.
        Resources resources = super.getResources();
        //使用默认配置
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 点击输入框外部时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard. If the focused view is an EditText and the touch
        // lands outside it, the keyboard is hidden, and the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is non-null here, because isShouldHideInput returns false for a null
                    // view.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached when no view in the window consumed a non-down event, so the activity's own
        // onTouchEvent gets it.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its box in
     * window coordinates. The comparisons are strict, so an edge counts as outside. Example: a box
     * at left 20 and top 300, sized 400x100, is inside for x between 20 and 420 and y between 300
     * and 400; a touch at (420, 350) returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. For each permission in the result, a grant clears the
        // picture library's image cache directory and a denial shows a toast. A mixed result can
        // therefore do both.
        switch (requestCode) {
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//同意权限
                        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
                    } else {
                        Toast.makeText(this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
        }
    }

    @Override
    public void onImageShowFinished(List<LocalMedia> data) {
        LogUtils.i(data);
        // A null or empty result clears the current list. Otherwise mediaList becomes the very
        // list object the callback passed, not a copy of it.
        if (CollectionUtil.isEmpty(data)) {
            mediaList.clear();
        } else {
            mediaList = data;
        }
    }

    /**
     * Created with the activity instance, before onCreate registers it on contentEt.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Above 100 characters each edit only shows the toast. The text is not cut, and the
            // counter keeps its last value, 100/100.
            int length = editable.length();
            if (length > 100) {
                ToastUtil.showToast("评价内容不能超过100个字");
            } else {
                contentCountTv.setText(length + "/100");
                // The hint image shows only while the text is empty; any other length from 1 to
                // 100 hides it.
                if (length == 0) {
                    mineEvaluateImg.setVisibility(View.VISIBLE);
                } else {
                    mineEvaluateImg.setVisibility(View.GONE);
                }
            }
        }
    };
}
