/*
 * Fills a fixed list of profile rows for the signed-in user. mDatas supplies each row's label, and
 * getView picks the matching value from the application's current user by row position. Labels and
 * values are paired only by index, so the order of mDatas must follow the switch in getView,
 * positions 0 to 7. The user is read again on every getView call, so notifyDataSetChanged rebinds
 * every row with the latest user.
 */
package com.smart.hanyuan.adapter.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.hanyuan.R;
import com.smart.hanyuan.app.MyApplication;

import java.util.List;

public class PersionalListAdapter extends BaseAdapter {

    private List<String> mDatas;
    private int mItemLayoutId;
    private Context mContext;

    /**
     * mDatas is kept by reference and read directly by getCount, getItem and getView, so it must
     * not be null.
     */
    public PersionalListAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        this.mDatas = mDatas;
        this.mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartViewHolder holder = SmartViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        View view = null;
        User.UserInfo userInfo = MyApplication.getInstance().getCurrentUser();
        // With no current user, the row view is returned without setting either text, so a
        // recycled view keeps whatever it last showed.
        if (userInfo == null) {
            view = holder.getConvertView();
        } else {
            String subject = "";
            // Position 3 always shows a mask instead of a value. Positions 6 and 7, and any
            // position past 7, keep the empty value.
            switch (position) {
                case 0:
                    subject = userInfo.getName();
                    break;
                case 1:
                    subject = StringUtil.isEmpty(userInfo.getNick()) ? "无" : userInfo.getNick();
                    break;
                case 2:
                    // A null sex shows "保密". Any non-null value other than "男" shows "女".
                    if (userInfo.getSex() == null) {
                        subject = "保密";
                    } else {
                        subject = userInfo.getSex().equals("男") ? "男" : "女";
                    }
                    break;
                case 3:
                    subject = "****";
                    break;
                case 4:
                    subject = userInfo.getMail();
                    break;
                case 5:
                    subject = userInfo.getMobile();
                    break;
                case 6:
                    subject = "";
                    break;
                case 7:
                    subject = "";
                    break;
                default:
            }
            holder.setText(R.id.persional_list_name, mDatas.get(position));
            holder.setText(R.id.persional_list_value, subject);
            view = holder.getConvertView();
        }
        return view;
    }
}
