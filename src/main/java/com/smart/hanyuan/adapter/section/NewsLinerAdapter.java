/*
 * Binds one news row per item of a list the caller keeps. Each row gets the title, coloured by
 * read state; a line with the date and comment count; and the first image, or no image at all.
 * Holders are inflated with the parent's context, bound to the base adapter before its first use.
 */
package com.smart.hanyuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.hanyuan.R;

import java.util.List;

/**
 * 简介：新闻列表（标题、时间、评论数，有图时右侧缩略图；已读标题置灰）
 */
public class NewsLinerAdapter extends BaseRecyclerViewAdapter {
    private List<NewsInfoList.NewsInfo> _list;

    public NewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holderBase, int position) {
        if (holderBase instanceof NewsViewHolder) {
            NewsViewHolder holder = (NewsViewHolder) holderBase;
            NewsInfoList.NewsInfo data = _list.get(position);
            holder.title.setText(data.getTitle());
            // Read items take the grey colour and unread ones the dark text colour. The colour is
            // set on every bind so a recycled row does not keep the old one.
            holder.title.setTextColor(getContext().getResources().getColor(data.isReaded() ? R.color.color_b0b0b0 : R.color.text_dark));
            // The time is scaled by 1000 in long arithmetic, so 1500000000 becomes 1500000000000
            // without int overflow. Two spaces separate the date from the count and the 评论 suffix.
            holder.time.setText(DateUtil.getDate_day(data.getTime() * 1000L) + "  " + data.getComment() + "评论");
            // Only the first image is shown. A null or empty image list hides the thumbnail, which
            // also clears a recycled row that had one.
            if (data.getImgs() != null && data.getImgs().size() > 0) {
                holder.image.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(data.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut400_300)
                        .dontAnimate()
                        .into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holderBase, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext runs before getContext is read for the inflater.
        bindContext(parent.getContext());
        return new NewsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_liner_item, parent, false));
    }

    public class NewsViewHolder extends BaseViewHolder {
        TextView title = (TextView) $(R.id.homepage_sub_item_title);
        TextView time = (TextView) $(R.id.tv_time);
        ImageView image = (ImageView) $(R.id.homepage_sub_item_img);

        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
