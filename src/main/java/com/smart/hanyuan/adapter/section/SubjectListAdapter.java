/*
 * Lists activity items as cards with a wide image, a title, a posting date and a flag icon.
 * onCreateViewHolder binds the parent's context and inflates huodong_item. onBindViewHolder reads
 * the item at the position, fills the holder, then hands over to the base class. A null list
 * counts as zero rows.
 */
package com.smart.hanyuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.hanyuan.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class SubjectListAdapter extends BaseRecyclerViewAdapter {
    private List<SubjectContent.Subject> _list = null;

    public SubjectListAdapter(RecyclerView recycleview, List<SubjectContent.Subject> list) {
        super(recycleview);
        _list = list;
    }


    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof HuoDongViewHolder) {
            HuoDongViewHolder huodongViewHolder = (HuoDongViewHolder) holder;
            SubjectContent.Subject subject = _list.get(position);
            // Size and image are set only when an image URL exists. Otherwise a reused holder's
            // picture is cleared; it keeps the previous item's size.
            if (subject.getImg() != null && subject.getImg().length() > 0) {
                // The height is the screen width less 40, divided by 16 with truncation and then
                // multiplied by 6. On a 1080-wide screen: 1040 / 16 = 65 and 65 * 6 = 390.
                int imageWidth = DisplayUtil.getScreenWidth(getContext()) - 40;
                huodongViewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        imageWidth / 16 * 6));
                GlideApp.with(getContext()).load(subject.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_240)
                        .dontAnimate()
                        .into(huodongViewHolder.image);
            } else {
                GlideApp.with(getContext()).clear(huodongViewHolder.image);
            }
            huodongViewHolder.hd_title.setText(subject.getTitle());
            // The time is in seconds; multiplying by 1000L turns it into a long millisecond value
            // for DateUtils.
            huodongViewHolder.postTime.setText(DateUtils.getDateThree(subject.getTime() * 1000L));
            // The flag's background and visibility are set on every bind, so every recycled view
            // shows the flag.
            huodongViewHolder.flagImage.setBackgroundResource(R.drawable.flag_huodong);
            huodongViewHolder.flagImage.setVisibility(View.VISIBLE);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before getContext is used, both for inflation here and in later
        // binds.
        bindContext(parent.getContext());
        return new HuoDongViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.huodong_item, parent, false));
    }

    /**
     * Views are found by field initializers, which run after super(view) returns.
     */
    public class HuoDongViewHolder extends BaseViewHolder {
        ImageView image = (ImageView) $(R.id.hd_img);
        public TextView hd_title = (TextView) $(R.id.hd_title);
        TextView postTime = (TextView) $(R.id.hd_posttime);
        ImageView flagImage = (ImageView) $(R.id.hd_img_flag);

        public HuoDongViewHolder(View view) {
            super(view);
        }
    }
}
