/*
 * Handles the three taps a comment row offers: the like button toggles a like on the server and
 * updates that one row in place; a tap on the row opens a reply dialog; the delete button asks for
 * confirmation before a server delete that removes the comment from the shared list. newAdapter
 * builds the listener and its CommentAdapter over the same list, so a removal made here reaches
 * the rows the adapter draws. Both server calls sign their request the same way, are bound to the
 * activity's lifecycle, run on the io scheduler and deliver results on the main thread.
 */
package com.smart.hanyuan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.CommentList.Comment;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.hanyuan.R;
import com.smart.hanyuan.adapter.section.CommentAdapter;
import com.smart.hanyuan.app.MyApplication;
import com.smart.hanyuan.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The taps on a comment row of a detail page (NewsDetailActivity, CommentDetailActivity): like the
 * comment (login first), reply to it, or delete one's own after a confirm.
 */
public class CommentItemListener implements CommentAdapter.MyItemClickListener {
    /**
     * Supplies the lifecycle binding for both server calls, the resources for the like icon, and
     * the context for the login screen, the reply dialog and the delete confirm.
     */
    private final RxBaseActivity activity;
    /**
     * The same list object the adapter draws from; a successful delete removes the comment from it
     * and then refreshes the adapter.
     */
    private final List<Comment> mCommentList;
    /**
     * Set by newAdapter right after construction, before any row exists to be tapped; startRemove
     * uses it to redraw the list.
     */
    private CommentAdapter mCommentAdapter;

    /**
     * Private, so newAdapter is the only way in and the adapter field gets filled in before the
     * listener is used.
     */
    private CommentItemListener(RxBaseActivity activity, List<Comment> commentList) {
        this.activity = activity;
        this.mCommentList = commentList;
    }

    /** The comment adapter over the list, its rows answering through a new listener. */
    public static CommentAdapter newAdapter(RxBaseActivity activity, List<Comment> commentList) {
        // The listener has to exist first because the adapter takes it as its click listener; the
        // adapter is then stored back on the listener.
        CommentItemListener listener = new CommentItemListener(activity, commentList);
        listener.mCommentAdapter = new CommentAdapter(activity, R.layout.item_comment, commentList, listener);
        return listener.mCommentAdapter;
    }

