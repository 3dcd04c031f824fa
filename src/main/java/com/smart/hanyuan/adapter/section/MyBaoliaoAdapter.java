/*
 * Shows a user's submitted reports in a RecyclerView. Each card has an avatar, a nickname, a post
 * date, collapsible text and, when attachments exist, a grid of them drawn by BaoliaoGirdAdapter.
 * An image tap in that grid is passed up to a MyHelpClickListener together with the card's holder
 * and entry. With the two-argument constructor no listener is set, so taps go no further than this
 * adapter. The context is bound in onCreateViewHolder before holders and Glide use getContext().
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
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.hanyuan.R;

import java.util.List;

public class MyBaoliaoAdapter extends BaseRecyclerViewAdapter{

    private List<MyBaoliao.Baoliao> _list = null;
    /**
     * This constructor leaves mListener null, so taps on grid images are dropped.
     */
    public MyBaoliaoAdapter(RecyclerView recyclerView, List<MyBaoliao.Baoliao> list) {
        super(recyclerView);
        this._list = list;
    }

    /**
     * Holds the grid adapter from the most recent bind that had attachments; each such bind
     * replaces it.
     */
    private BaoliaoGirdAdapter adapter;
    private MyHelpClickListener mListener;

    /**
     * Same as the two-argument form, but taps on grid images are forwarded to listener.
     */
    public MyBaoliaoAdapter(RecyclerView recyclerView, List<MyBaoliao.Baoliao> list, MyHelpClickListener listener) {
        super(recyclerView);
        this._list = list;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return this._list == null ? 0 : this._list.size();
    }

    public class MyHelpItemViewHolder extends BaseViewHolder {
        ImageView headImage;
        TextView nickname;
        TextView postTime;
        CollapsibleTextView content;
        TextView finishCount;
        public ImageView myhelp_follow;
        public ImageView myhelp_finish;
        public TextView myhelp_follows;
        SmartGridView gridView;
        public MyHelpItemViewHolder(View itemView) {
            super(itemView);
            headImage=$(R.id.myhelp_headimage);
            myhelp_finish=$(R.id.myhelp_finish);
            nickname=$(R.id.myhelp_nickname);
            postTime=$(R.id.myhelp_posttime);
            finishCount=$(R.id.myhelp_finishs);
            myhelp_follows=$(R.id.myhelp_follows);
            gridView=$(R.id.myhelp_gridviwe);
            myhelp_follow=$(R.id.myhelp_follow);
            content=$(R.id.myhelp_text_content);

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders of any other type skip this filling and go only to the base bind.
        if (holder instanceof MyHelpItemViewHolder) {

            MyHelpItemViewHolder _holder = (MyHelpItemViewHolder) holder;
            final MyBaoliao.Baoliao entry = _list.get(position);
            // A null entry skips all the view updates below.
            if (entry != null) {

                // Each bind builds a new grid adapter over this entry's attachments. With no
                // attachments, the grid is hidden instead.
                if (entry.getAttachlist() != null && entry.getAttachlist().size() > 0) {
                    adapter = new BaoliaoGirdAdapter(getContext(), entry.getAttachlist(), new BaoliaoGirdAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(MyBaoliao.Attachlist mItem, int position) {
                            if(mListener!=null){
                                // The card's holder and entry are passed together with the
                                // attachment index, so the listener knows which card was tapped.
                                mListener.onItemImgClick(holder, entry, position);
                            }
                        }
                    });
                    _holder.gridView.setAdapter(adapter);
                    _holder.gridView.setVisibility(View.VISIBLE);
                } else {
                    _holder.gridView.setVisibility(View.GONE);
                }
                // A null or empty avatar URL sets the default icon directly. Otherwise the avatar
                // is loaded fit-centered and rounded by GlideRoundTransform with 3 as its
                // parameter.
                if (entry.getUgcuface() != null && entry.getUgcuface().length() > 0) {
                    GlideApp.with(getContext()).
                            load(entry.getUgcuface()).fitCenter().
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.default_myicon).
                            dontAnimate().
                            transform(new GlideRoundTransform(getContext(), 3)).
                            into(_holder.headImage);
                } else {
                    _holder.headImage.setImageResource(R.mipmap.default_myicon);
                }
                // A null nickname is shown as empty text.
                _holder.nickname.setText(entry.getUgcuname() != null ? entry.getUgcuname() : "");
                // addtime is in seconds (a long) and is multiplied into milliseconds.
                _holder.postTime.setText(DateUtil.getDateday(entry.getAddtime() * 1000));
                // The full text is set before the visibility check, and the view is hidden when
                // the content is null or empty.
                _holder.content.setFullString(entry.getContent());
                if (entry.getContent() != null && entry.getContent().length() > 0) {
                    _holder.content.setVisibility(View.VISIBLE);
                } else {
                    _holder.content.setVisibility(View.GONE);
                }
            }
        }
        // The base class bind runs after the card's views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound first, because the bind step reads it for Glide and for the grid
        // adapter.
        bindContext(parent.getContext());
        return new MyHelpItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.mybaoliaoitem_layout, parent, false));
    }

    /**
     * Gets the card's holder, its entry and the index of the tapped attachment.
     */
    public interface MyHelpClickListener {
        void onItemImgClick(MyBaoliaoAdapter.BaseViewHolder holder, MyBaoliao.Baoliao item, int position);
    }

}
