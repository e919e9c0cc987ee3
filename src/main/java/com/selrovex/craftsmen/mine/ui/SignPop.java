/*
 * Shows a popup for a ten-day daily sign-in streak with a coin reward for each day, and sends the
 * sign-in request when the button is tapped. The constructor inflates and binds the layout. The
 * caller must then pass the server's streak data to setData, which fills the reward labels, starts
 * the shape view with the day count and styles the button as signed or not. A tap on the button
 * goes through onViewClicked to signAction, which posts to the sign-in endpoint. On a success
 * code, signSuccess restyles the button, moves the highlight with setSignText2 and posts an
 * EventBus event. signDays is set only in setData, and it decides both which day is highlighted
 * and whether a tap sends a request.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.common.wiget.IrregularShapeView;
import com.selrovex.craftsmen.mine.bean.SignDaysBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description:     签到
 */
public class SignPop extends BasePopupWindow {
    /**
     * Container of the sign button. It is disabled once today is signed, so taps on it no longer
     * reach onViewClicked.
     */
    @BindView(R.id.sign_ll)
    LinearLayout signLl;
    @BindView(R.id.sign_tv)
    TextView signTv;
    /**
     * Started in setData with the day count, and restarted after a successful sign-in.
     */
    @BindView(R.id.shape_view)
    IrregularShapeView shapeView;
    /**
     * Each signDayNTv is the label under day N. setSignText and setSignText2 rewrite one of them
     * to the signed text and gold color, and setSignText2 can set the previous day back to plain
     * gray.
     */
    @BindView(R.id.sign_day_1_tv)
    TextView signDay1Tv;
    @BindView(R.id.sign_day_2_tv)
    TextView signDay2Tv;
    @BindView(R.id.sign_day_3_tv)
    TextView signDay3Tv;
    @BindView(R.id.sign_day_4_tv)
    TextView signDay4Tv;
    @BindView(R.id.sign_day_5_tv)
    TextView signDay5Tv;
    @BindView(R.id.sign_day_6_tv)
    TextView signDay6Tv;
    @BindView(R.id.sign_day_7_tv)
    TextView signDay7Tv;
    @BindView(R.id.sign_day_8_tv)
    TextView signDay8Tv;
    @BindView(R.id.sign_day_9_tv)
    TextView signDay9Tv;
    @BindView(R.id.sign_day_10_tv)
    TextView signDay10Tv;
    /**
     * Each goldDayNTv shows the coins for day N, read from index N-1 of signReward.
     */
    @BindView(R.id.goldDay1Tv)
    TextView goldDay1Tv;
    @BindView(R.id.goldDay2Tv)
    TextView goldDay2Tv;
    @BindView(R.id.goldDay3Tv)
    TextView goldDay3Tv;
    @BindView(R.id.goldDay4Tv)
    TextView goldDay4Tv;
    @BindView(R.id.goldDay5Tv)
    TextView goldDay5Tv;
    @BindView(R.id.goldDay6Tv)
    TextView goldDay6Tv;
    @BindView(R.id.goldDay7Tv)
    TextView goldDay7Tv;
    @BindView(R.id.goldDay8Tv)
    TextView goldDay8Tv;
    @BindView(R.id.goldDay9Tv)
    TextView goldDay9Tv;
    @BindView(R.id.goldDay10Tv)
    TextView goldDay10Tv;

    /**
     * Parses the sign-in response into CommonResultsBean inside signAction.
     */
    private Gson gson;
    private SignDaysBean mSignDaysBean;
    /**
     * Starts at 10, so a tap before setData sends nothing, because onViewClicked only signs while
     * the count is below 10.
     */
    private int signDays = 10;   //签到天数
    private int todayIsSign = 0;        //是否已经签到  0：否 1：是
    private Context mContext;
    /**
     * Index i holds the reward for day i+1. setGoldContent uses it only when it has at least 10
     * entries.
     */
    private ArrayList<Integer> signReward;   //签到金币列表
    private SharedPreferences preferences;
    /**
     * HTTP client for the base URL, with RequestInterceptor built on the same preferences. Caching
     * and logging are turned off.
     */
    private Novate novate;

