// Stand-in for youth's com.youth.banner.Banner (not served for the support library).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Shows its pictures one at a time, turning to the next every two seconds. */
public class Banner extends FrameLayout {

    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            getChildAt(current).setVisibility(INVISIBLE);
            current = (current + 1) % getChildCount();
            getChildAt(current).setVisibility(VISIBLE);
            postDelayed(this, 2000);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Unlike youth's Banner, which pages through a ViewPager that can be swiped, this stub stacks
     * one ImageView per image and only switches which one is visible, so the pages cannot be
     * swiped.
     */
    public Banner start() {
        removeCallbacks(turn);
        removeAllViews();
        current = 0;
        for (int i = 0; i < images.size(); i++) {
            ImageView page = imageLoader.createImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setVisibility(i == 0 ? VISIBLE : INVISIBLE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), page);
        }
        if (images.size() > 1) postDelayed(turn, 2000);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
