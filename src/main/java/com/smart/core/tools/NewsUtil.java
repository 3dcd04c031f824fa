/*
 * Opens list items, banners, articles, type lists and circle posts in their detail screens, each
 * by an explicit Intent that carries the item's id under "send_int" or, for circle posts, the post
 * itself under "send_object". News items pick their screen by mtype, while life items and the
 * other starters always open one fixed screen. isRead fills each item's read flag from the
 * DBHelper store, and updateView greys a row's title once it has been opened.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.LifeInfoActivity;
import com.smart.hanyuan.activity.NewsDetailActivity;
import com.smart.hanyuan.activity.TypeinforActivity;
import com.smart.hanyuan.activity.VodDetailActivity;

import java.util.List;

/**
 * Opens list items in their detail screens and keeps the read marks of news items.
 */
public class NewsUtil {
    /** mtype of a video item; any other type opens as an article. */
    public static final int MTYPE_VIDEO = 1;

    /**
     * Same routing as banners: showContent picks the screen from the item's mtype.
     */
    public static void showNewsContent(Context context, NewsInfoList.NewsInfo info) {
        showContent(context, info.getId(), info.getMtype());
    }

    public static void showBannerContent(Context context, BannerInfoList.BannerInfo info) {
        showContent(context, info.getId(), info.getMtype());
    }

    /**
     * mtype 1 opens VodDetailActivity and any other value, e.g. 0 or 2, opens NewsDetailActivity;
     * both screens get the id under "send_int".
     */
    private static void showContent(Context context, int id, int mtype) {
        Intent intent = new Intent(context, mtype == MTYPE_VIDEO ? VodDetailActivity.class : NewsDetailActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }

    /**
     * Life items always open LifeInfoActivity whatever their mtype.
     */
    public static void showLifeContent(Context context, NewsInfoList.NewsInfo info) {
        Intent intent = new Intent(context, LifeInfoActivity.class);
        intent.putExtra("send_int", info.getId());
        context.startActivity(intent);
    }

    /** Opens an article and has it read aloud (the voice assistant's starter). */
    public static void GoNewInforActivity(Context context, int id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("send_int_string", true);
        context.startActivity(intent);
    }

    /**
     * The fragment type and title travel under their own keys beside the id, so TypeinforActivity
     * can set itself up without looking the item up.
     */
    public static void GoTypeinforActivity(Context context, int id, String fragmenttype, String title, int sendIntString) {
        Intent intent = new Intent(context, TypeinforActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int_string", sendIntString);
        context.startActivity(intent);
    }

    /**
     * The whole Circle object goes into the Intent, so it must be Serializable or Parcelable;
     * gotoComment travels under "send_boolean".
     */
    public static void GoCircleReplyActivity(Context context, CircleItem.Circle circle, boolean gotoComment) {
        Intent intent = new Intent(context, CircleReplyActivity.class);
        intent.putExtra("send_object", circle);
        intent.putExtra("send_boolean", gotoComment);
        context.startActivity(intent);
    }

    /** Sets the read flag of every item the device has opened before. */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> list) {
        // Changes the given items in place and returns the same list, with one DBHelper lookup per
        // item; a null list throws NullPointerException.
        for (NewsInfoList.NewsInfo info : list) {
            info.setReaded(DBHelper.getInstance().hasNews(info.getId()));
        }
        return list;
    }

    /** Greys the title of a row just opened. */
    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder holder, int head) {
        // Rows use either homepage_sub_item_title or tv_name for their title; a row with neither
        // is left unchanged.
        TextView title = (TextView) holder.itemView.findViewById(R.id.homepage_sub_item_title);
        if (title == null) {
            title = (TextView) holder.itemView.findViewById(R.id.tv_name);
        }
        if (title != null) {
            title.setTextColor(holder.itemView.getResources().getColor(R.color.color_b0b0b0));
        }
    }
}
