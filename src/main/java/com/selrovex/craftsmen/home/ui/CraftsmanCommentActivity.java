/*
 * Lists one user's comments page by page, filtered by a type of 0 to 3 as described on the type
 * field, with pull-to-refresh and load-more. setView binds views, reads the user_id and
 * comment_count extras, builds the Novate client and the list adapter, then fetches the first
 * page. getProductComment sends page, page_size, user_id and type; its callback drops replies
 * whose page or type no longer match the current state, replaces the list on page 1, appends on
 * later pages, and advances page only after a non-empty result. Tab clicks reset page to 1 and
 * refetch with the new type, and each row shows avatar, name, time, text, an optional shop reply
 * and a nested image grid.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.AppManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.picture.PictureSelectorStyleUtil;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.CommentBean;
import com.selrovex.craftsmen.home.bean.ImageUrlBean;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CraftsmanCommentActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.tab_comment_all)
    TextView commentAllTv;
    @BindView(R.id.tab_comment_grate)
    TextView commentGrateTv;
    @BindView(R.id.tab_comment_medium)
    TextView commentMediumTv;
    @BindView(R.id.tab_comment_worse)
    TextView commentWorseTv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.comment_recy)
    RecyclerView commentRecy;

    private CommentAdapter commentAdapter;
    /**
     * Next page to request: starts at 1, goes up by one after each non-empty success, and is reset
     * to 1 by pull-to-refresh and by every tab click.
     */
    private int page =1;
    private int pageSize =20;

    /**
     * Starts as the adapter's backing list, but the callback reassigns it to each parsed page, so
     * afterwards it holds only the latest response, not everything shown.
     */
    private List<CommentBean> commentDatas = new ArrayList<>();

    private Novate novate;
    private Gson gson;
    private String userId;
    /**
     * 评论类型，0:全部,1:好评,2:中评,3:差评
     */
    private int type=0;

    /**
     * Built once in setView and passed to every row's NineGridImageAdapter.
     */
    private PictureParameterStyle mPictureParameterStyle;

    /**
     * Total taken from the intent (0 if absent); it is displayed after each successful response
     * and never recomputed from the loaded data.
     */
    private int commentCount;
    @BindView(R.id.comment_count_tv)
    TextView commentCountTv;

    @Override
    public void setView() {
        setContentView(R.layout.activity_craftsman_comment);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.grayBg)
                .init();
        titleBar.setOnCloseClickListener(new ArtisansTitleBar.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
            }
        });
        Intent intent =getIntent();
        // userId is sent as-is in every request, including null when the extra is missing.
        userId = intent.getStringExtra("user_id");
        commentCount = intent.getIntExtra("comment_count",0);


        //设置图片主题颜色
        mPictureParameterStyle = PictureSelectorStyleUtil.getPictureParameterStyle(this);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        //刷新
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //加载更多未完成时不刷新
                if (commentAdapter.isLoading()) {
                    swipe.setRefreshing(false);
                    return;
                }
                // Restarting at page 1 makes the reply replace the list through setNewData instead
                // of appending.
                page = 1;
                getProductComment();
            }
        });
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)  //可以根据需要是否使用缓存功能
                .addLog(false)
                .build();
        commentAdapter = new CommentAdapter(commentDatas);
        commentRecy.setLayoutManager(new LinearLayoutManager(this));
        commentRecy.setAdapter(commentAdapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding has to
        // come before it.
        commentAdapter.bindToRecyclerView(commentRecy);
        commentAdapter.setEmptyView(R.layout.view_nodata);
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses page as advanced by the last successful non-empty response.
                getProductComment();
            }
        });
        getProductComment();
    }

    private void  getProductComment(){
        Map<String, Object> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("page_size",String.valueOf(pageSize));
        map.put("user_id",userId);
        map.put("type",type);
        // Snapshots of page and type at send time, compared when the reply arrives.
        final int requestPage = page;
        final int requestType = type;

        novate.rxGet(Urls.GetProductComment, map, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                // Example: while the type 0 list is loading page 2, the user taps the good tab, so
                // type becomes 1 and page 1; the late type 0 reply sees requestType 0 != 1 and is
                // ignored. A dropped reply leaves spinner and load-more state untouched.
                if (requestPage != page || requestType != type) {
                    return;
                }
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                // Only code 1 is treated as success; anything else shows the server's message.
                if (commonResultsBean.getCode() == 1) {
                    commentCountTv.setText("("+commentCount+")");
                    if (swipe!=null&&swipe.isRefreshing()){
                        swipe.setRefreshing(false);
                    }
                    // Datalist is parsed as a JSON array of CommentBean.
                    commentDatas = gson.fromJson(commonResultsBean.getDatalist(), new TypeToken<List<CommentBean>>(){}.getType());
                    // An empty page 1 clears the list and shows the empty view; an empty page at
                    // any number ends load-more, and page is not advanced.
                    if (commentDatas.size()==0){
                        if (page ==1){
                            commentAdapter.setEmptyView(R.layout.view_nodata);
                            commentAdapter.setNewData(commentDatas);
                        }
                        commentAdapter.loadMoreEnd();
                    }else {
                        if (page ==1){
                            commentAdapter.setNewData(commentDatas);
                        }else {
                            commentAdapter.addData(commentDatas);
                        }
                        // Advanced only after a non-empty page: page 1 returning 20 items makes
                        // the next load-more ask for page 2.
                        page++;
                        commentAdapter.loadMoreComplete();
                    }
                } else {
                    if (swipe!=null&&swipe.isRefreshing()){
                        swipe.setRefreshing(false);
                    }
                    // loadMoreFail lets the user retry, and since page was not advanced the retry
                    // asks for the same page again.
                    commentAdapter.loadMoreFail();
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                if (swipe!=null&&swipe.isRefreshing()){
                    swipe.setRefreshing(false);
                }
                // Network failure is handled like a server error: spinner stopped, load-more
                // marked failed, page unchanged.
                commentAdapter.loadMoreFail();
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }
    /**
     * With addTestPic, builds length entries where index 2 is a fixed picture URL and images from
     * index 2 on shift one place later: images [a,b,c,d] with length 5 give [a,b,X,c,d], and [a,b]
     * with length 3 give [a,b,X]. Without it, images is copied unchanged and length is ignored.
     * The list is wrapped in an ImageUrlBean with fixed text and 0.
     */
    private ImageUrlBean createImageUrl(ArrayList<String> images, int length, boolean addTestPic) {
        List<String> imgs = new ArrayList<>();
        if (addTestPic) {
            // insert a test picture at index 2, shifting the following images
            for (int i = 0; i < length; i++) {
                if (i == 2) {
                    imgs.add("https://pic4.zhimg.com/02685b7a5f2d8cbf74e1fd1ae61d563b_xll123.jpg");
                } else {
                    imgs.add(images.get(i > 2 ? i - 1 : i));
                }
            }
        } else {
            imgs.addAll(images);
        }
        ImageUrlBean imageUrlBean = new ImageUrlBean("测试内容", 0, imgs);
        return imageUrlBean;
    }

    @OnClick({R.id.tab_comment_all, R.id.tab_comment_grate, R.id.tab_comment_medium, R.id.tab_comment_worse})
    public void onViewClicked(View view) {
        // Each case highlights the chosen tab, greys the other three, sets type, resets page to 1
        // and fetches; the old rows stay visible until the page 1 reply replaces them.
        switch (view.getId()) {
            case R.id.tab_comment_all:
                commentAllTv.setTextColor(getResources().getColor(R.color.colorTextOrangePercent));
                commentGrateTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentMediumTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentWorseTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentAllTv.setBackground(getDrawable(R.drawable.bg_comment_tab_selected));
                commentGrateTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                commentMediumTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                commentWorseTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                type =0;
                page=1;
                getProductComment();
                break;
            case R.id.tab_comment_grate:
                commentAllTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentGrateTv.setTextColor(getResources().getColor(R.color.colorTextOrangePercent));
                commentMediumTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentWorseTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentAllTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                commentGrateTv.setBackground(getDrawable(R.drawable.bg_comment_tab_selected));
                commentMediumTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                commentWorseTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                type =1;
                page=1;
                getProductComment();
                break;
            case R.id.tab_comment_medium:
                commentAllTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentGrateTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentMediumTv.setTextColor(getResources().getColor(R.color.colorTextOrangePercent));
                commentWorseTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentAllTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                commentGrateTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                commentMediumTv.setBackground(getDrawable(R.drawable.bg_comment_tab_selected));
                commentWorseTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                type =2;
                page=1;
                getProductComment();
                break;
            case R.id.tab_comment_worse:
                commentAllTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentGrateTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentMediumTv.setTextColor(getResources().getColor(R.color.colorText33));
                commentWorseTv.setTextColor(getResources().getColor(R.color.colorTextOrangePercent));
                commentAllTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                commentGrateTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                commentMediumTv.setBackground(getDrawable(R.drawable.bg_comment_tab_unselected));
                commentWorseTv.setBackground(getDrawable(R.drawable.bg_comment_tab_selected));
                type =3;
                page=1;
                getProductComment();
                break;
        }
    }

    /**
     * Binds one CommentBean per row using the item_comment layout.
     */
    class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

        public CommentAdapter(List<CommentBean> datas) {
            super(R.layout.item_comment, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentBean commentBean) {
            // Avatar is loaded with a GlideRoundTransform of 5.
            GlideApp.with(CraftsmanCommentActivity.this)
                    .load(commentBean.getUser_avator())
                    .transform(new GlideRoundTransform(5))
                    .into(((ImageView)helper.getView(R.id.head_img)));

            helper.setText(R.id.name_tv,commentBean.getName())
                    .setText(R.id.time_tv,commentBean.getCreated_at())
                    .setText(R.id.content_tv,commentBean.getContent());

            LinearLayout replyLl =helper.getView(R.id.reply_ll);
            // TextUtils.isEmpty treats null as empty; both branches set visibility because
            // recycled rows may carry the previous comment's state.
            if (TextUtils.isEmpty(commentBean.getShop_content())){
                replyLl.setVisibility(View.GONE);
            }else {
                replyLl.setVisibility(View.VISIBLE);
                helper.setText(R.id.shop_content_tv,"商家："+commentBean.getShop_content());
            }

            RecyclerView commentImgRecy = helper.getView(R.id.comment_img_recy);
            // Every bind creates a fresh layout manager and a fresh NineGridImageAdapter holding a
            // single ImageUrlBean.
            commentImgRecy.setLayoutManager(new LinearLayoutManager(mContext));
            ArrayList<String> images = commentBean.getImgs();

            List<ImageUrlBean> imagBeans = new ArrayList<>();
            // For exactly 2 or 4 images, length is size + 1 with the extra picture inserted,
            // giving 3 or 5 entries; any other count is passed through unchanged.
            if (images.size() == 2 || images.size() == 4) {
                imagBeans.add(createImageUrl(images, images.size() + 1,true));
            } else {
                imagBeans.add(createImageUrl(images, 0,false));
            }
            NineGridImageAdapter imagAdapter = new NineGridImageAdapter(CraftsmanCommentActivity.this, imagBeans,1, mPictureParameterStyle);
            commentImgRecy.setAdapter(imagAdapter);
        }
    }
}
