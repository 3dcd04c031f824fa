/*
 * Loading and deleting share one signed map: signedMap adds the user's sid and the subclass's
 * getType to apitoken and time. loadData fetches the list into mList, and onViewClicked sends that
 * map plus ids, then reloads. Rows open the news item, but after setEdit(true) a tap toggles the
 * row's check box instead, with the checks kept in mChecked by item id. A successful load clears
 * the checks, so no id from the old list stays selected. mRecyclerView, mProgress and
 * mRefreshLayout are used in finishCreateView, so they must be set by then.
 */
package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// The user's favourites, comments, likes or history (MemberInfoService.getmylist by type): a list
// with pull-to-refresh, and in edit mode check boxes with "delete selected" and "delete all".
public abstract class MyListFragment extends RxLazyFragment {

    RecyclerView mRecyclerView;
    CircleProgressView mProgress;
    SwipeRefreshLayout mRefreshLayout;
    View check_rl;
    TextView delete_all, delete_more;

    /**
     * Rows shown; replaced only by replies with status 1.
     */
    private final List<NewsInfoList.NewsInfo> mList = new ArrayList<>();
    /**
     * Checked item ids. LinkedHashSet drops duplicates and keeps tap order, so the ids are joined
     * in the order they were checked.
     */
    private final Set<Integer> mChecked = new LinkedHashSet<>();
    /**
     * Edit mode shows the check boxes and turns row taps into toggles.
     */
    private boolean mEdit;

    // favorite, comment, digg or view
    protected abstract String getType();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new Adapter());
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The spinner runs only for this first load; refresh uses the swipe indicator.
        mProgress.spin();
        loadData();
    }

    private HashMap<String, Object> signedMap() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // Needs a current user, since its sid is read here for every load and delete.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", getType());
        return map;
    }

    @Override
    protected void loadData() {
        RetrofitHelper.UpdateuserAPI().getmylist(signedMap())
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList list) throws Exception {
                        // A status other than 1 keeps the old rows and checks; only the indicators
                        // are reset.
                        if (list.getStatus() == 1) {
                            mList.clear();
                            // Checks are dropped along with the list they pointed into.
                            mChecked.clear();
                            if (list.getData() != null) {
                                mList.addAll(list.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The indicators stop before the failure view is shown.
                        finishLoadData();
                        showLoadFail();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        mProgress.stopSpinning();
        mProgress.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        // The progress view stays hidden after the first load.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void finishLoadMoreData() {
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
        // Entering or leaving edit mode always starts with nothing checked.
        mChecked.clear();
        check_rl.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Rebinds every row so the check boxes appear or vanish.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    void onViewClicked(View view) {
        // Deleting the selection with nothing checked only shows a toast; delete all needs no
        // selection.
        if (view.getId() == R.id.delete_more && mChecked.isEmpty()) {
            ToastHelper.showToastShort("请选择要删除的内容");
            return;
        }
        HashMap<String, Object> map = signedMap();
        // "all" for delete_all, else the checked ids joined by commas: ids 12 then 7 give "12,7".
        // Any other view id is treated as a selection delete.
        map.put("ids", view.getId() == R.id.delete_all ? "all" : TextUtils.join(",", mChecked));
        RetrofitHelper.UpdateuserAPI().deletemylist(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        // The list reloads either way; on failure the toast shows the server's
                        // message.
                        ToastHelper.showToastShort(info.getStatus() == 1 ? "删除成功" : info.getMessage());
                        loadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed request keeps the list and checks unchanged.
                        ToastHelper.showToastShort("删除失败，请重试");
                    }
                });
    }

    /**
     * Inline adapter over mList; holders keep no view fields, so each bind looks views up by id.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Without a description the row shows the item's time, read as seconds and scaled to
            // milliseconds, e.g. 60 becomes 60000.
            final NewsInfoList.NewsInfo item = mList.get(position);
            final CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.my_item_check);
            ((TextView) holder.itemView.findViewById(R.id.my_item_title)).setText(item.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.my_item_des)).setText(StringUtil.isEmpty(item.getDes())
                    ? DateUtil.getDate(item.getTime() * 1000L) : item.getDes());
            check.setVisibility(mEdit ? View.VISIBLE : View.GONE);
            // The state comes from mChecked, not the recycled box, so a reused view shows the
            // right check.
            check.setChecked(mChecked.contains(item.getId()));
            // The listener is set again on every bind and holds this row's item and box.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mEdit) {
                        NewsUtil.showNewsContent(getContext(), item);
                    } else if (!mChecked.remove(item.getId())) {
                        mChecked.add(item.getId());
                        check.setChecked(true);
                    } else {
                        check.setChecked(false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
