/*
 * Shows one craftsman's profile: avatar, name, hobby, constellation, description, WeChat id, a
 * photo area and the latest comments. setView binds the views, registers for bus events and builds
 * the HTTP client and both list adapters, then calls getUserDetail. getUserDetail fetches the
 * detail JSON for the "user_id" extra and passes the parsed bean to showUserDetail, which fills
 * the views. An is_vip of 1 shows the full image grid and the readable WeChat id; otherwise a
 * single preview tile and a join prompt are shown instead. Clicks go through onViewClicked, and a
 * SyrEvent with code 27 fetches the detail again until onDestroy unregisters.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.utils.DpToPx;
import com.selrovex.base.utils.SystemUtil;
import com.selrovex.base.utils.XToastUtil;
import com.selrovex.base.widget.ArtisansTitleBar;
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
import com.selrovex.craftsmen.common.picture.GlideEngine;
import com.selrovex.craftsmen.common.picture.PictureSelectorStyleUtil;
import com.selrovex.craftsmen.common.utils.ScreenUtils;
import com.selrovex.craftsmen.common.utils.SuperScreenUtil;
import com.selrovex.craftsmen.home.bean.CommentAllBean;
import com.selrovex.craftsmen.home.bean.CommentBean;
import com.selrovex.craftsmen.home.bean.CraftsmanDetailNewBean;
import com.selrovex.craftsmen.home.bean.VersionBean;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.tamic.novate.Novate;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CraftsmanInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.hobby_tv)
    TextView hobbyTv;
    @BindView(R.id.constellation_tv)
    TextView constellationTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.desc_ll)
    LinearLayout descLl;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.wechat_tv)
    TextView wechatTv;
    @BindView(R.id.copy_wechat_iv)
    ImageView copyWechatImg;
    @BindView(R.id.join_vip_ll)
    LinearLayout joinVipLl;
    @BindView(R.id.stagger_ll)
    LinearLayout staggerLl;
    @BindView(R.id.stagger_ll2)
    LinearLayout staggerLl2;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.comment_count_tv)
    TextView commentCountTv;
    @BindView(R.id.show_all_ll)
    LinearLayout showAllLl;
    @BindView(R.id.comment_recy)
    RecyclerView commentRecy;
    @BindView(R.id.qualification_tv)
    TextView qualificationTv;

    /**
     * Backed by commentDatas at first; showUserDetail swaps in the comment list from each response
     * with setNewData.
     */
    private CommentAdapter commentAdapter;
    private List<CommentBean> commentDatas = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView imageRecy;
    private ImagesAdapter imagesAdapter;
    /**
     * Created in setView before the adapter that wraps it, then replaced by the bean's image list
     * on each VIP response.
     */
    private List<String> imageList;

    private Novate novate;
    private Gson gson;
    private String userId;
    /**
     * Null until the first response whose code is 1; showUserDetail and the click handlers read it
     * from here.
     */
    private CraftsmanDetailNewBean mCraftsmanDetailNewBean;
    /**
     * Total taken from comment_all.count, not the size of the shown list; passed on to the full
     * comment screen.
     */
    private int commentCount = 0;

    @BindView(R.id.unvip_image)
    CardView unVipImage;
    @BindView(R.id.join_vip_rl)
    RelativeLayout joinVipRl;
    @BindView(R.id.place_holder_image)
    ImageView placeHolderImage;
    private PictureParameterStyle mPictureParameterStyle;
    /**
     * Holds at most one entry, the first image, so the single tile in the non-VIP layout can open
     * a preview.
     */
    private List<LocalMedia> singleImageList = new ArrayList<>();//用作显示一张的图片

    /**
     * Rebuilt from imageList in the same order, so a tapped grid position indexes the matching
     * entry for the preview.
     */
    private List<LocalMedia> multiImageList = new ArrayList<>();//多张图片的集合们


    @Override
    public void setView() {
        // The layout must be inflated before ButterKnife.bind, because binding looks its views up
        // in it.
        setContentView(R.layout.activity_craftsman_info);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; until then a posted SyrEvent can trigger a
        // reload.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.colorYellowBg)
                .init();
        imageList = new ArrayList<>();
        gson = new Gson();
        // One client per screen, with caching and logging off; the interceptor is given the shared
        // preferences.
        novate = new Novate.Builder(CraftApplication.getInstance()).
                baseUrl(Constant.BASE_URL).
                addInterceptor(new RequestInterceptor(preferences))
                .addCache(false).
                addLog(false).
                build();
        // Appended to the request path in getUserDetail and forwarded to the comment screen.
        userId = getIntent().getStringExtra("user_id");
        mPictureParameterStyle = PictureSelectorStyleUtil.getPictureParameterStyle(this);
        imagesAdapter = new ImagesAdapter(imageList);
        imageRecy.setLayoutManager(new GridLayoutManager(this, 3));
        imagesAdapter.bindToRecyclerView(imageRecy);
        imageRecy.setAdapter(imagesAdapter);
        imagesAdapter.setHeaderAndEmpty(true);
        // root_view is registered as a child click in ImagesAdapter.convert; the tap position is
        // used directly as the preview index into multiImageList.
        imagesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.root_view:
                        if (!CollectionUtil.isEmpty(multiImageList)) {
                            PictureSelector.create(CraftsmanInfoActivity.this).setPictureStyle(mPictureParameterStyle)
                                    .isNotPreviewDownload(false).imageEngine(
                                    GlideEngine.createGlideEngine()).openExternalPreview(position, multiImageList);

                        }
                        break;
                }
            }

        });


        commentAdapter = new CommentAdapter(commentDatas);
        commentRecy.setLayoutManager(new LinearLayoutManager(this));//布局
        commentRecy.setAdapter(commentAdapter);
        commentAdapter.bindToRecyclerView(commentRecy);
        // Shown whenever the comment list handed to the adapter is empty.
        commentAdapter.setEmptyView(R.layout.comment_nodata);
        VersionBean bean = VersionManager.getInstance().getVersionBean();
        // The qualification link is visible only on devices where SuperScreenUtil.isHuawei() is
        // true and the version bean's is_review_complete is 0; every other case hides it.
        if (SuperScreenUtil.isHuawei() && (bean.getIs_review_complete() == 0)) {
            qualificationTv.setVisibility(View.VISIBLE);
        } else {
            qualificationTv.setVisibility(View.GONE);
        }
        // Called last, because showUserDetail writes into both adapters created above.
        getUserDetail();
    }


    /**
     * @see #onEventMainThread(SyrEvent) 更新用户基本信息，比如微信号
     */
    private void getUserDetail() {
        // No query parameters; the user id travels in the path.
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.GetShopUserDetailNew + userId, map, new RxStringCallback() {
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Failures are only logged, so the screen keeps whatever it showed before.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onNext(Object tag, String s) {
                LogUtils.i(s);
                CommonResultsBean bean = gson.fromJson(s, CommonResultsBean.class);
                // The envelope's list field carries the detail JSON as a string, which is parsed a
                // second time; any code other than 1 is ignored silently.
                if (bean.getCode() == 1) {
                    mCraftsmanDetailNewBean = gson.fromJson(bean.getList(), CraftsmanDetailNewBean.class);
                    showUserDetail();
                }
            }
        });
    }

    private void showUserDetail() {
        GlideApp.with(this).load(mCraftsmanDetailNewBean.getAvator()).into(headImg);
        // is_vip 0 masks the id and shows the join link, 1 shows the id and its copy button; any
        // other value leaves these three views unchanged.
        if (mCraftsmanDetailNewBean.getIs_vip() == 0) {
            wechatTv.setText("********");
            copyWechatImg.setVisibility(View.GONE);
            joinVipLl.setVisibility(View.VISIBLE);
        } else if (mCraftsmanDetailNewBean.getIs_vip() == 1) {
            wechatTv.setText(mCraftsmanDetailNewBean.getWx_id());
            copyWechatImg.setVisibility(View.VISIBLE);
            joinVipLl.setVisibility(View.GONE);
        }
        hobbyTv.setText(mCraftsmanDetailNewBean.getHobby());
        constellationTv.setText(mCraftsmanDetailNewBean.getConstellation());

        if (TextUtils.isEmpty(mCraftsmanDetailNewBean.getDesc())) {
            descLl.setVisibility(View.GONE);
        } else {
            descLl.setVisibility(View.VISIBLE);
            descTv.setText(mCraftsmanDetailNewBean.getDesc());
        }

        // user_name wins, shop_user_name is the fallback; if both are empty, nameTv keeps its
        // previous text.
        if (!TextUtils.isEmpty(mCraftsmanDetailNewBean.getUser_name())) {
            nameTv.setText(mCraftsmanDetailNewBean.getUser_name());
        } else if (!TextUtils.isEmpty(mCraftsmanDetailNewBean.getShop_user_name())) {
            nameTv.setText(mCraftsmanDetailNewBean.getShop_user_name());
        }

        // Set again on every reload; closing finishes every activity except TestActivity.
        titleBar.setOnCloseClickListener(new ArtisansTitleBar.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
            }
        });
        if (mCraftsmanDetailNewBean.getIs_vip() == 1) {
            staggerLl.setVisibility(View.VISIBLE);
            staggerLl2.setVisibility(View.GONE);
            // The grid list and multiImageList are refilled together so preview positions match
            // grid positions; an empty image list leaves an empty grid.
            imageList = mCraftsmanDetailNewBean.getImgs();
            multiImageList.clear();
            for (int i = 0; i < imageList.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(imageList.get(i));
                multiImageList.add(media);
            }
            imagesAdapter.setNewData(imageList);

        } else {
            staggerLl2.setVisibility(View.VISIBLE);
            staggerLl.setVisibility(View.GONE);
            //适配这个图片的大小
            int width = ScreenUtils.getScreenWidth() - DpToPx.dip2px(this, 50 * 2);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) unVipImage.getLayoutParams();
            layoutParams.width = width / 3;
            layoutParams.height = width / 3;
            unVipImage.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) joinVipRl.getLayoutParams();
            layoutParams2.width = width / 3;
            layoutParams2.height = width / 3;
            joinVipRl.setLayoutParams(layoutParams2);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) placeHolderImage.getLayoutParams();
            layoutParams3.width = width / 3;
            layoutParams3.height = width / 3;
            placeHolderImage.setLayoutParams(layoutParams3);
            // Cleared first so a reload never previews an image from an earlier response; only the
            // first image is kept.
            singleImageList.clear();
            if (!CollectionUtil.isEmpty(mCraftsmanDetailNewBean.getImgs())) {
                LocalMedia media = new LocalMedia();
                media.setPath(mCraftsmanDetailNewBean.getImgs().get(0));
                singleImageList.add(media);

                GlideApp.with(this)
                        .load(mCraftsmanDetailNewBean.getImgs().get(0))
                        .transform(new GlideRoundTransform(5))
                        .into(imageView);
            }
        }
        CommentAllBean commentAll = mCraftsmanDetailNewBean.getComment_all();
        commentCount = commentAll.getCount();
        // Shows the total in parentheses, e.g. a count of 12 renders "(12)".
        commentCountTv.setText("(" + commentAll.getCount() + ")");
        // Both branches load the list; an empty list hides the show-all link and ends loading, a
        // non-empty one shows it.
        if (commentAll.getList().size() <= 0) {
            showAllLl.setVisibility(View.GONE);
            commentAdapter.setNewData(commentAll.getList());
            commentAdapter.loadMoreEnd();
        } else {
            showAllLl.setVisibility(View.VISIBLE);
            commentAdapter.setNewData(commentAll.getList());
            commentAdapter.loadMoreComplete();
        }

    }

    @OnClick({R.id.copy_wechat_iv, R.id.join_vip_ll, R.id.image, R.id.show_all_ll, R.id.qualification_tv, R.id.join_vip_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_wechat_iv:
                // Copies whatever the text view shows; the copy button is visible only when is_vip
                // is 1, so it is the real id then.
                String wechat = wechatTv.getText().toString();
                if (!TextUtils.isEmpty(wechat)) {
                    SystemUtil.copyText2Clipboard(this, wechat);
                    XToastUtil.makeText(this, "微信号已复制", 1500).show();
                }

                break;
            // Both join views open the VIP privilege page from the bean in a web view with fixed
            // extras.
            case R.id.join_vip_rl:
            case R.id.join_vip_ll:
                startActivity(new Intent(this, JsWebviewActivity.class).
                        putExtra("appFromPage", "home").
                        putExtra("url", mCraftsmanDetailNewBean.getVip_privilege_url()).
                        putExtra("fromPage", 3));
                break;
            case R.id.image:
                // Opens a preview only when a first image was loaded in the non-VIP layout.
                if (!CollectionUtil.isEmpty(singleImageList)) {
                    PictureSelector.create(CraftsmanInfoActivity.this)
                            .setPictureStyle(mPictureParameterStyle)
                            .isNotPreviewDownload(false)// 预览图片长按是否可以下载 true or false
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                            .openExternalPreview(0, singleImageList);

                }

                break;
            case R.id.show_all_ll:
                // Hands over the total count and the same user id the detail was fetched with.
                startActivity(new Intent(this, CraftsmanCommentActivity.class).putExtra("comment_count", commentCount).putExtra("user_id", userId));
                break;
            case R.id.qualification_tv:
                if (mCraftsmanDetailNewBean != null) {
                    // Uses the user id from the loaded bean, so the link does nothing before the
                    // first successful response.
                    startActivity(new Intent(this, CraftsmanQualificationActivity.class).putExtra("user_id", mCraftsmanDetailNewBean.getUser_id()));
                }
                break;
        }
    }


    /**
     * @param syrEvent 更新用户基本信息，比如微信号
     */
    @Subscribe
    public void onEventMainThread(SyrEvent syrEvent) {
        // Only code 27 refetches the detail; other codes are ignored.
        if (syrEvent.getCode() == 27) {
            getUserDetail();
        }
    }

    /**
     * 展示图片的适配器
     */
    class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImagesAdapter(List<String> data) {
            super(R.layout.item_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            LinearLayout rootView = helper.getView(R.id.root_view);
            ImageView titleImageView = helper.getView(R.id.title_image);
            //适配这个图片的大小
            int width = ScreenUtils.getScreenWidth() - DpToPx.dip2px(CraftsmanInfoActivity.this, 60) - 10 * 4;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleImageView.getLayoutParams();
            layoutParams.width = width / 3;
            layoutParams.height = width / 3;
            titleImageView.setLayoutParams(layoutParams);

            int itemIndex = helper.getLayoutPosition();//当前是第几项
            // The column decides the padding: position 4 gives remainder 1, the middle column,
            // padded 10 px on both sides; outer columns pad only their inner side, so adjacent
            // columns sit 20 px apart.
            int remainder = itemIndex % 3;//当前在一个三列的里面是第几个
            if (remainder == 0) {
                rootView.setPadding(0, 0, 10, 20);
            } else if (remainder == 1) {
                rootView.setPadding(10, 0, 10, 20);
            } else if (remainder == 2) {
                rootView.setPadding(10, 0, 0, 20);
            }
            GlideApp.with(CraftsmanInfoActivity.this)
                    .load(item)
                    .into(titleImageView);

            // Makes the item's root a child-click target, routing taps to the listener set in
            // setView.
            helper.addOnClickListener(R.id.root_view);
        }

    }

    /**
     * 评论的适配器
     */
    class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

        public CommentAdapter(List<CommentBean> data) {
            super(R.layout.item_comment2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentBean item) {
            ImageView headImageView = helper.getView(R.id.head_img);

            // Each commenter's avatar is drawn with a 5-radius rounded transform, like the non-VIP
            // image tile.
            GlideApp.with(CraftsmanInfoActivity.this)
                    .load(item.getUser_avator())
                    .transform(new GlideRoundTransform(5))
                    .into(headImageView);

            // Fills name, creation time and content from the comment in one chained call on the
            // holder.
            helper.setText(R.id.name_tv, item.getName()).setText(R.id.time_tv, item.getCreated_at()).setText(R.id.content_tv, item.getContent());

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from holding this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