    public SignPop(Context context) {
        super(context);
        this.mContext = context;
        gson = new Gson();
        // The preferences are opened before the client is built because the interceptor takes them
        // as an argument.
        preferences = this.mContext.getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // Views are bound here, at the end of construction, so every bound field is ready before
        // setData can be called.
        setContentView(onCreateContentView());
    }

    /**
     * Inflates pop_sign and binds the annotated fields and click handlers to it. The constructor
     * passes the result to setContentView.
     */
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_sign);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Applies the server's streak data and returns this for chaining. Example: days 4 with
     * today_is_sign 1 shows a disabled signed button and highlights day 4. Days 4 with
     * today_is_sign 0 keeps the button enabled, and the highlight waits for a successful sign-in.
     */
    public SignPop setData(SignDaysBean bean) {
        this.mSignDaysBean = bean;
        signDays = mSignDaysBean.getDays();
        todayIsSign = mSignDaysBean.getToday_is_sign();
        signReward = mSignDaysBean.getSign_reward_config();
        // Reward labels are filled before the day styles are applied, and the two touch different
        // properties (text here, color and labels later).
        setGoldContent();
        shapeView.start(signDays);
        // Any value other than 1 is treated as not signed.
        if (todayIsSign == 1) {  //已签状态
            signLl.setBackground(mContext.getResources().getDrawable(R.mipmap.mine_gold_signin_btn_on));
            signTv.setText("今日已签");
            signTv.setTextColor(mContext.getResources().getColor(R.color.colorTextSignOn));
            // Disabling the button here means a user who already signed today cannot send the
            // request again from this popup.
            signLl.setEnabled(false);
            setSignText();
        } else {    //未签状态
            signLl.setBackground(mContext.getResources().getDrawable(R.mipmap.mine_gold_signin_btn_off));
            signTv.setText("立即签到");
            signTv.setTextColor(mContext.getResources().getColor(R.color.colorTextSignOff));
            signLl.setEnabled(true);
        }

        return this;
    }

    /**
     * Writes the reward for each of the ten days into its coin label.
     */
    private void setGoldContent() {
        // With fewer than 10 entries no label is touched and the layout's own text stays. Entries
        // past the tenth are ignored.
        if (signReward.size() >= 10) {
            goldDay1Tv.setText(String.valueOf(signReward.get(0)));
            goldDay2Tv.setText(String.valueOf(signReward.get(1)));
            goldDay3Tv.setText(String.valueOf(signReward.get(2)));
            goldDay4Tv.setText(String.valueOf(signReward.get(3)));
            goldDay5Tv.setText(String.valueOf(signReward.get(4)));
            goldDay6Tv.setText(String.valueOf(signReward.get(5)));
            goldDay7Tv.setText(String.valueOf(signReward.get(6)));
            goldDay8Tv.setText(String.valueOf(signReward.get(7)));
            goldDay9Tv.setText(String.valueOf(signReward.get(8)));
            goldDay10Tv.setText(String.valueOf(signReward.get(9)));
        }
    }

    //进来时已是已签状态 高亮当天的布局
    private void setSignText() {
        // Here signDays already counts today, so a count of N highlights day N. Counts outside 1
        // to 10 match no case and change nothing.
        switch (signDays) {
            case 1:
                goldDay1Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay1Tv.setText("今日已签");
                signDay1Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 2:
                goldDay2Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay2Tv.setText("今日已签");
                signDay2Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 3:
                goldDay3Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay3Tv.setText("今日已签");
                signDay3Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 4:
                goldDay4Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay4Tv.setText("今日已签");
                signDay4Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 5:
                goldDay5Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay5Tv.setText("今日已签");
                signDay5Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 6:
                goldDay6Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay6Tv.setText("今日已签");
                signDay6Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 7:
                goldDay7Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay7Tv.setText("今日已签");
                signDay7Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 8:
                goldDay8Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay8Tv.setText("今日已签");
                signDay8Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 9:
                goldDay9Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay9Tv.setText("今日已签");
                signDay9Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 10:
                goldDay10Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay10Tv.setText("今日已签");
                signDay10Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
        }
    }


    /**
     * Shared handler for the sign button and the close image, told apart by view id.
     */
    @OnClick({R.id.sign_ll, R.id.close_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_ll:       //点击立即签到
                // Sends the request only while fewer than 10 days are counted. At 10, or before
                // setData has run, a tap does nothing.
                if (signDays < 10) {
                    signAction();
                }
                break;
            case R.id.close_img:
                // Closes the popup without any request, whatever the sign state.
                dismiss();
                break;
        }
    }


    private void signAction() {
        // The post carries an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        novate.rxPost(Urls.DailySignIn, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseBody) {
                // Code 1 is the only success. The server message is shown either way, but only
                // success changes the popup.
                CommonResultsBean bean = gson.fromJson(responseBody, CommonResultsBean.class);
                if (bean.getCode() == 1) {
                    ToastUtil.showToast(bean.getMsg());
                    // Only this branch disables the button. After any other code it stays enabled
                    // and can be tapped again.
                    signSuccess();
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            // On cancel nothing changes, and on error only a toast is shown. The button stays
            // enabled, so another tap sends the request again.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                ToastUtil.showToast(R.string.toast_net_err);
            }
        });
    }

    //签到成功
    private void signSuccess() {
        // Restyles the popup to the signed state without reloading data from the server.
        shapeView.restart();
        signLl.setBackground(mContext.getResources().getDrawable(R.mipmap.mine_gold_signin_btn_on));
        signTv.setText("今日已签");
        signTv.setTextColor(mContext.getResources().getColor(R.color.colorTextSignOn));
        // Disabled so a second tap cannot send another request after success.
        signLl.setEnabled(false);
        // signDays is not updated on success, so setSignText2 still sees the count from before
        // today's sign-in.
        setSignText2();
        // Posts SyrEvent with code 24 for other EventBus subscribers. Nothing in this class
        // listens for it.
        EventBus.getDefault().post(new SyrEvent(24));
    }




    //签到成功后 前一天恢复普通样式 高亮今天的布局
    private void setSignText2() {
        // signDays is the count before today's sign-in, so the next day gets the highlight.
        // Example: for signDays 3, day 3 goes back to the plain label 3天 in colorText99 and day 4
        // gets the signed text in gold. For 0 only day 1 is marked, since there is no previous
        // day, and for other counts nothing changes.
        switch (signDays) {
            case 0:
                goldDay1Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay1Tv.setText("今日已签");
                signDay1Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 1:
                goldDay1Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                goldDay2Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay1Tv.setText("1天");
                signDay1Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                signDay2Tv.setText("今日已签");
                signDay2Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 2:
                goldDay2Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                goldDay3Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay2Tv.setText("2天");
                signDay2Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                signDay3Tv.setText("今日已签");
                signDay3Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 3:
                goldDay3Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                goldDay4Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay3Tv.setText("3天");
                signDay3Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                signDay4Tv.setText("今日已签");
                signDay4Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 4:
                goldDay4Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                goldDay5Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay4Tv.setText("4天");
                signDay4Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                signDay5Tv.setText("今日已签");
                signDay5Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 5:
                goldDay5Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                goldDay6Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay5Tv.setText("5天");
                signDay5Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                signDay6Tv.setText("今日已签");
                signDay6Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 6:
                goldDay6Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                goldDay7Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay6Tv.setText("6天");
                signDay6Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                signDay7Tv.setText("今日已签");
                signDay7Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 7:
                goldDay7Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                goldDay8Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay7Tv.setText("7天");
                signDay7Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                signDay8Tv.setText("今日已签");
                signDay8Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 8:
                goldDay8Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                goldDay9Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay8Tv.setText("8天");
                signDay8Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                signDay9Tv.setText("今日已签");
                signDay9Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
            case 9:
                goldDay9Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                goldDay10Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                signDay9Tv.setText("9天");
                signDay9Tv.setTextColor(mContext.getResources().getColor(R.color.colorText99));
                signDay10Tv.setText("今日已签");
                signDay10Tv.setTextColor(mContext.getResources().getColor(R.color.colorGoldCoin));
                break;
        }
    }
}