    /**
     * Deletes the comment for the current session (sid). On status 1 it drops the comment from the
     * list and redraws. Any other status shows the server's message, and a failed request shows a
     * retry toast. A null response does nothing.
     */
    private void startRemove(final CommentList.Comment comment){
        String HtmlTime = DateUtil.getTempDate();
        Map<String, Object> paramss = new HashMap<>();
        // The token is the MD5 of the timestamp string followed by the app's API token, so "time"
        // must carry the same timestamp that was hashed.
        paramss.put("apitoken", StringUtil.md5(HtmlTime + MyApplication.getInstance().getApitoken()));
        paramss.put("time", HtmlTime);
        paramss.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        paramss.put("id", comment.getId());
        RetrofitHelper.UpdateuserAPI()
                            .deletecomment(paramss)
                            .compose(activity.bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                        if(o != null){
                                        // The result arrives typed as Object and is cast here, so
                                        // the call is expected to answer with a BaseInfo.
                                        BaseInfo info=(BaseInfo)o;
                                        if(info.getStatus()==1){
                                        ToastHelper.showToastShort("删除成功");
                                        // List.remove matches by equals, so the comment must be in
                                        // the list. notifyDataSetChanged then rebinds every row
                                        // instead of animating the one removed.
                                        mCommentList.remove(comment);
                                        mCommentAdapter.notifyDataSetChanged();
                                        }else{
                                            ToastHelper.showToastShort(info.getMessage());
                                        }
                                        }
                                        }
                                    }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                                    }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                            });
    }
    /**
     * Toggles the current user's like on one comment. On status 1 it flips the local flag and
     * count to match, then redraws only the tapped row's icon and count through the holder,
     * without notifying the adapter. Example: a comment with isdigg 1 and diggs 5 sends type 0 and
     * becomes isdigg 0, diggs 4. With isdigg 0 and diggs 5 it sends type 1 and becomes isdigg 1,
     * diggs 6.
     */
    private void StartCommentZan(final BaseViewHolder holder,final Comment comment){
        String HtmlTime = DateUtil.getTempDate();
        Map<String, Object> paramss = new HashMap<>();
        paramss.put("apitoken", StringUtil.md5(HtmlTime + MyApplication.getInstance().getApitoken()));
        paramss.put("time", HtmlTime);
        paramss.put("id", comment.getId());
        paramss.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        paramss.put("type", comment.getIsdigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI()
                .diggcomment(paramss)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(@NonNull Object o) throws Exception {
                                   if(o != null){
                                       BaseInfo info=(BaseInfo)o;
                                       if(info.getStatus()==1){
                                           if(comment.getIsdigg()==1){
                                               ToastHelper.showToastShort("已取消");
                                               comment.setIsdigg(0);
                                               comment.setDiggs(comment.getDiggs()-1);
                                               Drawable dr = activity.getResources().getDrawable(R.drawable.zan);
                                               // Draws the icon at half its intrinsic size; a 48 by
                                               // 48 drawable gets bounds 0, 0, 24, 24.
                                               // setCompoundDrawables needs the bounds set first,
                                               // or the icon has no size.
                                               dr.setBounds(0, 0, (int) (dr.getIntrinsicWidth()*0.5),(int) (dr.getIntrinsicHeight()*0.5));
                                               TextView messagePic=(TextView)holder.getView(R.id.tv_like_count);
                                               messagePic.setCompoundDrawables(dr,null,null,null);
                                               // Adding an empty string turns the int count into
                                               // its decimal text for the label.
                                               holder.setText(R.id.tv_like_count,comment.getDiggs()+"");
                                           }else{
                                               ToastHelper.showToastShort("点赞成功");
                                               comment.setIsdigg(1);
                                               comment.setDiggs(comment.getDiggs()+1);
                                               Drawable dr = activity.getResources().getDrawable(R.drawable.zan_nor);
                                               dr.setBounds(0, 0, (int) (dr.getIntrinsicWidth()*0.5),(int) (dr.getIntrinsicHeight()*0.5));
                                               TextView messagePic=(TextView)holder.getView(R.id.tv_like_count);
                                               messagePic.setCompoundDrawables(dr,null,null,null);
                                               holder.setText(R.id.tv_like_count,comment.getDiggs()+"");
                                           }
                                       }else{
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // Any request failure gets this generic toast, and the
                                   // comment's flag and count stay unchanged.
                                   ToastHelper.showToastShort("网络错误，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           });
    }

    /**
     * Without a logged-in user, the like tap shows a toast and opens the login screen instead of
     * calling the server, since the request needs the user's sid.
     */
    @Override
    public void onItemClick(BaseViewHolder holder,Comment comment){
        if(MyApplication.getInstance().getCurrentUser()==null){
            ToastHelper.showToastShort("登陆后才能点赞");
            Intent intent=new Intent();
            intent.setClass(activity,UserLoginActivity.class);
            activity.startActivity(intent);
        }else{
            // A null list means there is no comment data to update, so no request is sent.
            if(mCommentList==null)
                return;
            StartCommentZan(holder,comment);
        }
    }


    /**
     * Any tap on the row itself opens the reply dialog for that comment; there is no login check
     * at this step.
     */
    @Override
    public void onItemClick(Comment comment) {

            ReplyDialogFragment.newInstance(comment)
                    .show(activity.getSupportFragmentManager(), "ReplyDialogFragment");

    }

    /**
     * Deletion starts only from the dialog's positive button. The negative button has a null
     * listener, so it just closes the dialog.
     */
    @Override
    public void onDeleteClick(BaseViewHolder holder,final Comment comment) {
        new AlertDialog.Builder(activity).setMessage("确认删除此条评论吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove(comment);
                    }
                }).setNegativeButton("取消", null).show();
    }
}
