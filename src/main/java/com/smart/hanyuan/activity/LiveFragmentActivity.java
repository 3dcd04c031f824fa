/*
 * Hosts a LivingFragment in the seach_fl container, with a back view and a top image in place of
 * the title. initViews reads the "send_int" id from the launching intent (0 if absent), passes it
 * with true to the fragment, and installs the fragment. Both the back view and the system back key
 * go through onBackPressed, which releases the fragment's player before finishing.
 */
package com.smart.hanyuan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.hanyuan.R;
import com.smart.hanyuan.fragment.LivingFragment;

public class LiveFragmentActivity extends RxBaseActivity {

	@BindView(R.id.back)
	View back;
	@BindView(R.id.title)
	TextView titleview;
	@BindView(R.id.main_topimg)
	ImageView main_topimg;
	private LivingFragment mLivingFragment;
	private int curid=0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_live_fragment;
	}

	@Override
	public void initToolBar() {

	}

	@SuppressLint("RestrictedApi")
	@Override
	public void initViews(Bundle savedInstanceState) {
        curid=getIntent().getIntExtra("send_int",0);
		mLivingFragment= LivingFragment.newInstance(true,curid);
		// replace swaps out whatever is already in seach_fl. The SuppressLint above covers this
		// openTransaction call.
		getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,mLivingFragment).commit();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		titleview.setVisibility(View.GONE);
		main_topimg.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void finishLoadData() {

	}

	@Override
	public void finishLoadMoreData() {

	}

	@Override
	public void onBackPressed() {
		// Both null checks guard against the fragment or its player view not existing yet. release
		// runs before finish, so playback stops as the screen closes; finish is the only exit path
		// here.
		if(mLivingFragment!=null && mLivingFragment.mPlayerView!=null)
			mLivingFragment.mPlayerView.release();
		finish();
	}
}
