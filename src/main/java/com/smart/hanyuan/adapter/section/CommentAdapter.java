/*
 * Fills each comment row of a BaseQuickAdapter list from a CommentList.Comment: a circular avatar,
 * a reply-count label, the content, a delete action, the name, a like count with an icon and the
 * time. The content is either plain collapsible text or an HTML line that quotes the comment being
 * replied to. No tap is handled here; each is forwarded to the MyItemClickListener passed to the
 * constructor, and every handler skips the call when that listener is null.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.hanyuan.R;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter {
    /**
     * Used on every bind for the Glide request, the circle transform and the like-icon drawable
     * lookups.
     */
    private Context mContext;
    /**
     * Receives all taps from the rows; may be null, so each click handler checks it before
     * calling.
     */
    MyItemClickListener mListener;


    /**
     * onItemClick(comment) fires from a plain content tap, onItemClick(holder, comment) from the
     * like count, and onDeleteClick from the delete view, which is shown only on the user's own
     * comments.
     */
    public interface MyItemClickListener {
        void onItemClick(CommentList.Comment comment);

        void onItemClick(BaseViewHolder holder, CommentList.Comment comment);

        void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment);
    }

    /**
     * Elements must be CommentList.Comment because convert casts each item to that type; a list
     * holding anything else throws ClassCastException on bind.
     */
    public CommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentList.Comment> data, MyItemClickListener listener) {
        super(layoutResId, data);
        this.mContext = context;
        this.mListener = listener;
    }


    @Override
    protected void convert(final BaseViewHolder holder, Object object) {
        final CommentList.Comment comment = (CommentList.Comment) object;
        // The placeholder shows until the avatar loads, the circle transform crops it, and
        // dontAnimate skips Glide's fade so a recycled row swaps images at once.
        GlideApp.with(mContext)
                .load(comment.getUserface())
                .fitCenter()
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .placeholder( R.mipmap.default_myicon )
                .transform( new GlideCircleTransform( mContext ) )
                .dontAnimate()
                .into( ((ImageView) holder.getView( R.id.iv_avatar )) );

        // A positive count is shown with its number, for example 3 gives "   3回复   ", while zero
        // or a negative count shows the label alone; the spaces pad the tap area's text.
        if (comment.getReplys() > 0) {
            holder.setText( R.id.tv_reply, "   " + comment.getReplys() + "回复   " );
        } else {
            holder.setText( R.id.tv_reply, "   回复   " );
        }

        // A non-empty reply username switches to an HTML line: the comment in black, then
        // "//@name:" with the name in blue, then the quoted reply text. The users' text is escaped,
        // and such a line takes no tap (a recycled row drops the earlier comment's listener).
        if (comment.getReplyusername() != null && comment.getReplyusername().length() > 0) {
            holder.setText( R.id.tv_content, Html.fromHtml( "<font color='black'>" +
                    TextUtils.htmlEncode( "" + comment.getContent() ) +
                    "//</font>" +
                    "<font color='#4a6ba0'>@" +
                    TextUtils.htmlEncode( comment.getReplyusername() ) +
                    "</font>" +
                    "<font color='black'>:" +
                    TextUtils.htmlEncode( "" + comment.getReplycontent() ) +
                    "</font>" ) );
            holder.getView( R.id.tv_content ).setOnClickListener( null );
        } else {
            ((CollapsibleTextView) holder.getView( R.id.tv_content )).setFullString( comment.getContent() );
            ((CollapsibleTextView) holder.getView( R.id.tv_content )).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the plain-text branch installs this handler, so only comments that
                    // quote no reply report a content tap.
                    if (mListener != null) {
                        mListener.onItemClick( comment );
                    }
                }
            } );
        }

        // Only the value 1 shows delete; any other value hides it with GONE, so it also takes no
        // layout space.
        if (comment.getIsself() == 1) {
            holder.getView(R.id.tv_delete).setVisibility( View.VISIBLE );
            holder.getView(R.id.tv_delete).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDeleteClick( holder, comment );
                    }
                }
            } );
        } else {
            holder.getView(R.id.tv_delete).setVisibility( View.GONE );
        }

        // The time is taken as seconds and turned into milliseconds; the long literal makes the
        // product long, since an int product would overflow above 2,147,483 seconds.
        holder.setText( R.id.tv_name, comment.getUsername() )
                .setText( R.id.tv_like_count, comment.getDiggs() + "" )
                .setText( R.id.tv_time, DateUtil.getDate( comment.getTime() * 1000L ) );

        Drawable drawableLeft = null;
        // An isdigg of 0 picks zan and any other value picks zan_nor, so each bind resets the icon
        // for a recycled row.
        if (comment.getIsdigg() == 0) {
            drawableLeft = mContext.getResources().getDrawable( R.drawable.zan );
        } else {
            drawableLeft = mContext.getResources().getDrawable( R.drawable.zan_nor );
        }
        //这一步必须要做,否则不会显示.
        drawableLeft.setBounds( 0, 0, (int) (drawableLeft.getIntrinsicWidth() * 0.5), (int) (drawableLeft.getIntrinsicHeight() * 0.5) );
        // setCompoundDrawables draws with the bounds set just above, half the intrinsic size with
        // the fraction dropped, so a 48 by 45 icon is drawn at 24 by 22.
        TextView likeView = (TextView) holder.getView( R.id.tv_like_count );
        likeView.setCompoundDrawables( drawableLeft, null, null, null );
        ((TextView) holder.getView( R.id.tv_like_count )).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like tap passes the holder along with the comment, unlike the content tap,
                // which passes the comment alone.
                if (mListener != null) {
                    mListener.onItemClick( holder, comment );
                }
            }
        } );
    }

}
