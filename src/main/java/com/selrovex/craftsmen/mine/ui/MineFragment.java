/*
 * The Mine tab shows the user's profile, roles, membership card and count of orders waiting for
 * use, and routes each tap to the matching screen. Login state is only a non-empty token in
 * SharedPreferences. When it is present, onResume fetches the profile and stores it in
 * PersonalInfoManager, then redraws through showPersonalInfo, which reads back from that manager.
 * The manager is therefore the state shared by the network callbacks, the event handler and the
 * view. A 401 reply or a logout clears the token and resets the manager to an empty bean. EventBus
 * and the WeChat SDK's IWXAPI are registered in onCreate and released in onDestroy.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.craftsman.BindBusinessActivity;
import com.selrovex.craftsmen.client.craftsman.MyIntroductionActivity;
import com.selrovex.craftsmen.client.craftsman.MySpecialtyActivity;
import com.selrovex.craftsmen.client.general.BusinessReviewFailedActivity;
import com.selrovex.craftsmen.client.general.BusinessReviewSuccessActivity;
import com.selrovex.craftsmen.client.general.BusinessReviewingActivity;
import com.selrovex.craftsmen.client.general.BusinessSettledActivity;
import com.selrovex.craftsmen.client.general.CraftsmanRecruitActivity;
import com.selrovex.craftsmen.client.general.RecruitReviewFailedActivity;
import com.selrovex.craftsmen.client.general.RecruitReviewSuccessActivity;
import com.selrovex.craftsmen.client.general.RecruitReviewingActivity;
import com.selrovex.craftsmen.client.merchant.ui.BindWechatActivity;
import com.selrovex.craftsmen.client.merchant.ui.CraftsmanManagementActivity;
import com.selrovex.craftsmen.client.merchant.ui.EnterCodeVerifyActivity;
import com.selrovex.craftsmen.client.merchant.ui.OrderManagementActivity;
import com.selrovex.craftsmen.client.merchant.ui.ScanCodeVerifyActivity;
import com.selrovex.craftsmen.client.merchant.ui.StoreDataActivity;
import com.selrovex.craftsmen.client.merchant.ui.StoreManagementActivity;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.BusinessSettleManager;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.manager.RecruitInfoManager;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.AnimationUtil;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;
import com.selrovex.craftsmen.mine.bean.BusinessSettleBean;
import com.selrovex.craftsmen.mine.bean.CraftsmanRecruitBean;
import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;
import com.selrovex.craftsmen.other.bean.UserInfo;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.tamic.novate.Novate;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 我的：个人信息（头像、昵称、身份、会员卡、待使用订单数）与各入口。未登录时不请求个人信息。
 */
