/*
 * Builds the user's "my" page. Once the layout is inflated and ButterKnife binds the views, it
 * wires each entry row to one click handler and fills in the name, avatar, cache size and version,
 * then refreshes these on every resume. Most entries read MyApplication's current user first and
 * open UserLoginActivity instead of their target when nobody is signed in. For a signed-in user,
 * each resume calls GetUpublish, which fetches follow, fan and points counts over Retrofit and
 * writes the returned id into the user's uid, which the fans entry later passes on. Cache clearing
 * runs in an AsyncTask, after a storage permission request on Android 6.0 and up, and the scan
 * entry starts the capture screen and handles its result.
 */
package com.smart.hanyuan.fragment;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpActivity;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.share.ShareTools;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.widget.ProtocolDialog;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.hanyuan.R;
import com.smart.hanyuan.activity.MyCollectActivity;
import com.smart.hanyuan.activity.PersionalActivity;
import com.smart.hanyuan.activity.UploadAllActivity;
import com.smart.hanyuan.activity.UserLoginActivity;
import com.smart.hanyuan.activity.VolunteerInfoActivity;
import com.smart.hanyuan.app.MyApplication;
import com.smart.hanyuan.app.SmartContent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unused", "UnusedParameters"})
public class MyFragment extends RxFragment implements View.OnClickListener {

	// Request code for the scanner screen; onActivityResult acts only on results carrying this
	// value.
	public static final int REQUEST_CODE_CAPTURE = 111;

	protected boolean loaded = false;
	// Holds the last value of getUserVisibleHint, written only in setUserVisibleHint.
	protected boolean visibleToUser;

	@BindView(R.id.my_user_head_image)
	ImageView headImage;

	@BindView(R.id.my_user_name)
	TextView nickName;

	@BindView(R.id.my_collect)
	TextView my_collect;

	@BindView(R.id.my_comment)
	TextView my_comment;

	@BindView(R.id.my_zan)
	TextView my_zan;

	@BindView(R.id.my_history)
	TextView my_history;

	@BindView(R.id.my_sign)
	View my_sign;

	@BindView(R.id.my_help)
	View my_help;

	@BindView(R.id.my_uploadhelp)
	View my_uploadhelp;

	@BindView(R.id.my_followhelp)
	View my_followhelp;

	@BindView(R.id.my_volunteer)
	View my_volunteer;

	@BindView(R.id.my_service)
	View my_service;

	@BindView(R.id.my_join)
	View my_join;

	@BindView(R.id.my_share)
	View my_share;

	@BindView(R.id.my_apply)
	View my_apply;

	@BindView(R.id.my_baoliao)
	View my_baoliao;

	@BindView(R.id.my_sao)
	View my_sao;

	@BindView(R.id.my_shake)
	View my_shake;

	@BindView(R.id.my_clean_cache)
	View my_clean_cache;

	@BindView(R.id.my_cache_size)
	TextView my_cache_size;

	@BindView(R.id.my_update)
	View my_update;

	@BindView(R.id.my_about)
	View my_about;

	@BindView(R.id.my_credit)
	View my_credit;

	@BindView(R.id.my_secret)
	View my_secret;

	@BindView(R.id.my_version)
	TextView my_version;

	@BindView(R.id.publish_total)
	TextView publish_total;

	@BindView(R.id.publish_fans)
	TextView publish_fans;

	@BindView(R.id.publish_points)
	TextView publish_points;
	
