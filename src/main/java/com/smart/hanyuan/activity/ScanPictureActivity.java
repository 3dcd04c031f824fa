/*
 * Shows image urls full screen in a ViewPager with a 1-based "n/total" counter. Both startActivity
 * helpers store the urls under "send_object" and the start position under "send_int". initViews
 * reads them back and builds an adapter that creates one Glide-loaded ImageView per page. A page
 * listener keeps the counter in step as the user swipes.
 */
package com.smart.hanyuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.hanyuan.R;

import java.util.List;

/**
 * 图片浏览：左右滑动查看一组图片，从指定的一张开始；点击图片关闭。
 */
public class ScanPictureActivity extends RxBaseActivity {
    private String[] urls;
    private TextView tvIndex;

    public static void startActivity(Context context, String[] urls, int index) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra("send_object", urls);
        intent.putExtra("send_int", index);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, List<String> urls, int index) {
        // The list overload converts to an array, so both entry points put the same extras on the
        // intent.
        startActivity(context, urls.toArray(new String[0]), index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_picture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The extra must be present, because getCount and the counter read the array's length.
        urls = getIntent().getStringArrayExtra("send_object");
        tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity comparison matches a view to
                // its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                GlideApp.with(ScanPictureActivity.this).load(urls[position]).placeholder(R.mipmap.defaut640_360).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view of a page the pager discards, so only pages near the current
                // one stay in the container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based; on a set of 5 images, position 0 shows "1/5" and
                // position 4 shows "5/5".
                tvIndex.setText((position + 1) + "/" + urls.length);
            }
        });
        // With no "send_int" the pager opens on the first image.
        int index = getIntent().getIntExtra("send_int", 0);
        viewPager.setCurrentItem(index);
        // Selecting the page that is already current, such as index 0, fires no page-selected
        // event, so the counter is set directly here.
        tvIndex.setText((index + 1) + "/" + urls.length);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
