/*
 * Shows the specialty categories returned by the server as a set of toggleable tags and sends the
 * chosen category ids back. setView builds a Novate client, installs a tag click listener and then
 * calls getMySpecialty. When that request succeeds, it fills list, cateList, preSelectPos and
 * selectedIds in one pass and then attaches a TagAdapter. Tag clicks add or remove ids in
 * selectedIds and restyle the tag. The confirm view joins selectedIds with commas, posts them
 * through customApi.modifySpecialty and closes the screen one second after success. selectedIds is
 * the state shared by the load, the clicks and the submit.
 */
package com.selrovex.craftsmen.client.craftsman;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.widget.flowlayout.FlowLayout;
import com.selrovex.base.widget.flowlayout.TagAdapter;
import com.selrovex.base.widget.flowlayout.TagFlowLayout;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.IndexCateBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的专长页面
 */
public class MySpecialtyActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in setView, and null before that call.
     */
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    /**
     * Tag titles, kept in the same order as cateList, so adapter position i is cateList index i.
     */
    private List<String> list = new ArrayList<>();//标签值
    /**
     * Stays null until a successful load. Tags only exist after it is assigned, so the click
     * listener's lookup by position always has data.
     */
    private List<IndexCateBean> cateList;//标签值列表
    /**
     * The working selection, held as category ids. It is seeded from is_checked, toggled by tag
     * clicks, and joined into the submit request.
     */
    private List<String> selectedIds=new ArrayList<>();//标签被选项Id列表
    /**
     * Positions the server marked as checked at load time. They set the first styling and the
     * adapter's selected list, and tag clicks do not change them.
     */
    private ArrayList<Integer> preSelectPos=new ArrayList<>();//标签被选项position
    private Gson gson;
    private CustomApi customApi;
    private Novate novate;
    /**
     * setContentView has to come before ButterKnife.bind, and bind has to come before
     * setOnTagClickListener, because flowLayout is null until it is bound.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_my_specialty);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.grayBg).init();
        ButterKnife.bind(this);
        gson=new Gson();
        // Builds a client on Constant.BASE_URL using the application context, with a
        // RequestInterceptor built from the activity's preferences, and with caching and logging
        // turned off.
        novate=new Novate.Builder(CraftApplication.getInstance()).baseUrl(Constant.BASE_URL).addInterceptor(new RequestInterceptor(preferences)).addCache(false).addLog(false).build();
        // The submit goes through this typed API. The load calls novate.rxGet directly with a URL
        // instead.
        customApi=novate.create(CustomApi.class);
        //标签选中事件
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //标签获取控件对象，进行处理
                TextView textView = view.findViewById(R.id.text_tv);
                ImageView checkImg=view.findViewById(R.id.check_img);
                // The position indexes cateList directly, which works because the adapter was
                // built from list in the same order.
                String id=cateList.get(position).getId();
                if (selectedIds.contains(id)) {
                    //已选择，变为未选择
                    selectedIds.remove(id);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_unselected));
                    textView.setTextColor(getResources().getColor(R.color.colorText33));
                    checkImg.setVisibility(View.GONE);
                } else {
                    selectedIds.add(id);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_selected));
                    textView.setTextColor(getResources().getColor(R.color.colorTextOrangePercent));
                    checkImg.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        //标签选中监听
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        //获取标签列表
        getMySpecialty();
    }

    //获取标签列表信息
    private void getMySpecialty() {
        // An empty map, so the GET request carries no extra parameters.
        Map<String,Object> map=new HashMap<>();
        // Errors show a network toast and leave the layout empty; cancellation is ignored.
        novate.rxGet(Urls.GetSpecialty, map, new RxStringCallback() {
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {
                // Only code 1 counts as success. Any other code shows the server's msg as a toast.
                CommonResultsBean bean=gson.fromJson(response,CommonResultsBean.class);
                if (bean.getCode()==1){
                    //返回对象成功
                    cateList=gson.fromJson(bean.getList(),new TypeToken<List<IndexCateBean>>(){}.getType());
                    // A null or empty category list leaves the layout empty and shows no message.
                    if (!CollectionUtil.isEmpty(cateList)) {

                        // Cleared so that the server's checked state replaces any earlier
                        // selection.
                        selectedIds.clear();
                        //填充flowLayout
                        for (int i=0;i<cateList.size();i++) {
                            //标签值填充
                            list.add(cateList.get(i).getCate_name());

                            //判断这项是否被选中,1为选中
                            if (cateList.get(i).getIs_checked() == 1) {
                                //被选中
                                preSelectPos.add(i);
                                selectedIds.add(cateList.get(i).getId());
                            }
                        }
                        //设置最大选中数量
                        flowLayout.setMaxSelectCount(cateList.size());
                        TagAdapter<String> adapter = new TagAdapter<String>(list) {
                            @Override
                            public View getView(FlowLayout parent, int position, String itemTitle) {
                                // Inflated with flowLayout as the parent only so it gets the right
                                // layout params. Passing false for attach means the layout itself
                                // adds the view.
                                RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(MySpecialtyActivity.this).inflate(R.layout.item_flow_specialty, flowLayout, false);
                                TextView textView = itemView.findViewById(R.id.text_tv);
                                ImageView checkImg=itemView.findViewById(R.id.check_img);
                                textView.setText(itemTitle);
                                //判断这项是否被选中
                                if (preSelectPos.contains(position)) {
                                    //被选中
                                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_selected));
                                    textView.setTextColor(getResources().getColor(R.color.colorTextOrangePercent));
                                    checkImg.setVisibility(View.VISIBLE);
                                } else {
                                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_unselected));
                                    textView.setTextColor(getResources().getColor(R.color.colorText33));
                                    checkImg.setVisibility(View.GONE);
                                }
                                return itemView;
                            }
                        };
                        flowLayout.setAdapter(adapter);
                        //设置默认选中项
                        adapter.setSelectedList(preSelectPos);
                    }
                }else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }
        });
    }

    @OnClick({R.id.confirm_tv})
    public void onViewClicked(View view) {
        // confirm_tv is the only view bound to this handler, so any other id does nothing.
        if (view.getId() == R.id.confirm_tv) {
            modifyMySpecialty();
        }
    }

    //修改专长
    private void modifyMySpecialty() {
        // With nothing selected, the request is never sent and only a toast is shown.
        if (CollectionUtil.isEmpty(selectedIds)){
            ToastUtil.showToast("请选择职业");
            return;
        }
        HashMap<String,String> map=new HashMap<>();
        // Joins the ids with a comma between them and none after the last. For example, ids ["3",
        // "7", "12"] give "3,7,12", and a single id "3" gives "3".
        String specialty="";
        //拼接专长
        for (int i=0;i<selectedIds.size();i++){
            if (i==selectedIds.size()-1){
                specialty=specialty+ selectedIds.get(i);
            }else {
                specialty=specialty+ selectedIds.get(i)+",";
            }
        }
        map.put("specialty",specialty);
        novate.call(customApi.modifySpecialty(map), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean bean) {
                if (bean.getCode()==1){
                    //修改成功
                    ToastUtil.showToast(bean.getMsg());
                    // A Handler created without a looper argument uses the looper of the thread
                    // running onNext. The 1000 ms delay leaves the success toast visible before
                    // finish().
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },1000);

                }else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }
        });
    }
}
