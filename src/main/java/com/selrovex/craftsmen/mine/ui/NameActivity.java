/*
 * Screen for editing the user's nickname: the field is pre-filled from the "nickname" extra, a
 * clear icon empties it, and the title bar's right text submits the trimmed value. saveNickname
 * sends it through CustomApi.updateUserInfo. On success it posts a SyrEvent with type 3 that
 * carries the new name, then closes the activity after 800 ms. The submit listener is set before
 * novate and customApi are built, but it only reaches them on a click, after setView has finished.
 */
package com.selrovex.craftsmen.mine.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.tamic.novate.Novate;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/***
 * 编辑 昵称
 */
public class NameActivity extends BaseActivity{

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.name_et)
    EditText nameEt;
    private Gson gson;
    private Novate novate;
    private CustomApi customApi;


    @Override
    public void setView() {
        setContentView(R.layout.activity_nickname);
        // Must run before nameEt and titleBar are used below, since it assigns them.
        ButterKnife.bind(this);
        gson=new Gson();
        String name=getIntent().getStringExtra("nickname");
        nameEt.setText(name);
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                String nickname=nameEt.getText().toString().trim();
                // Input that is empty after trimming, such as "   ", gets a toast and no request.
                if (TextUtils.isEmpty(nickname)){
                    ToastUtil.showToast(R.string.toast_nickname_no);
                    return;
                }
                saveNickname(nickname);
            }
        });

        // preferences is an inherited field; it is not declared in this class.
        novate=new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // saveNickname needs both the client and this API object.
        customApi = novate.create(CustomApi.class);
    }

    @OnClick(R.id.clear_img)
    public void onViewClicked() {
        nameEt.setText("");
    }


    /***
     * 保存 昵称
     * @param nickname
     */
    private void saveNickname( final String nickname){
        // The new nickname is sent under the form key "name".
        HashMap<String,String> map=new HashMap<>();
        map.put("name",nickname);
        novate.call(customApi.updateUserInfo(map), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable ex) {
                // Failures are logged and shown as a network error; the screen stays open.
                LogUtils.e(ex.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean resultsBean) {
                if (resultsBean.getCode()==1){
                    ToastUtil.showToast(R.string.toast_update_success);
                    // Event type 3 carries the saved nickname in its info field for EventBus
                    // subscribers.
                    SyrEvent updateInfo=new SyrEvent(3);
                    updateInfo.setInfo(nickname);
                    EventBus.getDefault().post(updateInfo);
                    // The Handler uses the looper of the thread running onNext, and the activity
                    // closes 800 ms after a successful save, not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },800);
                }else {
                    ToastUtil.showToast(resultsBean.getMsg());
                }
            }
        });
    }



}
