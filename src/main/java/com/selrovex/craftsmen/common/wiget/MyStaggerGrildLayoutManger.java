/*
 * Staggered grid layout manager whose smooth scroll builds a new LinearSmoothScroller on each call
 * with an adjustable speed. The two setters change the speed field, so they take effect for
 * scrolls started after them.
 */
package com.selrovex.craftsmen.common.wiget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class MyStaggerGrildLayoutManger extends StaggeredGridLayoutManager {

    private float MILLISECONDS_PER_INCH = 1f;//设置滑动快慢的参数
    private Context contxt;

    public MyStaggerGrildLayoutManger(Context context,int spanCount,int orientation) {
        super(spanCount,orientation);
        this.contxt=context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Time per pixel is the field divided by density: the default 1 on a density-3 screen
            // gives about 0.33 ms per pixel. setSpeedSlow and setSpeedFast multiply by density
            // first, so they give 0.3 and 0.03 ms per pixel on any screen.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回滑动一个像素所需要的时间
                return MILLISECONDS_PER_INCH /displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The layout manager supplies the direction toward a target that
                // is not laid out yet.
                return MyStaggerGrildLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
    //放慢滑动速度
    public void setSpeedSlow() {
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.3f;
    }
    //加快滑动速度
    public void setSpeedFast() {
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.03f;
    }
}
