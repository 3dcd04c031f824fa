/*
 * Shows one user's profile header and a tabbed list of that user's circle posts, and lets the
 * viewer follow, unfollow or message that user. Loading starts in lazyLoad, which finishCreateView
 * calls. loadData then fires two independent requests: one fills mPublisher and the header through
 * finishLoadData, and the other fills mColInfoList and rebuilds the pager through
 * RefreshViewPager. Header clicks go through onViewClicked to StartCare, to the reply dialog and
 * ReplyContent, or to list screens. Every request signs itself with an md5 of a fresh timestamp
 * joined to the app's api token, and each is bound to the fragment lifecycle.
 */
package com.smart.hanyuan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.UserCircleFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.widget.ReplyDialog;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.UserLoginActivity;
import com.smart.hanyuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansInfoFragment extends RxLazyFragment {
	@BindView(R.id.view_pager)
	public NoScrollViewPager mViewPager;
	@BindView(R.id.sliding_tabs)
	public SlidingTabLayout mSlidingTab;
	@BindView(R.id.colhome_line)
	public View colhome_line;
	private boolean isfirst = true;
	private List<Publisher.Lmlist> newsList = new ArrayList<>();
	/**
	 * Null until a user-info response with status 1 arrives. StartCare, the message button and
	 * finishLoadData all check it before use, and StartCare and finishLoadData keep its follow
	 * flag and the care button in step.
	 */
	private PublishUser.PublishUserinfo mPublisher;
	/**
	 * The profile owner's id, 0 until setUid runs. It goes out as uid, id or touid in the requests
	 * and is handed to each tab's UserCircleFragment.
	 */
	private int uid = 0;
	private boolean islazyload  = true;
	/**
	 * Holds the dialog last opened from the message button, so its OK callback and the success
	 * handler in ReplyContent can read and clear its fields.
	 */
	private ReplyDialog checkDialog;
	/**
	 * Set by the first load and never cleared here. In lazy mode it turns later visible passes
	 * into re-renders instead of reloads.
	 */
	private boolean isInit= false;
	@BindView(R.id.publish_icon)
	ImageView publish_icon;
	@BindView(R.id.publish_care)
	Button publish_care;
	@BindView(R.id.publish_msg)
	Button publish_msg;
	@BindView(R.id.publish_fan)
	Button publish_fans;
	@BindView(R.id.publish_total)
	Button publish_total;
	@BindView(R.id.publish_name)
	TextView publish_name;
	/**
	 * After a successful category load, index 0 is the local "全部" entry with id 0, followed by the
	 * server's categories in order. The pager adapter reads this same list.
	 */
	public List<CircleTypeList.CircleType> mColInfoList = new ArrayList<>();

	/**
	 * `islazy` chooses the mode. When true, loading waits until `lazyLoad` sees both `isViewCreated` and `isUserVisible`
	 * set. When false, every `lazyLoad` call loads at once.
	 */
	public static FansInfoFragment newInstance(int uid,boolean islazy) {
		FansInfoFragment fragment = new FansInfoFragment();
		fragment.setMulti(true);
		fragment.setUid(uid);
		fragment.setIslazyload(islazy);
		return fragment;
	}

	// 测量字符串占用的屏幕宽度，来作为TabLayout的指示宽度
	private void MeasureTabLayoutTextWidth(int Position) {
		// Position must be a valid tab index, and the tab title views must already exist, so this
		// only works after setViewPager has run.
		String textvalue = mColInfoList.get(Position).getName();
		// 测量textview 的文字宽度。
		TextView tabitem = mSlidingTab.getTitleView(Position);
		tabitem.setTextSize(17);
		// The size is set before measuring so the width matches the 17 that setTextsize applies.
		// For example, a title measuring 60 gives an indicator width of 20.
		float textwidth = tabitem.getPaint().measureText(textvalue);
		mSlidingTab.setIndicatorWidth(textwidth / 3.0f);
	}

	/**
	 * Rebuilds the whole pager from mColInfoList: a new adapter, new tab titles and colours, and
	 * an indicator sized to the first tab.
	 */
	private void RefreshViewPager() {
		HomeColPagerAdapter homecol_adapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList);
		// The offscreen limit equals the tab count, so every category page stays alive once
		// created instead of being torn down when swiped away.
		mViewPager.setOffscreenPageLimit(mColInfoList.size());
		mViewPager.setAdapter(homecol_adapter);
		mSlidingTab.setViewPager(mViewPager);
		mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
		mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
		mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
		mSlidingTab.setTextsize(17);
		// Must come after setViewPager, which creates the title views that
		// MeasureTabLayoutTextWidth reads. A fresh adapter starts on tab 0.
		MeasureTabLayoutTextWidth(0);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Resizes the indicator for each newly selected tab, since the titles differ in
				// width.
				MeasureTabLayoutTextWidth(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});}


	/**
	 * 回复用户操作操作
	 *
	 * @param title 回复标题
	 * @param content 回复内容
	 */
	private void ReplyContent(String title, String content) {

		// The same timestamp is sent as time and mixed into apitoken, so both parameters must come
		// from this one value.
		String timespan = DateUtil.getTempDate();
		Map<String, String> par = new HashMap<>();
		par.put("apitoken", StringUtil.md5(timespan + MyApplication.getInstance().getApitoken()));
		par.put("time", timespan);
		par.put("title", title);
		par.put("content", content);
		par.put("touid", uid + "");
		// The only caller is the dialog, which opens only for a logged-in user after `mPublisher`
		// has loaded.
		par.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

		RetrofitHelper.getActionAPI().send(par)
				.compose(this.<Object>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					           @Override
					           public void accept(Object o) throws Exception {
						           if (o != null) {
							           BaseInfo mresp = (BaseInfo) o;

							           // Status 1 means success, and the dialog is emptied and
							           // closed. Any other status keeps the dialog open with its
							           // text and shows the server's message; a null message
							           // prints as "null" through the string concatenation.
							           if (mresp.getStatus() == 1) {
								           ToastHelper.showToastShort("回复成功");
								           checkDialog.reply_content.setText("");
								           checkDialog.reply_title.setText("");
								           checkDialog.dismiss();
							           } else {
								           ToastHelper.showToastShort("" + mresp.getMessage());
							           }
						           }
					           }
				           }
						,
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								// Network or parsing errors also leave the dialog open with its
								// text intact.
								ToastHelper.showToastShort("回复失败，请稍后重试");
							}
						}
						,
						new Action() {
							@Override
							public void run() throws Exception {
							}
						}
				);
	}

	/**
	 * 取消/开始关注操作
	 *
	 */
	private void StartCare() {
		// 用户信息未加载时无法判断关注状态
		if (mPublisher == null) {
			return;
		}
		String timespan = DateUtil.getTempDate();
		Map<String, String> par = new HashMap<>();
		par.put("apitoken", StringUtil.md5(timespan + MyApplication.getInstance().getApitoken()));
		par.put("time", timespan);
		par.put("id", uid + "");
		par.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
		// Sends the opposite of the current flag: a follow value of 1 sends type "0", and any
		// other value sends "1". The variable is final so the success callback compares against
		// what this request sent.
		final String type = mPublisher.getFollow() == 1 ? "0" : "1";
		par.put("type", type);
		RetrofitHelper.getActionAPI().efollow(par)
				.compose(this.<Object>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					           @Override
					           public void accept(Object o) throws Exception {
						           if (o != null) {
							           BaseInfo mresp = (BaseInfo) o;
							           if (mresp.getStatus() == 1) {
								           // The state follows the type this request sent, so two
								           // quick taps leave it as the server has it.
								           if (type.equals("0")) {
									           mPublisher.setFollow(0);
									           publish_care.setBackgroundResource(R.drawable.toast_bg);
									           publish_care.setText("关注");
								           } else {
									           mPublisher.setFollow(1);
									           publish_care.setBackgroundResource(R.drawable.border_cancer_care);
									           publish_care.setText("已关注");
								           }
							           } else {
								           // On a failure status, the local flag and the button
								           // stay as they were.
								           ToastHelper.showToastShort(mresp.getMessage());
							           }
						           }
					           }
				           }
						,
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								ToastHelper.showToastShort("网络错误，请稍后重试");
							}
						}
						,
						new Action() {
							@Override
							public void run() throws Exception {

							}
						}
				);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fansinfo_layout;
	}

	@Override
	public void finishCreateView(Bundle state) {
		// Marks the view as created so `lazyLoad` can proceed once `isUserVisible` is also set.
		isViewCreated = true;
		lazyLoad();
	}

	@Override
	public void finishLoadData() {
		// Runs after both success and failure of the user-info request. While mPublisher is still
		// null, only the progress bar changes.
		hideProgressBar();
		if (mPublisher != null) {
			// A missing or empty avatar url falls back to the default image set as background.
			// Otherwise Glide loads the avatar cropped to a circle, with the same default as
			// placeholder.
			if (mPublisher.getUserface() != null && mPublisher.getUserface().length() > 0) {
				GlideApp.with(this).asBitmap().load(mPublisher.getUserface())
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.defaut500_500)
						.dontAnimate()
						.transform(new GlideCircleTransform(getApplicationContext())).into(publish_icon);
			} else {
				publish_icon.setBackgroundResource(R.mipmap.defaut500_500);
			}
			// A follow value of 1 styles the button as followed, using the same drawables and
			// texts that StartCare applies after a toggle.
			if (mPublisher.getFollow() == 1) {
				publish_care.setBackgroundResource(R.drawable.border_cancer_care);
				publish_care.setText("已关注");
			} else {
				publish_care.setBackgroundResource(R.drawable.toast_bg);
				publish_care.setText("关注");
			}
			publish_total.setText("关注 " + mPublisher.getFollows() + " ");
			publish_fans.setText("粉丝 " + mPublisher.getFans() + " ");
			publish_name.setText(mPublisher.getName());
		}
	}

	@Override
	public void finishLoadMoreData() {
	}
	@SuppressLint("RestrictedApi")
	@Override
	protected final void lazyLoad() {
		if (islazyload) {
			// Loads only on the first visible pass. After that, a repeat call just re-renders from
			// the cached `mPublisher`. Setting `isViewCreated` false means another `finishCreateView` is
			// needed before either branch runs again.
			if (isViewCreated && isUserVisible && !isInit) {
				showProgressBar();
				loadData();
				isViewCreated = false;
				isInit = true;
			} else if (isViewCreated && isUserVisible && isInit) {
				finishLoadData();
			}
		} else {
			// Non-lazy mode ignores the view and visibility flags and reloads on every call.
			showProgressBar();
			loadData();
			isViewCreated = false;
			isInit = true;
		}
	}
	@Override
	public void loadData() {

		// First request, the profile. sid is sent only when someone is logged in; an anonymous
		// request omits it.
		String timespan = DateUtil.getTempDate();
		HashMap<String, Object> par = new HashMap<>();
		par.put("apitoken", StringUtil.md5(timespan + MyApplication.getInstance().getApitoken()));
		par.put("time", timespan);
		par.put("uid", uid);
		if(MyApplication.getInstance().getCurrentUser()!=null)
			par.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

		RetrofitHelper.getActionAPI().getuserinfo(par)
				.compose(this.<Object>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					           @Override
					           public void accept(Object o) throws Exception {
						           if (o != null) {
							           PublishUser mresp = (PublishUser) o;
							           if (mresp.getStatus() == 1) {
								           mPublisher = mresp.getData();
							           }
						           }
						           // Both success and error end in finishLoadData, so the progress
						           // bar shown by lazyLoad is hidden either way. A status other
						           // than 1 leaves mPublisher as it was.
						           hideProgressBar();
						           finishLoadData();
					           }
				           },
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								hideProgressBar();
								finishLoadData();
							}
						},
						new Action() {
							@Override
							public void run() throws Exception {

							}
						}
				);

		// The second request runs alongside the first. Their responses can arrive in either order,
		// and each updates only its own part of the screen.
		String timespan1 = DateUtil.getTempDate();
		HashMap<String, Object> par1 = new HashMap<>();
		par1.put("apitoken", StringUtil.md5(timespan1 + MyApplication.getInstance().getApitoken()));
		par1.put("time", timespan1);

		RetrofitHelper.getCircleAPI().getzoneclasslist(par1)
				.compose(this.<Object>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					           @Override
					           public void accept(Object o) throws Exception {
						           if (o != null) {
							           CircleTypeList mresp = (CircleTypeList) o;
							           if (mresp.getStatus() == 1) {
								           // Clearing first makes a reload replace the tabs
								           // instead of appending to them. Because the "全部" entry
								           // is prepended, the list holds at least one tab when
								           // the size check below runs.
								           mColInfoList.clear();
									       CircleTypeList.CircleType all = new CircleTypeList.CircleType();
									       all.setCancomment(1);
									       all.setCtype(0);
									       all.setId(0);
									       all.setName("全部");
									       mColInfoList.add(all);
								           mColInfoList.addAll(mresp.getData());
								           if(mColInfoList!=null&&mColInfoList.size()>0)
									           RefreshViewPager();
							           }
						           }
					           }
				           },
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								// On failure, any previous tabs stay in place.
								ToastHelper.showToastShort("加载失败，请检查网络");
							}
						},
						new Action() {
							@Override
							public void run() throws Exception {

							}
						}
				);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public boolean islazyload() {
		return islazyload;
	}

	public void setIslazyload(boolean islazyload) {
		this.islazyload = islazyload;
	}

	@Override
	public void onResume() {
		if (isfirst) {
			isfirst = false;
		}
		super.onResume();
	}

	@OnClick({R.id.publish_care, R.id.publish_msg, R.id.publish_fan, R.id.publish_total})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Following needs a logged-in user. Without one, a toast and the login screen take the
			// place of the request.
			case R.id.publish_care:
				if(MyApplication.getInstance().getCurrentUser()!=null) StartCare();
				else{
					ToastHelper.showToastShort("登录后才能关注");
					Intent jumpintent =new Intent();
					jumpintent.setClass(getContext(), UserLoginActivity.class);
					startActivity(jumpintent);
				}
				break;
			case R.id.publish_total:
				// Both count buttons open the same FansFragment list for uid, differing only in
				// the title and the last argument.
				NewsUtil.GoTypeinforActivity(getContext(),uid, "FansFragment", "TA的关注",2);
				break;
			case R.id.publish_fan:
				NewsUtil.GoTypeinforActivity(getContext(),uid, "FansFragment", "全部粉丝",1);
				break;
			case R.id.publish_msg:
				// 用户信息未加载时没有收信人名字
				if (mPublisher == null) {
					break;
				}
				// 私信同关注一样需要登录
				if (MyApplication.getInstance().getCurrentUser() == null) {
					ToastHelper.showToastShort("登录后才能发私信");
					startActivity(new Intent(getContext(), UserLoginActivity.class));
					break;
				}
				// OK sends only when the trimmed title is non-empty; the content may be empty.
				// Cancel just closes the dialog.
				checkDialog = ReplyDialog.newInstance(mPublisher.getName(), new OnOkCancelListener() {
					@Override
					public void onCancel() {
						checkDialog.dismiss();
					}
					@Override
					public void onOk() {
						String title = checkDialog.reply_title.getText().toString().trim();
						String recontent = checkDialog.reply_content.getText().toString().trim();
						if(title.length()>0){
							ReplyContent(title,recontent);
						}else
							ToastHelper.showToastShort("请输入内容");
					}
				});
				checkDialog.show(getChildFragmentManager(), "Reply");
				break;
		}
	}

	/**
	 * Pager adapter that builds one UserCircleFragment per category, keyed by the category id and
	 * the profile uid, all at construction.
	 */
	public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
		private List<CircleTypeList.CircleType> colList = null;
		public List<Fragment> fragments = new ArrayList<>();

		public HomeColPagerAdapter(FragmentManager fm, List<CircleTypeList.CircleType> colchannel) {
			super(fm);
			// Keeps the caller's list itself, not a copy, so the count and titles read
			// mColInfoList directly.
			colList = colchannel;
			// Fragments are created eagerly here, and getItem hands back these prebuilt instances
			// instead of creating pages on demand.
			InitFragments();

		}

		private void InitFragments() {
			if (colList != null) {
				for (int idx = 0; idx < colList.size(); idx++) {
					fragments.add(UserCircleFragment.newInstance(colList.get(idx).getId(),uid));
				}
			}
		}

		@Override
		public int getCount() {
			// A null list yields zero pages and an empty title.
			return colList != null ? colList.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}


		@Override
		public CharSequence getPageTitle(int position) {
			return colList != null ? colList.get(position).getName() : "";
		}
	}

}
