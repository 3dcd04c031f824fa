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
    private final int layout;

    public GirdBannerItemView(Context context, int layout) {
        super(context);
        this.layout = layout;
        setWeightSum(5);
    }

    public void attachEntity_Home(List<ColInfoList.ColInfo> list) {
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
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Type 1 is a web link, 5 the subjects, 6 a fixed page by content; else content is a column. */
    private void open(ColInfoList.ColInfo col) {
        if (col.getType() == 1) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(col.getContent())));
            return;
        }
        String type = col.getType() == 5 ? "SubjectListFragment" : "FragmentColNews";
        if (col.getType() == 6) {
            type = col.getContent().equals("5") ? "UGCBaoLiaoFragment" : col.getContent().equals("6") ? "DateNewsFragment"
                    : col.getContent().equals("8") ? "BianMingFragment" : type;
        }
        int id = col.getContent().matches("\\d+") ? Integer.parseInt(col.getContent()) : 0;
        NewsUtil.GoTypeinforActivity(getContext(), id, type, col.getName(), col.getHasbanner());
    }
}
