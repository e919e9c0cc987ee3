/*
 * Shows one craftsman's profile and shop, loaded by the "user_id" intent extra, and fills the
 * header, rating, VIP banner, image carousel and product list from the server's reply. setView
 * must run first: it binds views, builds the Novate client and Gson, reads the token, registers
 * with EventBus and then calls getCraftmanData. getCraftmanData fetches the detail and hands it to
 * showData, and an event with code 25 reruns that fetch. The loaded detail (mCraftsmanDetail) and
 * the follower count (concern) are shared state: click handlers read the detail for navigation,
 * chat and follow requests, and followCraftsman adjusts concern locally after a successful post.
 * Scrolling fades the title bar in over the first 235 pixels.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.utils.CheckApps;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.utils.DpToPx;
import com.selrovex.base.utils.MapUtil;
import com.selrovex.base.utils.XToastUtil;
import com.selrovex.base.widget.CustomScrollView;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.AppManager;
import com.selrovex.craftsmen.common.manager.VersionManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.AnimationUtil;
import com.selrovex.craftsmen.common.utils.ScreenUtils;
import com.selrovex.craftsmen.common.utils.SuperScreenUtil;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.CraftsmanDetailBean;
import com.selrovex.craftsmen.home.bean.ProductBean;
import com.selrovex.craftsmen.home.bean.VersionBean;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.selrovex.craftsmen.tencent.chat.ChatActivity;
import com.tamic.novate.Novate;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Implements ScrollViewListener so the custom scroll view, wired up in setView, reports its
 * offsets to onScrollChanged.
 */