	// Host activity, set in onAttach and again in onCreateView and cleared in onDetach;
	// getApplicationContext tries it before getActivity().
	private FragmentActivity activity;
	// Created on the first showProgressBar call and reused after that; hideProgressBar calls
	// cancel on it, so showProgressBar must have run first.
	private ProgressDialog mProgressDialog;
	// When true, onDestroyView leaves the ButterKnife binding in place; only setMulti changes it.
	private boolean isMulti = false;
	// ButterKnife attaches this handler when the view is bound. Each pair of ids shares one
	// branch, so both views in a pair lead to the same screen.
	@OnClick({R.id.publish_total, R.id.publish_fans, R.id.publish_points, R.id.publish_totals, R.id.publish_fan, R.id.publish_point})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.publish_total:
			case R.id.publish_totals:
				if (MyApplication.getInstance().getCurrentUser() == null){
					Intent intent = new Intent();
					intent.setClass(getActivity(), UserLoginActivity.class);
					startActivity(intent);
					return;
				}
				// Opens the follow list with id 0. The login check above returns early, so this
				// runs only for a signed-in user.
				NewsUtil.GoTypeinforActivity(getContext(),0,"UserCareListFragment","我的关注",0);
				break;
			case R.id.publish_fans:
			case R.id.publish_fan:
				if (MyApplication.getInstance().getCurrentUser() == null){
					Intent intent = new Intent();
					intent.setClass(getActivity(), UserLoginActivity.class);
					startActivity(intent);
					return;
				}
				// Passes the user's uid, which GetUpublish overwrites with the server id. Until
				// that response arrives, the uid is whatever the user object already held.
				NewsUtil.GoTypeinforActivity(getContext(),MyApplication.getInstance().getCurrentUser().getUid(),
						"FansInfoFragment",MyApplication.getInstance().getCurrentUser().getName(),0);
				break;
			case R.id.publish_points:
			case R.id.publish_point:
				// Has no login check of its own here, because startToMyCredit already sends a
				// signed-out user to login.
				startToMyCredit();
				break;
		}
	}

	// Binding created in onViewCreated and released in onDestroyView unless isMulti is set.
	private Unbinder bind;

	private View parentView;
	private ShareTools myshare;

	private List<String> mListtitle;
	// Receives a copy of each string in the my_strs2 array every time finishCreateView runs.
	// Arrays.asList gives a fixed-size list, while this one can grow.
	private List<String> mListStrtitle = new ArrayList<>();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding has to come before finishCreateView, because that method dereferences every
		// bound view.
		bind = ButterKnife.bind(this, view);
		finishCreateView(savedInstanceState);
	}

	public void finishCreateView(Bundle savedInstanceState) {
		myshare = new ShareTools(getContext());
		mListtitle = Arrays.asList(getActivity().getResources().getStringArray(R.array.my_strs2));
		for (int i = 0; i < mListtitle.size(); i++) {
			mListStrtitle.add(mListtitle.get(i));
		}
		// The share row gets its own listener further down. The other rows all route through
		// onClick.
		headImage.setOnClickListener(this);
		my_collect.setOnClickListener(this);
		my_clean_cache.setOnClickListener(this);
		my_update.setOnClickListener(this);
		my_sao.setOnClickListener(this);
		my_shake.setOnClickListener(this);
		my_credit.setOnClickListener(this);
		my_sign.setOnClickListener(this);
		my_volunteer.setOnClickListener(this);
		my_uploadhelp.setOnClickListener(this);
		my_followhelp.setOnClickListener(this);
		my_help.setOnClickListener(this);
		my_baoliao.setOnClickListener(this);
		my_comment.setOnClickListener(this);
		my_zan.setOnClickListener(this);
		my_history.setOnClickListener(this);
		my_join.setOnClickListener(this);
		my_service.setOnClickListener(this);
		my_apply.setOnClickListener(this);
		my_about.setOnClickListener(this);
		my_secret.setOnClickListener(this);
		if(MyApplication.getInstance().getCurrentUser()!=null){
			// Shows the nick when it is non-null and non-empty, and the login name otherwise. For
			// example, a nick of "" falls back to getName().
			nickName.setText(MyApplication.getInstance().getCurrentUser().getNick()==null||
					MyApplication.getInstance().getCurrentUser().getNick().length()<=0?
					MyApplication.getInstance().getCurrentUser().getName():MyApplication.getInstance().getCurrentUser().getNick());
			// Loads the avatar URL, caches it on disk, shows default_myicon while loading, crops
			// it to a circle and skips the fade animation.
			GlideApp.with(getContext())
					.load(MyApplication.getInstance().getCurrentUser().getUserface())
					.fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.mipmap.default_myicon)
					.transform(new GlideCircleTransform(getApplicationContext()))
					.dontAnimate()
					.into(headImage);
		}
		else {
			nickName.setText("请登录");
		}
		// This label wording is replaced by a different prefix in onResume, which runs right after
		// view creation.
		my_cache_size.setText("缓存大小("+FileUtil.getCacheSize()+")");
		my_version.setText("版本信息 ("+ MyApplication.getInstance().getVersionName()+")");
		my_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The share link is whatever StringUtil.checkUrl returns for the default base and
				// the stored share preference, with "/Show/downloadapp" appended.
				myshare.showShareDialog(getString(R.string.app_name),
						StringUtil.checkUrl("http://www.media.example", PreferencesHelper.getInstance().getShare())+"/Show/downloadapp","",
						getString(R.string.app_name),null,-1);
			}
		});
		// Shrinks the icons on the four counter rows so they sit above the text.
		SetTopIcon(my_collect, R.mipmap.my_collect);
		SetTopIcon(my_comment, R.mipmap.my_comment);
		SetTopIcon(my_zan, R.mipmap.my_zan);
		SetTopIcon(my_history, R.mipmap.my_history);
	}

	// Scales a drawable to 60% of its intrinsic size and places it above the text. For example, a
	// 100x80 icon gets bounds of 60x48. setCompoundDrawables uses these bounds as set, which is
	// why setBounds has to come first.
	private void SetTopIcon(TextView tv_m,int ids){
		Drawable drawable=getResources().getDrawable(ids);
		int w=drawable.getIntrinsicWidth();
		int h=drawable.getIntrinsicHeight();
		drawable.setBounds(0,0,(int)(w*.6),(int)(h*.6)); // 设置边界
		tv_m.setCompoundDrawables(null,drawable,null,null);
	}


	// Returns the application context from the cached activity, then from getActivity(), and null
	// when neither is attached.
	public Context getApplicationContext() {

		if (activity != null) {
			return activity.getApplicationContext();
		}

		if (getActivity() == null) {

			return null;

		} else {

			return getActivity().getApplicationContext();

		}

	}

	// Layout inflated by onCreateView.
	public int getLayoutResId() {

		return R.layout.fragment_my_layout;

	}

	// Returns the platform ActionBar of the host via getActionBar.
	public ActionBar getSupportActionBar() {

		return getSupportActivity().getActionBar();

	}

	public FragmentActivity getSupportActivity() {

		return super.getActivity();

	}

	public void hideProgressBar() {

		mProgressDialog.cancel();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a FragmentActivity.
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onClick(View v) {
		// Central dispatcher for the rows registered in finishCreateView. An id not listed here
		// does nothing.
		switch (v.getId()) {

			case R.id.my_credit:
				startToMyCredit();
				break;

			case R.id.my_user_head_image:
				startToLogin();
				break;

			case R.id.my_collect:
				// The collect, comment, like and history rows share MyCollectActivity and differ
				// only in the send_int extra: 0, 1, 2 and 3.
				startToCollect(0);
				break;

			case R.id.my_comment:
				startToCollect(1);
				break;

			case R.id.my_zan:
				startToCollect(2);
				break;

			case R.id.my_history:
				startToCollect(3);
				break;

			case R.id.my_sign:
				startToSign();
				break;
			case R.id.my_help:
				startToHelp();
				break;

			case R.id.my_uploadhelp:
				startToUploadHelp();
				break;
			case R.id.my_followhelp:
				startToFollowHelp();
				break;

			// Opens the volunteer screen without any login check.
			case R.id.my_volunteer:
				Intent intents = new Intent();
				intents.setClass(getActivity(), VolunteerInfoActivity.class);
				getActivity().startActivity(intents);
				break;


			case R.id.my_service:
				// The service, join and apply rows each check login and then open an XWM screen
				// with type 1 and their own fragment name.
				if (MyApplication.getInstance().getCurrentUser() == null){
					Intent intent = new Intent();
					intent.setClass(getActivity(), UserLoginActivity.class);
					startActivity(intent);
					return;
				}
				XWMNewsUtil.GoXWMTypeActivity(getContext(),0,"XWMMyServiceFragment","我的服务",1);
				break;

			case R.id.my_join:
				if (MyApplication.getInstance().getCurrentUser() == null){
					Intent intent = new Intent();
					intent.setClass(getActivity(), UserLoginActivity.class);
					startActivity(intent);
					return;
				}
				XWMNewsUtil.GoXWMTypeActivity(getContext(),0,"XWMMyJoinFragment","我的活动",1);
				break;

			case R.id.my_apply:
				if (MyApplication.getInstance().getCurrentUser() == null){
					Intent intent = new Intent();
					intent.setClass(getActivity(), UserLoginActivity.class);
					startActivity(intent);
					return;
				}
				XWMNewsUtil.GoXWMTypeActivity(getContext(),0,"XWMMyApplyFragment","我的请求",1);
				break;

			case R.id.my_baoliao:
				startToBaoliao();
				break;

			case R.id.my_sao:
				startToSaomiao();
				break;

			case R.id.my_shake:
				// Only shows a toast; no screen is opened.
				ToastHelper.showToastShort("敬请期待");
				break;

			case R.id.my_clean_cache:
				startToCleanCache();
				break;

			case R.id.my_update:
				startToUpdate();
				break;

			case R.id.my_about:
				// The about page is opened with id -1, unlike the 0 used by the follow list.
				NewsUtil.GoTypeinforActivity(getContext(),-1,"AppInfoFragment","关于",0);
				break;

			case R.id.my_secret:
				// Shows the protocol dialog through the fragment manager under the tag
				// "ProtocolDialog".
				new ProtocolDialog().show(getFragmentManager(), "ProtocolDialog");
				break;

		}
	}

	// Builds one intent and picks its target from the login state: login screen when signed out,
	// sign screen otherwise.
	private void startToSign() {
		Intent intent = new Intent();
		if (MyApplication.getInstance().getCurrentUser() == null){
			intent.setClass(getActivity(), UserLoginActivity.class);
		}else{
			intent.setClass(getActivity(), UserSignActivity.class);
		}
		startActivity(intent);
	}

	private void startToCollect(int type) {
		Intent intent = new Intent();
		if (MyApplication.getInstance().getCurrentUser() == null){
			intent.setClass(getActivity(), UserLoginActivity.class);
		}else{
			intent.setClass(getActivity(), MyCollectActivity.class);
			intent.putExtra("send_int",type);
		}
		startActivity(intent);
	}

	private void startToCleanCache() {
		// Skips the work only when the size string is exactly "0M". Any other text goes on to the
		// permission check.
		if("0M".equals(FileUtil.getCacheSize())){
			ToastHelper.showToastShort("没有缓存可以清理");
			return;
		}
		// On 6.0 and up the permission is requested at runtime with code 123, and
		// onRequestPermissionsResult starts the task once it is granted. Older versions grant it
		// at install, so the task starts directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //用于6.0以上获得动态权限的
			//检查权限是否有授予
			if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				//申请权限
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},	123);
			} else {
				new CleanAsyncTask().execute();
			}
		}else {
			new CleanAsyncTask().execute();
		}
	}

	// Raw AsyncTask. The deletion runs on a worker thread and its return value is ignored, then
	// onPostExecute updates the label on the main thread.
	private class CleanAsyncTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return clearCacheInBackground();
		}

		@Override
		protected void onPostExecute(Object o) {
			ToastHelper.showToastShort("清理完成");
			my_cache_size.setText("缓存大小("+FileUtil.getCacheSize()+")");
			super.onPostExecute(o);
		}
		
		private String clearCacheInBackground(){
			
			// Deletes the app cache directory given by SmartContent.APP_CACHE_PATH.
			FileUtil.deleteFile(SmartContent.APP_CACHE_PATH);
			
			return "";
			
		}
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the first entry is checked, because the request above asks for a single permission.
		if (requestCode == 123) {
			if (permissions.length > 0 && grantResults.length > 0
					&& permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				new MyFragment.CleanAsyncTask().execute();
			} else {
				ToastHelper.showToastShort("需要授予存储权限");
			}
		}
	}
	
	private void startToUpdate() {
		
		new UpdateHelper(getActivity(), new UpdateHelper.ChooseListener() {
			
			@Override
			public void ChooseCallBack(int choose) {
				
				// A choose value of 0 means no newer version, which gets a toast here. Every other
				// value is left to UpdateHelper.
				switch (choose) {
				
				case 0:
					
					ToastHelper.showToastShort("当前是最新版本");
					
					break;
					
				default:
					
					break;
					
				}
				
			}
			
		}).checkUpdateInfo();
		
	}
	
	private void startToFollowHelp() {
		Intent intent = new Intent();
		if (MyApplication.getInstance().getCurrentUser() == null){
			intent.setClass(getActivity(), UserLoginActivity.class);
		}else {
			intent.setClass(getActivity(), MyFollowHelpActivity.class);
		}
		startActivity(intent);
	}
	
	private void startToUploadHelp() {
		Intent intent = new Intent();
		if (MyApplication.getInstance().getCurrentUser() == null){
			intent.setClass(getActivity(), UserLoginActivity.class);
		}else {
			intent.setClass(getActivity(), MyUploadHelpActivity.class);
		}
		startActivity(intent);
	}
	
	// Unlike its neighbours, the help screen opens without a login check.
	private void startToHelp() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MyHelpActivity.class);
		startActivity(intent);
	}
	
	private void startToLogin() {
		Intent intent = new Intent();
		if (MyApplication.getInstance().getCurrentUser() == null){
			intent.setClass(getActivity(), UserLoginActivity.class);
		}else{
			intent.setClass(getActivity(), PersionalActivity.class);
		}
		startActivity(intent);
	}
	
	private void startToMyCredit() {
		Intent intent = new Intent();
		if (MyApplication.getInstance().getCurrentUser() == null){
			intent.setClass(getActivity(), UserLoginActivity.class);
		}else {
			intent.setClass(getActivity(), CreditActivity.class);
		}
		startActivity(intent);
	}
	
	private void startToShake() {
	}
	
	// Starts the scanner with beep and vibration enabled, passing the config as the "zxingConfig"
	// extra and expecting a result under REQUEST_CODE_CAPTURE.
	private void startToSaomiao() {
		Intent intent = new Intent(getContext(), CaptureActivity.class);
		/*ZxingConfig是配置类*/
		ZxingConfig config = new ZxingConfig();
		config.setPlayBeep(true);//是否播放扫描声音
		config.setShake(true);//是否震动
		intent.putExtra("zxingConfig", config);
		startActivityForResult(intent, REQUEST_CODE_CAPTURE);
	}
	
	// The scanned text: a web address is opened, anything else is shown.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan or a different request code falls through without any action.
		if (requestCode == REQUEST_CODE_CAPTURE && resultCode == Activity.RESULT_OK) {
			String text = data.getStringExtra(CaptureActivity.CODED_CONTENT);
			if (text.startsWith("http://") || text.startsWith("https://")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
			} else {
				ToastHelper.showToastShort(text);
			}
		}
	}

	private void startToBaoliao() {
		Intent intent = new Intent();
		if (MyApplication.getInstance().getCurrentUser() == null){
			intent.setClass(getActivity(), UserLoginActivity.class);
		}else {
			intent.setClass(getActivity(), UploadAllActivity.class);
		}
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		parentView = inflater.inflate(getLayoutResId(), container, false);

		// Caches the host here as well, so getApplicationContext works once the view exists.
		activity = getSupportActivity();

		return parentView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding drops the view references, so the bound fields must not be touched after this.
		if(!isMulti){
			bind.unbind();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the cached host makes getApplicationContext fall back to getActivity().
		activity = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume shows the changes made after returning from login, profile or
		// cache screens.
		my_cache_size.setText("清理缓存 ("+FileUtil.getCacheSize()+")");
		my_version.setText("版本信息 ("+ MyApplication.getInstance().getVersionName()+")");
		if(MyApplication.getInstance().getCurrentUser()!=null){
			nickName.setText(MyApplication.getInstance().getCurrentUser().getNick()==null||
					MyApplication.getInstance().getCurrentUser().getNick().length()<=0?
					MyApplication.getInstance().getCurrentUser().getName():MyApplication.getInstance().getCurrentUser().getNick());
			GlideApp.with(getContext())
					.load(MyApplication.getInstance().getCurrentUser().getUserface())
					.fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.mipmap.default_myicon)
					.transform(new GlideCircleTransform(getApplicationContext()))
					.dontAnimate()
					.into(headImage);
			// Runs only for a signed-in user, because GetUpublish reads the user's sid.
			GetUpublish();
		}
		else {
			// When signed out, this cancels any pending avatar load, shows the default icon as
			// background and resets all three counters to 0.
			GlideApp.with(getContext())
					.clear(headImage);
			headImage.setBackgroundResource(R.mipmap.default_myicon);
			nickName.setText("请登录");
			publish_total.setText("0");
			publish_fans.setText("0");
			publish_points.setText("0");
		}
	}
	// The request is signed with the MD5 of the timestamp string followed by the app's apitoken,
	// sent together with that same time and the user's sid. bindToLifecycle disposes the call at
	// the matching lifecycle event. The work runs on the io scheduler and the result is delivered
	// on the main thread. Errors and completion are ignored, so the counters keep their previous
	// text on failure.
	private void GetUpublish() {
		String time = DateUtil.getTempDate();
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
		maps.put("time", time);
		maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());		RetrofitHelper.getActionAPI()
				.getmyuserinfo(maps)
				.compose(this.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object s) throws Exception {
						// The counters change only when the response status is 1 and its data is
						// non-null.
						PublishUser data = (PublishUser) s;
						if (data.getStatus() == 1 && data.getData() != null) {
							publish_total.setText("" + data.getData().getFollows());
							publish_fans.setText("" + data.getData().getFans());
							publish_points.setText("" + data.getData().getIntegral());
							// Stores the server id as the user's uid, which the fans entry passes
							// on.
							MyApplication.getInstance().getCurrentUser().setUid(data.getData().getId());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable errMsg) throws Exception {
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
					}
				});
	}
	// Records whether the fragment is shown to the user, then calls onVisible or onInvisible to
	// match.
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (getUserVisibleHint()) {

			visibleToUser = true;

			onVisible();

		} else {

			visibleToUser = false;

			onInvisible();

		}

	}

	private void onVisible() {

		lazyLoad();
	}

	private static void lazyLoad() {

	}

	private static void onInvisible() {

	}

	// Builds the dialog once with a loading message. A touch outside it does not cancel it, but
	// the back key does because it is cancelable.
	public void showProgressBar() {

		if (mProgressDialog == null) {


			mProgressDialog = new ProgressDialog(getContext());
			
			mProgressDialog.setMessage("正在加载，请稍后...");
			
			mProgressDialog.setCanceledOnTouchOutside(false);
			
			mProgressDialog.setCancelable(true);
			
		}
		
		mProgressDialog.show();

	}

	// Set this before the view is destroyed to keep onDestroyView from unbinding.
	public void setMulti(boolean multi) {
		isMulti = multi;
	}
}