public class MineFragment extends Fragment {
    @BindView(R.id.syr_business_card)
    CardView syrServiceCard;
    @BindView(R.id.merchant_business_card)
    CardView merchantServiceCard;
    @BindView(R.id.mine_service_card)
    CardView mineServiceCard;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.mine_attention_tv)
    TextView mineAttentionTv;
    @BindView(R.id.user_type_craftsman)
    ImageView userTypeCraftsmanImg;
    @BindView(R.id.user_type_merchant)
    ImageView userTypeMerchantImg;
    @BindView(R.id.user_type_city_partner)
    ImageView userTypeCityPartnerImg;
    @BindView(R.id.vip_img)
    ImageView vipImg;
    @BindView(R.id.vip_image_rl)
    RelativeLayout vipImageRl;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.discount_tv)
    TextView discountTv;
    @BindView(R.id.unused_order_count)
    UnreadCountTextView unusedOrderTv;
    @BindView(R.id.vip_balance_ll)
    LinearLayout vipBalanceLl;
    @BindView(R.id.vip_expire_ll)
    LinearLayout vipExpireLl;
    @BindView(R.id.vip_expire_tv)
    TextView vipExpireTv;

    /**
     * Set in onCreateView and nulled in onDestroyView. showPersonalInfo uses it to tell whether
     * views exist.
     */
    private Unbinder unbinder;
    private SharedPreferences preferences;
    /**
     * One editor taken in onCreate and reused. Each write is followed by commit, so it reaches
     * storage before the next step.
     */
    private SharedPreferences.Editor editor;
    private Novate novate;
    private Gson gson;
    /**
     * The bean last drawn by showPersonalInfo. Click handlers read card URLs and the integral
     * value from it, not from the manager.
     */
    private PersonalInfoBean mPersonalInfoBean;
    private IWXAPI iwxapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, not with the view, so events can arrive while no view exists.
        // showPersonalInfo guards against that.
        EventBus.getDefault().register(this);
        gson = new Gson();
        // getActivity is attached by onCreate, so the preferences are read from the host
        // activity's context.
        preferences = getActivity().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        editor = preferences.edit();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // The last argument true asks the SDK to check the app signature. registerApp must run
        // before the API is used for sharing.
        iwxapi = WXAPIFactory.createWXAPI(CraftApplication.getInstance(), Constant.WXAPPID, true);
        iwxapi.registerApp(Constant.WXAPPID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Draws the cached or empty state at once, before onResume's network reply arrives.
        showPersonalInfo();
        return view;
    }

    /**
     * 每次回到本页都刷新个人信息（头像、关注数、订单数等可能在其他页面改变）
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on other screens, such as orders or follows, show
        // on return.
        if (isLogin()) {
            getPersonalInfo();
        } else {
            showPersonalInfo();
        }
    }

    private boolean isLogin() {
        // A missing key reads as "", so it counts as logged out. Any non-empty string counts as
        // logged in; only the server's 401 reply rejects a stale token.
        return preferences.getString(Constant.TOKEN, "").length() > 0;
    }

    private void getPersonalInfo() {
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.PersonalInfo, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                // Only code 1 replaces the cached profile. Any other code except 401 keeps the old
                // bean.
                if (commonResultsBean.getCode() == 1) {
                    PersonalInfoBean personalInfoBean = gson.fromJson(commonResultsBean.getList(), PersonalInfoBean.class);
                    PersonalInfoManager.getInstance().setPersonalInfoBean(personalInfoBean);
                } else if (commonResultsBean.getCode() == 401) {
                    // token失效：清除后按未登录展示
                    editor.putString(Constant.TOKEN, "");
                    // commit writes synchronously, so the following showPersonalInfo already sees
                    // the cleared token and draws the logged-out state.
                    editor.commit();
                    PersonalInfoManager.getInstance().setPersonalInfoBean(new PersonalInfoBean());
                }
                // Runs for every reply code, including 401, so the view always matches the manager
                // after a response.
                showPersonalInfo();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // On a network error the display keeps its previous content.
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * 展示Manager中的个人信息；未登录时只显示登录提示，各身份及会员信息隐藏
     */
    private void showPersonalInfo() {
        // A reply can arrive after onDestroyView; then unbinder or nameTv is null and nothing is
        // drawn.
        if (unbinder == null || nameTv == null) {
            return;
        }
        boolean login = isLogin();
        // When logged out the manager is ignored and an empty bean is used, so a previous user's
        // data is never shown.
        mPersonalInfoBean = login ? PersonalInfoManager.getInstance().getPersonalInfoBean() : new PersonalInfoBean();
        if (mPersonalInfoBean == null) {
            mPersonalInfoBean = new PersonalInfoBean();
        }
        PersonalInfoBean bean = mPersonalInfoBean;
        // An empty avatar clears the image, so a previous avatar does not linger.
        if (!TextUtils.isEmpty(bean.getAvator())) {
            GlideApp.with(this).load(bean.getAvator()).into(headImg);
        } else {
            headImg.setImageDrawable(null);
        }
        // Logged in with no name shows an empty string; logged out shows the login prompt.
        nameTv.setText(login ? (bean.getName() == null ? "" : bean.getName()) : "登录/注册");
        mineAttentionTv.setText(String.valueOf(bean.getConcern()));
        // Each role icon shows only when its flag is exactly 1.
        userTypeCraftsmanImg.setVisibility(bean.getIs_shop_user() == 1 ? View.VISIBLE : View.GONE);
        userTypeMerchantImg.setVisibility(bean.getIs_shop() == 1 ? View.VISIBLE : View.GONE);
        userTypeCityPartnerImg.setVisibility(bean.getIs_region_agent() == 1 ? View.VISIBLE : View.GONE);
        //会员卡
        boolean vip = bean.getIs_vip() == 1;
        // The card image is loaded only for members with a URL.
        if (vip && !TextUtils.isEmpty(bean.getVip_url())) {
            GlideApp.with(this).load(bean.getVip_url()).into(vipImg);
        }
        vipBalanceLl.setVisibility(vip ? View.VISIBLE : View.GONE);
        // A missing balance shows "0.00"; a missing discount shows nothing after the label.
        balanceTv.setText("余额：" + (bean.getMoney() == null ? "0.00" : bean.getMoney()));
        discountTv.setText("折扣：" + (bean.getVip_percent() == null ? "" : bean.getVip_percent()));
        // The expiry row needs both membership and a non-empty end time.
        vipExpireLl.setVisibility(vip && !TextUtils.isEmpty(bean.getVip_platinum_end_time()) ? View.VISIBLE : View.GONE);
        vipExpireTv.setText("金卡到期时间：" + (bean.getVip_platinum_end_time() == null ? "" : bean.getVip_platinum_end_time()));
        //待使用订单数
        unusedOrderTv.setVisibility(bean.getOrder_count() > 0 ? View.VISIBLE : View.GONE);
        // The badge is visible only for a count above 0, so a count of 0 is never shown.
        unusedOrderTv.setText(String.valueOf(bean.getOrder_count()));
        //服务入口：手艺人、商家各自的服务，普通用户显示招募与入驻
        syrServiceCard.setVisibility(bean.getIs_shop_user() == 1 ? View.VISIBLE : View.GONE);
        // Cards follow the role flags. For example, is_shop_user 1 and is_shop 0 shows only the
        // craftsman card, while both 0 while logged in shows the recruitment card. Logged out, the
        // empty bean and login false hide all three.
        merchantServiceCard.setVisibility(bean.getIs_shop() == 1 ? View.VISIBLE : View.GONE);
        mineServiceCard.setVisibility(login && bean.getIs_shop_user() != 1 && bean.getIs_shop() != 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.head_img, R.id.name_tv, R.id.vip_img, R.id.vip_balance_ll, R.id.mine_setting_img, R.id.mine_share_img,
            R.id.mine_attention_ll, R.id.all_order_ll, R.id.unused_order_ll, R.id.uncomment_order_ll, R.id.refund_order_ll,
            R.id.enter_code_verification_ll, R.id.scan_code_verification_ll, R.id.order_management_ll,
            R.id.store_management_ll, R.id.store_data_ll, R.id.payment_setting_ll, R.id.craftsman_management_ll,
            R.id.mine_introduction_ll, R.id.bind_business_ll, R.id.user_recruit_ll, R.id.business_settled_ll,
            R.id.sqk_img, R.id.tqk_img, R.id.mine_gold_coin_img, R.id.mine_specialty_ll})
    public void onViewClicked(View view) {
        // Every click in this list is gated here. Logged-out taps go to the login screen, and no
        // target below is opened.
        if (!isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.head_img:
            case R.id.name_tv:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.vip_img:
                startActivity(new Intent(getActivity(), VipCardBalanceActivity.class));
                break;
            case R.id.vip_balance_ll:
                startActivity(new Intent(getActivity(), VipCardBalanceActivity.class));
                break;
            case R.id.mine_setting_img:
                showSettingPop();
                break;
            case R.id.mine_share_img:
                getShareData();
                break;
            case R.id.mine_attention_ll:
                startActivity(new Intent(getActivity(), MyAttentionActivity.class));
                break;
            case R.id.all_order_ll:
                // Passes the tab as a string: "" for all orders, and "1", "2" or "3" for the other
                // three entries.
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("index", ""));
                break;
            case R.id.unused_order_ll:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("index", "1"));
                break;
            case R.id.uncomment_order_ll:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("index", "2"));
                break;
            case R.id.refund_order_ll:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("index", "3"));
                break;
            case R.id.enter_code_verification_ll:
                startActivity(new Intent(getActivity(), EnterCodeVerifyActivity.class));
                break;
            case R.id.scan_code_verification_ll:
                startActivity(new Intent(getActivity(), ScanCodeVerifyActivity.class));
                break;
            case R.id.order_management_ll:
                startActivity(new Intent(getActivity(), OrderManagementActivity.class));
                break;
            case R.id.store_management_ll:
                startActivity(new Intent(getActivity(), StoreManagementActivity.class));
                break;
            case R.id.store_data_ll:
                startActivity(new Intent(getActivity(), StoreDataActivity.class));
                break;
            case R.id.payment_setting_ll:
                startActivity(new Intent(getActivity(), BindWechatActivity.class));
                break;
            case R.id.craftsman_management_ll:
                startActivity(new Intent(getActivity(), CraftsmanManagementActivity.class));
                break;
            case R.id.mine_introduction_ll:
                startActivity(new Intent(getActivity(), MyIntroductionActivity.class));
                break;
            case R.id.bind_business_ll:
                startActivity(new Intent(getActivity(), BindBusinessActivity.class));
                break;
            // Fetches the recruitment record on every tap rather than using a cached copy. For
            // example, status -1 opens CraftsmanRecruitActivity.
            case R.id.user_recruit_ll:
                //工匠招募：未申请进入招募表单，已申请按审核状态进入对应页面
                novate.rxGet(Urls.UserRecruitInfo, new HashMap<>(), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                        if (commonResultsBean.getCode() != 1) {
                            ToastUtil.showToast(commonResultsBean.getMsg());
                            return;
                        }
                        CraftsmanRecruitBean recruitBean = gson.fromJson(commonResultsBean.getList(), CraftsmanRecruitBean.class);
                        // Stored before the next screen starts, so that screen can read it from
                        // RecruitInfoManager.
                        RecruitInfoManager.getInstance().setRecruitBean(recruitBean);
                        Class<?> screen = recruitBean.getStatus() == 0 ? RecruitReviewingActivity.class
                                : recruitBean.getStatus() == 1 ? RecruitReviewFailedActivity.class
                                : recruitBean.getStatus() == 2 ? RecruitReviewSuccessActivity.class
                                : CraftsmanRecruitActivity.class;
                        // The reply can arrive after the fragment is detached. isAdded prevents
                        // startActivity on a fragment without a host.
                        if (isAdded()) {
                            startActivity(new Intent(getActivity(), screen));
                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        ToastUtil.showToast(R.string.toast_net_err);
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    }
                });
                break;
            // Same flow as recruitment, using BusinessSettleManager and the four business screens.
            case R.id.business_settled_ll:
                //商家入驻：未申请进入入驻表单，已申请按审核状态进入对应页面
                novate.rxGet(Urls.BusinessSettlementInfo, new HashMap<>(), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                        if (commonResultsBean.getCode() != 1) {
                            ToastUtil.showToast(commonResultsBean.getMsg());
                            return;
                        }
                        BusinessSettleBean settleBean = gson.fromJson(commonResultsBean.getList(), BusinessSettleBean.class);
                        // Stored before the screen opens so the chosen page can read it.
                        BusinessSettleManager.getInstance().setBusinessSettleBean(settleBean);
                        Class<?> screen = settleBean.getStatus() == 0 ? BusinessReviewingActivity.class
                                : settleBean.getStatus() == 1 ? BusinessReviewFailedActivity.class
                                : settleBean.getStatus() == 2 ? BusinessReviewSuccessActivity.class
                                : BusinessSettledActivity.class;
                        // Same guard as recruitment: skip navigation when the fragment is no
                        // longer added.
                        if (isAdded()) {
                            startActivity(new Intent(getActivity(), screen));
                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        ToastUtil.showToast(R.string.toast_net_err);
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    }
                });
                break;
            // Opens a web page whose URL comes from vip_save_money_url of the last drawn profile.
            case R.id.sqk_img:
                //省钱卡
                startActivity(new Intent(getActivity(), JsWebviewActivity.class).putExtra("url", mPersonalInfoBean.getVip_save_money_url()));
                break;
            // Same as above, using vip_privilege_url.
            case R.id.tqk_img:
                //特权卡
                startActivity(new Intent(getActivity(), JsWebviewActivity.class).putExtra("url", mPersonalInfoBean.getVip_privilege_url()));
                break;
            case R.id.mine_gold_coin_img:
                startActivity(new Intent(getActivity(), MyIncomeActivity.class));
                break;
            case R.id.mine_specialty_ll:
                startActivity(new Intent(getActivity(), MySpecialtyActivity.class));
                break;
        }
    }

    /**
     * 设置：意见反馈、帮助、注销账号、退出登录
     */
    private void showSettingPop() {
        // Each withClick passes true, so the popup closes after the click. The cancel entry does
        // only that.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.pop_setting)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withShowAnimation(AnimationUtil.createVerticalAnimation(1.0f, 0.0f, 100))
                        .withDismissAnimation(AnimationUtil.createVerticalAnimation(0.0f, 1.0f, 200))
                        .withClick(R.id.feedback_tv, v -> startActivity(new Intent(getActivity(), FeedbackActivity.class)), true)
                        .withClick(R.id.help_tv, v -> startActivity(new Intent(getActivity(), HelpActivity.class)), true)
                        .withClick(R.id.integral_tv, v -> startActivity(new Intent(getActivity(), MyIntegralActivity.class)
                                .putExtra("integral", mPersonalInfoBean.getIntegral())), true)
                        .withClick(R.id.address_tv, v -> startActivity(new Intent(getActivity(), ShippingAddressActivity.class)), true)
                        .withClick(R.id.cancel_account_tv, v -> startActivity(new Intent(getActivity(), CancelAccountActivity.class)), true)
                        .withClick(R.id.logout_tv, v -> logout(), true)
                        .withClick(R.id.cancel_tv, v -> {
                        }, true)
                ).show();
    }

    /**
     * 退出登录：清除token后回到登录页
     */
    private void logout() {
        HashMap<String, Object> map = new HashMap<>();
        // The token is cleared only when the server answers code 1. On failure the user stays
        // logged in.
        novate.rxPost(Urls.Logout, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    editor.putString(Constant.TOKEN, "");
                    editor.commit();
                    // Turns off auto login so the login screen does not sign back in by itself.
                    UserInfo.getInstance().setAutoLogin(false);
                    PersonalInfoManager.getInstance().setPersonalInfoBean(new PersonalInfoBean());
                    // Started from the application context, which needs NEW_TASK. CLEAR_TASK
                    // removes the existing activities so Back cannot return to this screen.
                    Intent intent = new Intent(CraftApplication.getInstance(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    CraftApplication.getInstance().startActivity(intent);
                } else {
                    ToastUtil.showToast(resultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * 邀请好友：获取分享海报后弹出分享弹窗
     */
    private void getShareData() {
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.GetSharePic, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                // The popup needs a live activity. If the fragment lost its host, the reply is
                // dropped.
                if (resultsBean.getCode() == 1 && getActivity() != null) {
                    // The list field is read as a JSON array of strings through a TypeToken.
                    List<String> picData = gson.fromJson(resultsBean.getList(), new TypeToken<List<String>>() {
                    }.getType());
                    new SharePop(getActivity())
                            .setData(iwxapi, picData)
                            .showPopupWindow();
                } else {
                    ToastUtil.showToast(resultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * 2：头像已修改 3：昵称已修改
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Code 2 carries a new avatar and code 3 a new name. Each updates the manager's bean, then
        // redraws. With plain @Subscribe, EventBus calls this on the posting thread.
        if (event.getCode() == 2) {
            PersonalInfoManager.getInstance().getPersonalInfoBean().setAvator(event.getInfo());
            showPersonalInfo();
        }
        if (event.getCode() == 3) {
            PersonalInfoManager.getInstance().getPersonalInfoBean().setName(event.getInfo());
            showPersonalInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set to null after unbinding so later callbacks see it and skip drawing.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the fragment stops getting events once destroyed.
        EventBus.getDefault().unregister(this);
        // Releases the registration made in onCreate.
        iwxapi.unregisterApp();
    }
}
