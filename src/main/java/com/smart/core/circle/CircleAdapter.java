/*
 * Binds circle posts to rows that all inflate one layout. The post's media url chooses the row
 * kind: a post with a url gets a video holder whose cover is its first image, and any other post
 * gets a grid holder filled with its images. Each holder's constructor hides the part of the
 * layout it does not use. Every tap goes to the MyZanClickListener given at construction, which
 * decides what to open or like.
 */
package com.smart.core.circle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.SmartGridView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.GridAdapter;

import java.util.List;

/**
 * Circle posts: picture posts (a grid of their pictures) and video posts (a cover; a tap plays it).
 * The text opens the post, the avatar the poster, the thumb likes it.
 */
public class CircleAdapter extends BaseRecyclerViewAdapter {
    /**
     * View type for posts with a media url; 0 is the picture type.
     */
    private static final int TYPE_VOD = 1;
    private final List<CircleItem.Circle> _list;
    private final MyZanClickListener mListener;

    public CircleAdapter(RecyclerView recyclerView, List<CircleItem.Circle> list, MyZanClickListener listener) {
        super(recyclerView);
        _list = list;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The media url alone decides the type. For example, a post with a mediaurl and three imgs
        // still shows as video.
        return StringUtil.isEmpty(_list.get(position).getMediaurl()) ? 0 : TYPE_VOD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in the base adapter so the getContext calls during binding
        // work.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.circle_item_layout, parent, false);
        // Both kinds inflate the same layout; the holder constructors switch its grid and video
        // parts.
        return viewType == TYPE_VOD ? new CircleVodViewHolder(view) : new CircleItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final CircleItem.Circle circle = _list.get(position);
        CircleHolder h = (CircleHolder) holder;
        GlideApp.with(getContext()).load(circle.getUserface()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(h.icon);
        h.name.setText(circle.getUsername());
        // The stored time is multiplied by 1000 before formatting, turning seconds into
        // milliseconds.
        h.time.setText(DateUtil.getDate(circle.getTime() * 1000));
        h.content.setText(circle.getContent());
        h.content.setVisibility(StringUtil.isEmpty(circle.getContent()) ? View.GONE : View.VISIBLE);
        // An isdigg of 1 selects one drawable and the red count colour; any other value selects
        // the other pair.
        h.dianzan.setBackgroundResource(circle.getIsdigg() == 1 ? R.drawable.bottom_good_image_nor : R.drawable.bottom_good_image);
        h.digg.setText(circle.getDiggs() + "");
        h.digg.setTextColor(getContext().getResources().getColor(circle.getIsdigg() == 1 ? R.color.red : R.color.color_b0b0b0));
        h.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(circle);
            }
        });
        h.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onUserIconClick(circle);
            }
        });
        // One listener serves both the thumb and the count, so a tap on either likes the post; the
        // holder is passed along with the post.
        View.OnClickListener zan = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemZanClick(holder, circle);
            }
        };
        h.dianzan.setOnClickListener(zan);
        h.digg.setOnClickListener(zan);
        // The holder's class matches the view type chosen for this position, which decides which
        // of the two casts applies.
        if (holder instanceof CircleVodViewHolder) {
            ImageView cover = ((CircleVodViewHolder) holder).cover;
            // A video post with no images loads null, so the placeholder is shown.
            GlideApp.with(getContext()).load(circle.getImgs() == null || circle.getImgs().isEmpty() ? null : circle.getImgs().get(0))
                    .centerCrop().placeholder(R.mipmap.defaut640_360).into(cover);
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An index of -1 marks a tap on the video cover; grid taps pass the picture's
                    // index, counting from 0.
                    mListener.onItemImgClick(holder, circle, -1);
                }
            });
        } else {
            ((CircleItemViewHolder) holder).grid.setAdapter(new GridAdapter(getContext(), circle.getImgs(),
                    new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> imgs, int index) {
                            mListener.onItemImgClick(holder, circle, index);
                        }
                    }));
        }
        // The base class bind runs last, after this row's views and listeners are set.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Views are looked up with $ in field initialisers, which run after super(itemView), so
     * itemView is already set.
     */
    abstract class CircleHolder extends BaseViewHolder {
        ImageView icon = $(R.id.circle_icon);
        TextView name = $(R.id.circle_name);
        TextView time = $(R.id.circle_time);
        TextView content = $(R.id.circle_content);
        public View dianzan = $(R.id.circle_dianzan);
        public TextView digg = $(R.id.circle_digg);

        CircleHolder(View itemView, boolean vod) {
            super(itemView);
            // Shows either the grid or the video part of the shared layout; a vod of true picks
            // the video part.
            $(R.id.circle_grid).setVisibility(vod ? View.GONE : View.VISIBLE);
            $(R.id.circle_vod).setVisibility(vod ? View.VISIBLE : View.GONE);
        }
    }

    public class CircleItemViewHolder extends CircleHolder {
        SmartGridView grid = $(R.id.circle_grid);

        public CircleItemViewHolder(View itemView) {
            super(itemView, false);
        }
    }

    public class CircleVodViewHolder extends CircleHolder {
        ImageView cover = $(R.id.circle_vod_img);

        public CircleVodViewHolder(View itemView) {
            super(itemView, true);
        }
    }

    /**
     * Implemented by each screen that lists posts, as CircleReplyActivity does.
     */
    public interface MyZanClickListener {
        void onItemClick(CircleItem.Circle circle);

        void onUserIconClick(CircleItem.Circle circle);

        void onItemZanClick(BaseViewHolder holder, CircleItem.Circle circle);

        void onItemImgClick(BaseViewHolder holder, CircleItem.Circle circle, int index);
    }
}
