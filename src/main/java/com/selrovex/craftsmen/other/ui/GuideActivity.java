/*
 * Shows a three-page image guide in an XBanner and opens TestActivity when the last page is
 * tapped. onCreate picks a normal or a large image set from the screen height and hands the images
 * to the banner as local resource ids. The adapter paints each page's ImageView from its model.
 * The click listener reacts only to the final page. Both system bars are then set to white, with
 * dark status-bar icons.
 */
package com.selrovex.craftsmen.other.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.utils.ScreenUtils;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.entity.LocalImageInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    private XBanner mXBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        //设置banner
        mXBanner = findViewById(R.id.xbanner);
        List<LocalImageInfo> data = new ArrayList<>();
        // Only heights above 1920 get the _large set; a height of exactly 1920 takes the normal
        // images.
        if (ScreenUtils.getScreenHeight() > 1920) {
            data.add(new LocalImageInfo(R.mipmap.guide_1_large));
            data.add(new LocalImageInfo(R.mipmap.guide_2_large));
            data.add(new LocalImageInfo(R.mipmap.guide_3_large));
        } else {
            data.add(new LocalImageInfo(R.mipmap.guide_1));
            data.add(new LocalImageInfo(R.mipmap.guide_2));
            data.add(new LocalImageInfo(R.mipmap.guide_3));
        }

        // The order of the list fixes the page positions 0 to 2, and the click listener below
        // depends on those positions.
        mXBanner.setBannerData(data);//1、设置图片集合

        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //2、绑定数据
                ImageView imageView = (ImageView) view;
                // The model is the LocalImageInfo added above, and its getXBannerUrl value goes to
                // setImageResource, so it is the drawable id passed to the constructor.
                LocalImageInfo xBannerInfo = (LocalImageInfo) model;
                imageView.setImageResource(xBannerInfo.getXBannerUrl());

            }
        });

        //设置点击监听
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Taps on the first two pages do nothing; finish removes the guide, so Back from
                // TestActivity does not return here.
                if (position == 2) {
                    startActivity(new Intent(GuideActivity.this, TestActivity.class));
                    finish();
                }
            }
        });

        // The dark status font is needed because the status bar is white, which keeps the icons
        // readable.
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .fitsSystemWindows(true)
                .fullScreen(true)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .init();
    }
}