public class CraftsmanDetailActivity extends BaseActivity
        implements CustomScrollView.ScrollViewListener{

    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.banner_vip_img)
    ImageView bannerVipImg;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.discount_tv)
    TextView discountTv;
    @BindView(R.id.like_off_ll)
    LinearLayout likeOffLayout;
    @BindView(R.id.like_on_ll)
    LinearLayout likeOnLayout;
    @BindView(R.id.banner_vip_img_rl)
    RelativeLayout bannerVipImgRl;
    @BindView(R.id.concern_tv)
    TextView concernTv;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.horizontal_line)
    View horizontalLine;
    @BindView(R.id.show_qualification_ll)
    LinearLayout showQualificationLl;
    @BindView(R.id.vip_expire_tv)
    TextView vipExpireTv;
    @BindView(R.id.vip_expire_ll)
    LinearLayout vipExpireLl;
    @BindView(R.id.store_address_ll_parent)
    LinearLayout storeAddressLl;
    @BindView(R.id.score_img_1)
    ImageView scoreImg1;
    @BindView(R.id.score_img_2)
    ImageView scoreImg2;
    @BindView(R.id.score_img_3)
    ImageView scoreImg3;
    @BindView(R.id.score_img_4)
    ImageView scoreImg4;
    @BindView(R.id.score_img_5)
    ImageView scoreImg5;
    @BindView(R.id.score_text)
    TextView scoreTextTv;
    @BindView(R.id.product_recy)
    RecyclerView productRecy;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.title_bar_center)
    TextView titleBarCenter;
    @BindView(R.id.title_bar_rl)
    RelativeLayout titleBarRl;

    private ProductAdapter productAdapter;
    /**
     * The adapter is built on this list, and showData later reassigns it to the shop's product
     * list. ProductAdapter.convert reads its size to hide the last row's divider, so it must refer
     * to the list the adapter currently shows.
     */
    private ArrayList<ProductBean> productDatas = new ArrayList<>();

    /**
     * Read once in setView. An empty string means no login, and each guarded click below opens
     * LoginActivity instead of acting.
     */
    private String token;
    private String userId;
    /**
     * Null until the first successful fetch. Every click path that reads it first returns early
     * while it is null, except the product item clicks, which can only occur after showData has
     * filled the list.
     */
    private CraftsmanDetailBean mCraftsmanDetail;

    private Novate novate;
    private Gson gson;
    /**
     * Local copy of the follower count, so a follow or unfollow can update the label without
     * refetching.
     */
    private int concern;
    /**
     * Filled asynchronously by the image loads at the end of showData. Each callback appends to
     * both lists together, so they stay paired by index, but their order follows load completion.
     */
    private ArrayList<Integer> imgHeights = new ArrayList<>();
    private ArrayList<Integer> imgWidths = new ArrayList<>();

    @Override
    public void setView() {
        // The layout must be set and bound before any @BindView field is touched below.
        setContentView(R.layout.activity_craftsman_detail);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. It lets onEventMainThread receive SyrEvent
        // posts.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false)
                .statusBarColor(android.R.color.transparent).init();
        // Appended directly to the detail URL. A missing extra becomes the text "null" through
        // string concatenation.
        userId = getIntent().getStringExtra("user_id");

        // The client carries the app's RequestInterceptor built from the same preferences, with
        // caching and logging turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        gson = new Gson();
        token = preferences.getString(Constant.TOKEN, "");

        // The listener is registered here, and onScrollChanged then drives the title bar fade.
        scrollView.setScrollViewListener(this);
        //初始化banner
        banner.setAdapter(new BGABanner.Adapter<LinearLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, String model, int position) {
                SimpleDraweeView sdv_item_fresco_content = itemView.findViewById(R.id.sdv_item_fresco_content);
                sdv_item_fresco_content.setImageURI(Uri.parse(model));
            }
        });
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

            }
        });

        productAdapter = new ProductAdapter(productDatas);
        productRecy.setLayoutManager(new LinearLayoutManager(this));
        productRecy.setAdapter(productAdapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so the bind must
        // come before it.
        productAdapter.bindToRecyclerView(productRecy);
        productAdapter.setEmptyView(R.layout.view_nodata);
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductBean productBean = (ProductBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.buy_tv:
                    // Tapping the buy button or the whole row opens the same product detail. The
                    // craftsman's id, name, avatar and follower count are passed along with it.
                    case R.id.root_view:
                        // Rows without a product id are ignored, so they open nothing.
                        if (productBean == null || TextUtils.isEmpty(productBean.getId()))
                            return;
                            startActivity(new Intent(CraftsmanDetailActivity.this, ProductDetailActivity.class)
                            .putExtra("id", productBean.getId())
                            .putExtra("user_id", mCraftsmanDetail.getUser_id())
                            .putExtra("user_name", mCraftsmanDetail.getUser_name())
                            .putExtra("user_avatar", mCraftsmanDetail.getAvator())
                            .putExtra("user_concern", mCraftsmanDetail.getConcern()));
                        break;
                }
            }
        });

        // The qualification row and its divider show only when both the SuperScreenUtil device
        // check passes and the review flag is 0. Otherwise both stay hidden.
        VersionBean versionBean = VersionManager.getInstance().getVersionBean();
        if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0){
            horizontalLine.setVisibility(View.VISIBLE);
            showQualificationLl.setVisibility(View.VISIBLE);
        }else{
            horizontalLine.setVisibility(View.GONE);
            showQualificationLl.setVisibility(View.GONE);
        }

        // Runs the first fetch once the views, client and token are ready.
        getCraftmanData();
    }

    private void getCraftmanData(){
        Map<String, Object> params = new HashMap();
        // Sends a GET with no query parameters, with the craftsman id appended to the path. The
        // loading indicator opens in onStart, and every later callback closes it.
        novate.rxGet(Urls.GetShopUserDetail + userId, params, new RxStringCallback() {

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            public void onNext(Object tag, String response) {
                closeLoading();
                LogUtils.i(response);
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                // Only code 1 is treated as success. Its "list" payload is parsed a second time
                // into the detail bean, and any other code is dropped without a message.
                if (commonResultsBean.getCode() == 1) {
                    mCraftsmanDetail = gson.fromJson(commonResultsBean.getList(), CraftsmanDetailBean.class);
                    showData(mCraftsmanDetail);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                closeLoading();
                LogUtils.e(e.getMessage());
                // On a network error the whole content area is hidden rather than left half
                // filled.
                rootView.setVisibility(View.GONE);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                closeLoading();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        switch (event.getCode()){
            case 25:
                getCraftmanData();
                break;
        }
    }

    private void showData(CraftsmanDetailBean craftsmanDetailBean){
        // Fills every part of the page from one detail bean. It is called again on each reload, so
        // each view is overwritten in place.
        GlideApp.with(this).load(craftsmanDetailBean.getAvator()).into(headImg);
        nameTv.setText(craftsmanDetailBean.getUser_name());
        // The label shows the count followed by a fixed suffix, and followCraftsman rewrites it in
        // the same format.
        concern = craftsmanDetailBean.getConcern();
        concernTv.setText(concern + "人已关注");

        if (craftsmanDetailBean.getShop() != null) {
            storeNameTv.setText(craftsmanDetailBean.getShop().getShop_name());
            storeAddressTv.setText(craftsmanDetailBean.getShop().getAddress());//门店地址
        }

        //========评分==========
        if (craftsmanDetailBean.getShop() != null) {
            int score = craftsmanDetailBean.getShop().getEnvironment_score();
            if (score == 1) {
                scoreImg1.setBackgroundResource(R.mipmap.score_on_1);
            } else if (score == 2) {
                scoreImg1.setBackgroundResource(R.mipmap.score_on_1);
                scoreImg2.setBackgroundResource(R.mipmap.score_on_2);
            } else if (score == 3) {
                scoreImg1.setBackgroundResource(R.mipmap.score_on_1);
                scoreImg2.setBackgroundResource(R.mipmap.score_on_2);
                scoreImg3.setBackgroundResource(R.mipmap.score_on_3);
            } else if (score == 4) {
                scoreImg1.setBackgroundResource(R.mipmap.score_on_1);
                scoreImg2.setBackgroundResource(R.mipmap.score_on_2);
                scoreImg3.setBackgroundResource(R.mipmap.score_on_3);
                scoreImg4.setBackgroundResource(R.mipmap.score_on_4);
            } else if (score == 5) {
                scoreImg1.setBackgroundResource(R.mipmap.score_on_1);
                scoreImg2.setBackgroundResource(R.mipmap.score_on_2);
                scoreImg3.setBackgroundResource(R.mipmap.score_on_3);
                scoreImg4.setBackgroundResource(R.mipmap.score_on_4);
                scoreImg5.setBackgroundResource(R.mipmap.score_on_5);
            }
            scoreTextTv.setText(craftsmanDetailBean.getShop().getEnvironment_score_txt());
        }
        //=========================

        int height = ((ScreenUtils.getScreenWidth() - DpToPx.dip2px(this, 30)) * 300) / 994;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerVipImgRl.getLayoutParams();
        params.height = height;
        bannerVipImgRl.setLayoutParams(params);

        // A VIP (is_vip 1) hides the promotional banner and shows the expiry and address rows. Any
        // other value does the reverse.
        if (craftsmanDetailBean.getIs_vip() == 1){
            bannerVipImg.setBackgroundResource(R.mipmap.banner_xybj_2);
            //已开通
            bannerVipImgRl.setVisibility(View.GONE);
            vipExpireLl.setVisibility(View.VISIBLE);
            storeAddressLl.setVisibility(View.VISIBLE);
        }else {
            bannerVipImg.setBackgroundResource(R.mipmap.banner_xybj_1);
            bannerVipImgRl.setVisibility(View.VISIBLE);
            vipExpireLl.setVisibility(View.GONE);
            storeAddressLl.setVisibility(View.GONE);
        }
        if (craftsmanDetailBean.getShop() != null) {
            // The carousel is updated only when the shop has images, so a reload with an empty
            // list keeps the previous images.
            if (!CollectionUtil.isEmpty(craftsmanDetailBean.getShop().getTurn_img())) {
                List<String> mBannerDatas = new ArrayList<>(craftsmanDetailBean.getShop().getTurn_img().size());
                for (String imagePath : craftsmanDetailBean.getShop().getTurn_img()) {
                    mBannerDatas.add(imagePath);
                }
                if (banner != null){
                    banner.setData(R.layout.item_banner2, mBannerDatas, null);
                }
            }


            //获取商品
            productDatas = craftsmanDetailBean.getShop().getProduct();
            if (productDatas == null) {
                productDatas = new ArrayList<>();
            }
            productAdapter.setNewData(productDatas);
        }


        // is_concern 1 shows the followed state and 0 shows the unfollowed state. Any other value
        // leaves both layouts as they were.
        if (craftsmanDetailBean.getIs_concern() == 1){
            likeOffLayout.setVisibility(View.GONE);
            likeOnLayout.setVisibility(View.VISIBLE);
        }else if (craftsmanDetailBean.getIs_concern() == 0){
            likeOffLayout.setVisibility(View.VISIBLE);
            likeOnLayout.setVisibility(View.GONE);
        }

        //获取相关宽高
        if (CollectionUtil.isEmpty(craftsmanDetailBean.getImgs()))
            return;
        for (int i = 0; i < craftsmanDetailBean.getImgs().size(); i++){
            // Each image is loaded as a bitmap only to record its pixel size, and nothing is
            // displayed.
            Glide.with(this)
                    .asBitmap()
                    .load(craftsmanDetailBean.getImgs().get(i))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imgHeights.add(resource.getHeight());
                            imgWidths.add(resource.getWidth());
                        }
                    });
        }
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        if(y <= 0){
            // At or above the top, both the bar and its title are fully transparent.
            titleBarRl.setBackgroundColor(Color.argb(0, 255, 255, 255));
            titleBarCenter.setTextColor(Color.argb(0, 255, 255, 255));
        }else if(y > 0 && y <= imageHeight){//实现歌白色透明度渐变
            float scale = (float) y / imageHeight;
            int alpha = (int) (255 * scale);
            titleBarRl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            titleBarCenter.setTextColor(Color.argb(alpha, 51, 51, 51));
        }else {    //过顶部图片范围后，恢复如初
            titleBarRl.setBackgroundColor(Color.argb(255, 255, 255, 255));
            titleBarCenter.setTextColor(Color.argb(255, 51, 51, 51));
        }
    }

    /**
     * Pixel distance over which the title bar fades in. Field initializers run at construction, so
     * it is set before any scroll callback.
     */
    private int imageHeight = 235;
    @OnClick({R.id.like_on_ll, R.id.banner_vip_img, R.id.features_tv,
            R.id.show_qualification_ll, R.id.reservation_btn, R.id.like_off_ll, R.id.store_address_ll,
            R.id.title_bar_back, R.id.title_bar_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_address_ll:
                if (mCraftsmanDetail == null) return;
                // Coordinates at or below zero count as missing, so the map picker is not shown.
                if(mCraftsmanDetail.getShop().getGps_x() <= 0 || mCraftsmanDetail.getShop().getGps_y() <= 0){
                    LogUtils.i("经纬度为空");
                    return;
                }
                QuickPopupBuilder.with(this)
                        .contentView(R.layout.pop_select_map) //设置contentView
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM)
                                .withShowAnimation(AnimationUtil.createVerticalAnimation(1f, 0f, 100))
                                .withDismissAnimation(AnimationUtil.createVerticalAnimation(0f, 1f, 200))
                                .withClick(R.id.gaode_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each map option first checks that the matching app is
                                        // installed and shows a toast when it is not. It passes
                                        // the shop's coordinates and name to MapUtil.
                                        if ((CheckApps.isGaodeMapAvilible(CraftsmanDetailActivity.this))) {
                                            //高德地图坐标
                                            MapUtil.openGaode2(CraftsmanDetailActivity.this,
                                                    mCraftsmanDetail.getShop().getGps_x(),
                                                    mCraftsmanDetail.getShop().getGps_y(),
                                                    mCraftsmanDetail.getShop().getShop_name());
                                        } else {
                                            ToastUtil.showToast("没有安装高德地图");
                                        }
                                    }
                                },true)
                                .withClick(R.id.baidu_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if ((CheckApps.isBaiduMapAvilible(CraftsmanDetailActivity.this))) {
                                            //百度地图坐标
                                            MapUtil.openBaidu2(CraftsmanDetailActivity.this,
                                                    mCraftsmanDetail.getShop().getGps_x(),
                                                    mCraftsmanDetail.getShop().getGps_y(),
                                                    mCraftsmanDetail.getShop().getShop_name());
                                        } else {
                                            ToastUtil.showToast("没有安装百度地图");
                                        }
                                    }
                                },true)
                                .withClick(R.id.cancel_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                },true))
                        .show();
                break;
            case R.id.features_tv:
                if (token.length() > 0) {
                    if (mCraftsmanDetail == null) return;
                    startActivity(new Intent(this, CraftsmanInfoActivity.class)
                            .putExtra("user_id", mCraftsmanDetail.getUser_id()));
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.like_off_ll:
                if (token.length() > 0) {
                    if (mCraftsmanDetail == null) return;
                    // Type "1" is sent from the unfollowed layout. followCraftsman swaps the
                    // layouts only after the server confirms.
                    followCraftsman(mCraftsmanDetail.getUser_id(), "1");

                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.like_on_ll:
                if(token.length() > 0){
                    if (mCraftsmanDetail == null) return;
                    // Type "2" is sent from the followed layout, undoing a follow.
                    followCraftsman(mCraftsmanDetail.getUser_id(), "2");

                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }


                break;
            case R.id.reservation_btn:
                if (token.length() > 0){
                    if (mCraftsmanDetail == null) return;
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(1);
                    // A shop user id that is present and not "0" routes the chat to that shop user
                    // and sets isSendCard to true. Otherwise the chat goes to the craftsman
                    // himself with isSendCard false.
                    if (mCraftsmanDetail.getShop() != null && !TextUtils.isEmpty(mCraftsmanDetail.getShop().getUser_id()) && !"0".equals(mCraftsmanDetail.getShop().getUser_id())){//不存在则使用传过来的


                        //店员或者老板预约
                        chatInfo.setId(mCraftsmanDetail.getShop().getUser_id());//接收方
                        chatInfo.setChatName(mCraftsmanDetail.getShop().getShop_user_name());
                        isSendCard = true;
                    }else {
                        //预约师傅
                        chatInfo.setId(mCraftsmanDetail.getUser_id());//接收方
                        chatInfo.setChatName(mCraftsmanDetail.getUser_name());
                        isSendCard = false;
                    }

                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    // isSendCard is recomputed just above on every booking tap, so the extra
                    // always matches the chosen receiver.
                    intent.putExtra("is_send_card", isSendCard);
                    intent.putExtra("user_avatar", mCraftsmanDetail.getAvator());
                    intent.putExtra("user_name", mCraftsmanDetail.getUser_name());
                    intent.putExtra("user_concern", mCraftsmanDetail.getConcern());
                    intent.putExtra("user_id", mCraftsmanDetail.getUser_id());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }



                break;
            case R.id.show_qualification_ll:
                startActivity(new Intent(this, BusinessQualificationActivity.class));
                break;
            case R.id.banner_vip_img:
                if (token.length() > 0) {
                    // Nothing happens when the detail or its VIP link is missing, even for a
                    // logged-in user.
                    if (mCraftsmanDetail != null && !TextUtils.isEmpty(mCraftsmanDetail.getVip_platinum_url())){
                        startActivity(new Intent(this, JsWebviewActivity.class)
                        .putExtra("appFromPage", "home")
                        .putExtra("fromPage", 1)
                        .putExtra("url", mCraftsmanDetail.getVip_platinum_url()));
                    }

                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.title_bar_close:
                // Hands control to AppManager, with TestActivity named as the exception.
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
                break;
        }
    }

    /**
     * Posts a follow ("1") or unfollow ("2") for the given shop user. On code 1 it applies the
     * change locally: for example, a count of 7 becomes 8 after a follow and 6 after an unfollow.
     * A non-1 code shows the server's message, and a network error shows the generic network
     * toast.
     */
    private void followCraftsman(String userId,String type) {
        Map<String, Object> params = new HashMap();
        params.put("shop_user_id", userId);
        params.put("type", type);
        novate.rxPost(Urls.FollowShopUser, params, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);

                if (commonResultsBean.getCode() == 1) {
                    if ("1".equals(type)) {//关注
                        // The count is changed locally rather than refetched, so it can drift from
                        // the server if other users follow at the same time.
                        concern++;
                        concernTv.setText(concern + "人已关注");
                        likeOffLayout.setVisibility(View.GONE);
                        likeOnLayout.setVisibility(View.VISIBLE);

                        XToastUtil.makeText(CraftsmanDetailActivity.this, "关注成功",1500).show();
                    } else if ("2".equals(type)){//取消关注
                        concern--;
                        concernTv.setText(concern + "人已关注");
                        likeOffLayout.setVisibility(View.VISIBLE);
                        likeOnLayout.setVisibility(View.GONE);

                        XToastUtil.makeText(CraftsmanDetailActivity.this, "取消关注成功",1500).show();
                    }
                    // Posted after either kind of success so that other subscribers can react.
                    // Code 25 is what this activity listens for, not 22.
                    SyrEvent syrEvent = new SyrEvent(22);
                    EventBus.getDefault().post(syrEvent);
                } else {
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * Set on each booking tap, and read only when building the chat intent.
     */
    private boolean isSendCard = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in setView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Renders one product row with its name, original and discounted prices, and image. Row and
     * buy button clicks are routed to the child click listener set up in setView.
     */
    class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

        public ProductAdapter(List<ProductBean> data) {
            super(R.layout.item_product, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductBean item) {
            helper.addOnClickListener(R.id.root_view)
                    .addOnClickListener(R.id.buy_tv)
                    .setText(R.id.product_name_tv, item.getContent())
                    .setText(R.id.product_price_tv, "￥" + item.getPrice())
                    .setText(R.id.discount_price_tv, "￥" + item.getDiscount_price())
                    .setVisible(R.id.line, helper.getAdapterPosition() != productDatas.size() - 1);
            TextView productPriceTv = helper.getView(R.id.product_price_tv);//原来价格
            // Strikes through the original price so it reads as replaced by the discounted price
            // beside it.
            productPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            productPriceTv.getPaint().setAntiAlias(true);

            // Loads the product's main image with the app's rounded-corner transform, using a
            // radius argument of 5.
            GlideApp.with(mContext).load(item.getMain_img()).transform(new GlideRoundTransform(5)).into((ImageView) helper.getView(R.id.product_image));
        }
    }
}
