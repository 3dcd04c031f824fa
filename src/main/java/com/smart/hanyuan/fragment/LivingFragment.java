/*
 * Fetches the TV channel list, picks the channel whose id matches and starts its stream in the IJK
 * player view, showing its title. Loading waits for finishCreateView and, when lazy, for the
 * visible hint, then runs once per instance through isInit. Only that one channel is used from the
 * reply; nothing is kept.
 */
package com.smart.hanyuan.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 直播: plays the live TV channel with the given id (the first channel when there is none) in
 * full size.
 */
public class LivingFragment extends RxLazyFragment {
    /**
     * Found in finishCreateView; null before that.
     */
    public IJKPlayerView mPlayerView;
    /**
     * When false, loads on view creation whatever the visibility.
     */
    private boolean islazyload = true;
    private boolean isInit = false;
    /**
     * Channel id to play; a value that matches no channel plays the first.
     */
    private int id;

    public static LivingFragment newInstance(boolean islazyload, int id) {
        LivingFragment fragment = new LivingFragment();
        fragment.islazyload = islazyload;
        fragment.id = id;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_living;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mPlayerView = (IJKPlayerView) getView().findViewById(R.id.living_player);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected final void lazyLoad() {
        // A page outside a pager keeps its default visible hint, so it loads at once.
        if (isViewCreated && !isInit && (!islazyload || getUserVisibleHint())) {
            // Set first so repeated lazyLoad calls start only one request.
            isInit = true;
            loadData();
        }
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("type", "video");
        RetrofitHelper.getLiveAPI().getList(map)
                .compose(this.<LiveList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveList>() {
                    @Override
                    public void accept(LiveList liveList) throws Exception {
                        List<LiveList.Liveinfor> list = liveList.getData();
                        // A status other than 1 or an empty list leaves the player idle and the
                        // title unset, with no failure shown.
                        if (liveList.getStatus() == 1 && list != null && !list.isEmpty()) {
                            // Starts as the first channel; the loop replaces it on each match, so
                            // with duplicate ids the last match wins.
                            LiveList.Liveinfor live = list.get(0);
                            for (LiveList.Liveinfor item : list) {
                                if (item.getId() == id) {
                                    live = item;
                                }
                            }
                            mPlayerView.immediatelyPlay(live.getUrl(), true);
                            ((TextView) getView().findViewById(R.id.living_title)).setText(live.getTitle());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The player and title are left as they were.
                        showLoadFail();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
    }

    @Override
    protected void finishLoadMoreData() {
    }
}
