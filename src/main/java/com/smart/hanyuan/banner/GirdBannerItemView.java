/*
 * Builds one horizontal row of column entries. Each entry is inflated from the given layout with
 * an icon loaded by Glide and the column's name, and is sized to a fifth of the row by weight. A
 * tap calls open: a web link is viewed directly, and any other column is mapped by type, style and
 * content to a column kind name. That name goes to NewsUtil with an id parsed from the content.
 */
package com.smart.hanyuan.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.hanyuan.R;

import java.util.List;

/**
 * One row of up to five module entries (icon and name, one layout each); an entry opens its page.
 */
public class GirdBannerItemView extends LinearLayout {
    /** The column kind of each style of a type 2 (video) column. */
    private static final String[] VOD_STYLES = {"ListvodFragment", "FragmentColNews", "ListvodFragment", "SingleFragment",
            "TianFuFragment", "ListvodFragment", "XWMFragment", "XWMCountryFragment"};
    private final int layout;

    public GirdBannerItemView(Context context, int layout) {
        super(context);
        this.layout = layout;
        // A weight sum of 5 with weight 1 per entry keeps each entry a fifth wide, so a row of 2
        // leaves three fifths empty instead of stretching.
        setWeightSum(5);
    }

    public void attachEntity_Home(List<ColInfoList.ColInfo> list) {
        // Clears entries from an earlier call so the same row can be refilled.
        removeAllViews();
        for (final ColInfoList.ColInfo col : list) {
            View item = LayoutInflater.from(getContext()).inflate(layout, this, false);
            ((TextView) item.findViewById(R.id.gird_item_name)).setText(col.getName());
            GlideApp.with(getContext()).load(col.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .dontAnimate()
                    .into((ImageView) item.findViewById(R.id.gird_item_img));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(col);
                }
            });
            // Width 0 with weight 1 lets the weight alone set each entry's width.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Type 1 is a web link; else the module opens its column as the home tab shows a column of the
     * same type and style (MyColFragment.InitFragments), by TypeinforActivity's kind names.
     */
    private void open(ColInfoList.ColInfo col) {
        if (col.getType() == 1) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(col.getContent())));
            return;
        }
        // Type 5 starts as the subject list and every other type as news. Types 3 and 6 keep this
        // default when no case matches, while type 2 always picks from the style table.
        String type = col.getType() == 5 ? "SubjectListFragment" : "FragmentColNews";
        if (col.getType() == 2) {
            // Styles 0 to 7 index the eight-entry table; a negative or larger style falls back to
            // ListvodFragment.
            type = col.getStyle() >= 0 && col.getStyle() < VOD_STYLES.length ? VOD_STYLES[col.getStyle()] : "ListvodFragment";
        } else if (col.getType() == 3) {
            type = col.getStyle() == 1 ? "HuoDongFragment" : col.getStyle() == 2 ? "LunYingFragment"
                    : col.getStyle() == 100 ? "BigShopFragment" : type;
        } else if (col.getType() == 6) {
            // For type 6 the content string picks the page: "5", "6" and "8" each map to a page,
            // and any other content keeps the news default.
            type = col.getContent().equals("5") ? "UGCBaoLiaoFragment" : col.getContent().equals("6") ? "DateNewsFragment"
                    : col.getContent().equals("8") ? "BianMingFragment" : type;
        }
        // Only an all-digit content is parsed as the id, so "123" gives 123 and "abc" gives 0.
        int id = col.getContent().matches("\\d+") ? Integer.parseInt(col.getContent()) : 0;
        NewsUtil.GoTypeinforActivity(getContext(), id, type, col.getName(), col.getHasbanner());
    }
}
