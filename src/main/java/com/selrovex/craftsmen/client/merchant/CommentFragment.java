/*
 * Shows a pageable list of comments of one type and lets the merchant reply to any of them.
 * onResume, pull-to-refresh and a sent reply all reload page 1 through getCommentData, and
 * load-more fetches the next page. Page-1 loads take a new requestSeq number, so replies from
 * older requests are dropped. Tapping a row's reply button stores that row's commentId and opens
 * the bottom input bar with the keyboard. A global-layout listener then works out the keyboard
 * height and scrolls the chosen row above the bar. The send button posts the reply with the stored
 * commentId.
 */
package com.selrovex.craftsmen.client.merchant;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.circle.bean.CommentConfig;
import com.selrovex.craftsmen.client.circle.utils.CommonUtils;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.ImageUrlBean;
import com.selrovex.craftsmen.home.ui.NineGridImageAdapter;
import com.selrovex.craftsmen.mine.bean.CommentManageBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论
 * A simple {@link Fragment} subclass.
 * Use the {@link CommentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommentFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the comment type and onCreate reads it back; it
     * becomes the "type" query parameter.
     */
    private static final String ARG_TYPE = "type";
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.comment_recy)
    RecyclerView commentRecy;
    @BindView(R.id.editTextBodyLl)
    LinearLayout edittextbody;    //整个底部拉起栏
    @BindView(R.id.circleEt)
    EditText editText;    //评论输入框
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    Unbinder unbinder;
    private String mType;
    private Gson gson;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private int page = 1;
    private int pageSize = 20;
    /**
     * Request generation number: each page-1 load increments it and every response is checked
     * against it, so only the newest generation is applied.
     */
    private int requestSeq;
    private List<CommentManageBean> datas = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CommentAdapter adapter;
    private PictureParameterStyle mPictureParameterStyle;
    /**
     * Set after the first 401 response, so the list is re-requested at most once per fragment
     * instance when the token is rejected.
     */
    private boolean tokenInvalid = false; //本页面只走一次401
    private Novate novate;
    private CustomApi customApi;

    public CommentFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type 评论类型
     * @return A new instance of fragment CommentFragment.
     */
    public static CommentFragment newInstance(String type) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, mType stays null and the list request is sent with a null
        // type.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
        gson = new Gson();
        preferences = getActivity().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        editor = preferences.edit();
        //图片选择器设置
        getDefaultStyle();
        // The interceptor is given the shared preferences. The same client serves the list GET
        // and, through customApi, the reply call.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        editText.addTextChangedListener(textWatcher);
        // Pull-to-refresh drops page back to 1, which also starts a new request generation in
        // getCommentData.
        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a load-more is cancelled at once, so two requests for different
                // pages don't run together.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1;
                getCommentData();
            }
        });
        adapter = new CommentAdapter(getContext(), datas);
        layoutManager = new LinearLayoutManager(getContext());
        commentRecy.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(commentRecy);
        adapter.setEmptyView(R.layout.view_nodata);
        commentRecy.setAdapter(adapter);
        // While the reply bar is open, a touch on the list closes it and is consumed. Otherwise
        // the list scrolls normally.
        commentRecy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        // Fires when the list reaches its end. It requests whatever page the last successful
        // response left in page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCommentData();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentManageBean commentManageBean = (CommentManageBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.reply_tv:  //回复
                        // Stores the tapped comment's id for the send button and its adapter
                        // position for the keyboard scroll.
                        if (commentManageBean == null) {
                            break;
                        }
                        commentId = commentManageBean.getId();
                        CommentConfig commentConfig = new CommentConfig();
                        commentConfig.circlePosition = position;
                        updateEditTextBodyVisible(View.VISIBLE, commentConfig);
                        break;
                }
            }
        });
        setViewTreeObserver();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, replacing whatever was loaded before.
        page = 1;
        getCommentData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded so the removal runs only when setViewTreeObserver registered a listener. The
        // next onCreateView registers a new one.
        if (globalLayoutListener != null) {
            // The view is already detached here, so the listener is removed from the window's
            // observer, which it joined when the view was attached.
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        unbinder.unbind();
    }

    //======评论回复============================================================
    private int screenHeight; //屏幕高度
    private int editTextBodyHeight; //底部编辑框高度
    private int currentKeyboardH;//软键盘高度
    private int selectCircleItemH;//选中的条目高度
    private int selectCommentItemOffset;//选中的评论与列表底部的偏移量
    /**
     * Kept in a field so onDestroyView can unregister the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * 监听软键盘的高度
     */
    private void setViewTreeObserver() {
        // Runs on every layout pass. The early returns keep the work to changes in keyboard
        // height.
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();
                // Forces the top of the visible frame to the status-bar height, so the subtraction
                // below measures only what the keyboard hides.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // Example: root height 2000, status bar 60, visible bottom 1200 gives 2000 - 1140
                // = 860. With no keyboard the bottom is 2000, giving 60.
                int keyboardH = screenH - (r.bottom - r.top);
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = edittextbody.getHeight();
                // Heights under 150 px count as a closed keyboard. Closing the keyboard this way
                // also hides the bar and clears the draft.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }

                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset());
                }
            }
        });
    }

    // 动态改变列表滚动的位置
    private int getListviewOffset() {
        // Offset from the top of the list at which the selected row is placed. Example: screen
        // 2000, row 300, keyboard 860, bar 120 and offset 0 give 2000 - 300 - 860 - 120 - 360 =
        // 360.
        return screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - 360 + selectCommentItemOffset;
    }

    /**
     * 获取状态栏高度
     *
     * @return 默认为0
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. If it is missing, the id is 0 and the result
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The row is measured here, before the keyboard opens, because the layout listener reads
     * selectCircleItemH once the keyboard height changes. Hiding with a null config also stops
     * further scrolling.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        edittextbody.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            // Clearing the text also makes the text watcher grey out and disable the send button.
            editText.setText("");
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    private CommentConfig commentConfig;

    /**
     * 测量选中条目的高度， 键盘弹出时 用于改变列表的位置
     * @param commentConfig 选中条目的位置信息
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // A null config, as on every hide from a touch or the keyboard, leaves the last measured
        // height as it is.
        if (commentConfig == null)
            return;
        //第一个可见条目的位置
        int firstPosition = layoutManager.findFirstVisibleItemPosition();

        // Layout-manager children are indexed from the first visible row. Example: position 7 with
        // first visible 5 gives child 2. If there is no child at that index, the previous height
        // is kept.
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
    }

    //===========================================================
    private String commentId;

    /**
     * A page-1 call takes a new sequence number. Later pages reuse the current one, so a refresh
     * makes any load-more still in flight stale.
     */
    private void getCommentData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        params.put("type", mType);
        final int seq = page == 1 ? ++requestSeq : requestSeq;
        novate.rxGet(Urls.GetCommentList, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseString) {
                // Example: page 3 is requested under seq 1, then a refresh raises requestSeq to 2.
                // The page-3 response still carries 1 and is dropped.
                if (seq != requestSeq) {
                    return;
                }
                CommonResultsBean bean = gson.fromJson(responseString, CommonResultsBean.class);
                // The refresh spinner is stopped whatever the code.
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                // Code 1 means success. datalist is parsed into a new list that replaces the datas
                // field.
                if (bean.getCode() == 1) {
                    datas = gson.fromJson(bean.getDatalist(),
                            new TypeToken<List<CommentManageBean>>() {
                            }.getType());
                    // An empty page 1 shows the no-data view. Any empty page ends load-more, so
                    // the adapter stops asking for further pages.
                    if (datas.size() == 0) {
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        if (page == 1) {
                            adapter.setNewData(datas);
                        } else {
                            adapter.addData(datas);
                        }
                        // page moves on only after rows arrive. Example: page 1 returns 20 rows,
                        // page becomes 2 and the next load-more asks for page 2.
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else if (bean.getCode() == 401) {
                    LogUtils.i("CommentFragment-token失效");
                    if (!tokenInvalid) {
                        page = 1;
                        getCommentData();
                        tokenInvalid = true;
                    }
                } else {
                    ToastUtil.showToast(bean.getMsg());
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Transport failures show a generic network toast, stop the refresh spinner and
                // mark load-more as failed. page is not changed.
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * 商家评论-回复
     */
    class CommentAdapter extends BaseQuickAdapter<CommentManageBean, BaseViewHolder> {
        private Context mContext;

        public CommentAdapter(Context context, List<CommentManageBean> list) {
            // Rows use item_comment3. The list passed in is the fragment's initial datas, and
            // later pages arrive through setNewData and addData.
            super(R.layout.item_comment3, list);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentManageBean item) {
            GlideApp.with(mContext).load(item.getAvator())
                    .transform(new GlideRoundTransform(5))
                    .into((ImageView) helper.getView(R.id.head_img));
            // Registering reply_tv routes its taps to the fragment's item-child click listener.
            helper.addOnClickListener(R.id.reply_tv)
                    .setText(R.id.name_tv, item.getName())
                    .setText(R.id.time_tv, item.getCreated_at())
                    .setText(R.id.content_tv, item.getContent())
                    .setText(R.id.shop_content_tv, "商家：" + item.getShop_content());
            LinearLayout shop_lay = (LinearLayout) helper.getView(R.id.shop_content_ll);
            LinearLayout reply_lay = (LinearLayout) helper.getView(R.id.reply_ll);
            // A comment that already has shop content shows that content and hides the reply row.
            // One without it shows the reply row.
            if (TextUtils.isEmpty(item.getShop_content())) {
                shop_lay.setVisibility(View.GONE);
                reply_lay.setVisibility(View.VISIBLE);
            } else {
                shop_lay.setVisibility(View.VISIBLE);
                reply_lay.setVisibility(View.GONE);
            }
            RecyclerView imageRecy = helper.getView(R.id.comment_img_recy);
            imageRecy.setLayoutManager(new LinearLayoutManager(mContext));
            ArrayList<String> arrayList = item.getImgs();
            List<ImageUrlBean> demoArraLists = new ArrayList<>();
            // Image lists of exactly 2 or 4 go through createImageUrl with one extra slot. Every
            // other size is copied as is into a single ImageUrlBean.
            if (arrayList.size() != 2 && arrayList.size() != 4) {
                demoArraLists.add(createImageUrl(arrayList, 0, false));
            } else {
                demoArraLists.add(createImageUrl(arrayList, arrayList.size() + 1, true));
            }
            // A new inner adapter is built on each bind and gets the picker style set up in
            // onCreate.
            NineGridImageAdapter adapter = new NineGridImageAdapter(getActivity(), demoArraLists, 1, mPictureParameterStyle);
            imageRecy.setAdapter(adapter);
        }
    }

    //============================================================

    // addLastItem 为 true 时在第三个位置插入占位图片，共 b 张
    private ImageUrlBean createImageUrl(ArrayList<String> items, int b, boolean addLastItem) {
        // With addLastItem set, items are read with an index shifted past slot 2. Example:
        // [a,b,c,d] with b = 5 gives a, b, the fixed URL, c, d. [a,b] with b = 3 gives a, b, the
        // fixed URL.
        List<String> urlData = new ArrayList<>();
        if (addLastItem) {
            for (int j = 0; j < b; j++) {
                if (j == 2) {
                    urlData.add("https://pic4.zhimg.com/02685b7a5f2d8cbf74e1fd1ae61d563b_xll123.jpg");
                } else {
                    // For j above 2 the source index is j - 1, which makes up for the inserted
                    // entry.
                    urlData.add(items.get(j < 2 ? j : j - 1));
                }
            }
        } else {
            urlData.addAll(items);
        }
        return new ImageUrlBean("测试内容", 0, urlData);
    }

    /**
     * 根据输入内容切换发送按钮状态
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
            // The send button is enabled only while the input has at least one character.
            if (editable.length() > 0) {
                sendTv.setEnabled(true);
                sendTv.setTextColor(getContext().getResources().getColor(R.color.colorTextOrange));
            } else {
                sendTv.setTextColor(getContext().getResources().getColor(R.color.colorText99));
                sendTv.setEnabled(false);
            }
        }
    };

    @OnClick({R.id.send_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.send_tv) {  //确定 回复
            String reply = editText.getText().toString();
            // An empty input does nothing. commentId is the one stored by the last reply-button
            // tap.
            if (TextUtils.isEmpty(reply)) {
                return;
            }
            commentReplyActioin(commentId, reply);
        }
    }

    /**
     * 商家评论回复
     * @param id 评论id
     * @param content 回复内容
     */
    private void commentReplyActioin(String id, String content) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the stored comment id and the typed text as "comment_id" and "shop_content".
        map.put("comment_id", id);
        map.put("shop_content", content);
        novate.call(customApi.commentReply(map), new CommonBaseSubscriber<CommonResultsBean>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean bean) {
                LogUtils.i(bean);
                // On success the bar is closed, the text cleared and page 1 reloaded, so the new
                // shop reply shows in its row. On failure only the server message is shown, and
                // the bar stays open with the text kept.
                if (bean.getCode() == 1) {
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                    ToastUtil.showToast(bean.getMsg());
                    page = 1;
                    getCommentData();
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }
        });
    }
    //图片选择器样式
    private void getDefaultStyle() {
        // Built once in onCreate and passed to every image grid the adapter creates. It uses
        // getContext, so the fragment must already be attached.
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 图片列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        // 图片列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        // 专辑列表勾选图标
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 标题栏左侧关闭图标
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        // 标题栏文字颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 标题栏右侧取消按钮文字颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 选择图片样式0/9
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 图片列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_grey);
        // 图片列表已选图片数量样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_grey);
        // 预览界面标题文字颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa632d);
        // 预览界面取消按钮文字颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 预览界面已完成按钮文字颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa632d);
        // 预览界面未完成按钮文字颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        //原图按钮勾选样式  需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        //原图文字颜色 需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(getContext(), R.color.app_color_white);
        //外部预览是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = false;
        //底部导航条背景色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");

    }
}
