/*
 * Shows one publisher's articles as a card list. Each row takes its cover, title, time and comment
 * count from a news item. The avatar, the display name and the text after the date are the same
 * constructor values on every row. Holders are sized when created, using the context bound in
 * onCreateViewHolder, and filled per item in onBindViewHolder. A null list counts as zero rows.
 */
package com.smart.hanyuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.hanyuan.R;

import java.util.List;

public class PublishinfoAdapter extends BaseRecyclerViewAdapter {
    private List<NewsInfoList.NewsInfo> _list = null;
    private String icon = "";
    private String name = "";
    private String subject = "";

    /**
     * _icon, _name and _subject are stored once and applied to every row. A null or empty _icon
     * leaves the default avatar background.
     */
    public PublishinfoAdapter(RecyclerView recycleview, List<NewsInfoList.NewsInfo> list, String _icon, String _name, String _subject) {
        super(recycleview);
        _list = list;
        icon = _icon;
        name = _name;
        subject = _subject;
    }


    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof PublishViewHolder) {
            final PublishViewHolder viewHolder = (PublishViewHolder) holder;
            NewsInfoList.NewsInfo _item = _list.get(position);
            // Only the item's first image is used as the cover. With none, any pending load into
            // the recycled view is cleared and the default placeholder is set as its background.
            if (_item.getImgs() != null && _item.getImgs().size() > 0) {
                GlideApp.with(getContext()).load(_item.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(viewHolder.image);
            } else {
                GlideApp.with(getContext()).clear(viewHolder.image);
                viewHolder.image.setBackgroundResource(R.mipmap.defaut640_360);
            }
            if (icon != null && icon.length() > 0) {
                GlideApp.with(getContext()).load(icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(viewHolder.icon);
            } else {
                viewHolder.icon.setBackgroundResource(R.mipmap.default_myicon);
            }
            viewHolder.name.setText(name);
            // getTime is multiplied by 1000L, so the product is a long. A seconds value such as
            // 1500000000 becomes 1500000000000 milliseconds without int overflow before DateUtil
            // formats the day, and subject follows after a middle dot.
            viewHolder.time.setText(DateUtil.getDate_day(_item.getTime() * 1000L) + " · " + subject);
            viewHolder.title.setText(_item.getTitle());
            // The comment count is joined straight onto the suffix, so 12 becomes "12条评论".
            viewHolder.commentCount.setText(_item.getComment() + "条评论");
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new PublishViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.publish_item_layout, parent, false));
    }

    public class PublishViewHolder extends BaseViewHolder {
        ImageView icon = (ImageView) $(R.id.tv_icon);
        ImageView image = (ImageView) $(R.id.homepage_sub_item_img);
        TextView name = (TextView) $(R.id.tv_name);
        TextView time = (TextView) $(R.id.tv_time);
        TextView title = (TextView) $(R.id.homepage_sub_item_title);
        TextView commentCount = (TextView) $(R.id.views_news);

        public PublishViewHolder(View view) {
            super(view);
            // The cover height is 9/16 of the screen width less 60. On a 1080-wide screen that is
            // (1080 - 60) * 9 / 16 = 573 after integer truncation. The outer LayoutParams copies
            // the inner one. getContext works here because onCreateViewHolder binds the context
            // before it constructs the holder.
            image.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (DisplayUtil.getScreenWidth(PublishinfoAdapter.this.getContext()) - 60) * 9 / 16)));
        }
    }
}
