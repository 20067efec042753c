// Stand-in for the channel SDK's core (com.zmapp.mzsdk.MZSDK); the SDK itself is not rebuilt. It reads
// its config from the app manifest's <meta-data> (MZ_APPID, MZ_APPKEY, MZ_CHANNEL, MZ_PAY_PLUGIN,
// MZ_SUPPORT), creates the pay plug-in named there and holds the listeners that its plug-ins answer.
package com.zmapp.mzsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zmapp.mzsdk.utils.PhoneUtils;

import java.util.Map;

public class MZSDK {
	private static final String TAG = "MZSDK";
	private static final int SDK_VERSION_CODE = 1;
	private static MZSDK instance;
	private Activity context;
	private Bundle config;
	private PhoneUtils phoneUtils;
	private IMZSDKInitListener initListener;
	private IMZSDKUserListener userListener;
	private IMZSDKShareListener shareListener;
	private IMZSDKPayListener payListener;

	public static MZSDK getInstance() {
		if (instance == null) {
			instance = new MZSDK();
		}
		return instance;
	}

	/**
	 * Creates the pay plug-in with the activity; the plug-in reports init success itself. A
	 * plug-in that can't be created ends in onInitFail.
	 */
	public void init(Activity activity, Map<String, String> channelData) {
		context = activity;
		phoneUtils = new PhoneUtils(activity);
		try {
			config = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Class.forName(getConfig("MZ_PAY_PLUGIN")).getConstructor(Activity.class).newInstance(activity);
		} catch (Exception e) {
			initListener.onInitFail(1, e.toString());
		}
	}

	public String getConfig(String key) {
		return String.valueOf(config.get(key));
	}

	public int getAppID() {
		return Integer.parseInt(getConfig("MZ_APPID"));
	}

	public String getAppKey() {
		return getConfig("MZ_APPKEY");
	}

	public int getSDKChannel() {
		return Integer.parseInt(getConfig("MZ_CHANNEL"));
	}

	public int getSDKVersionCode() {
		return SDK_VERSION_CODE;
	}

	public PhoneUtils getPhoneUtils() {
		return phoneUtils;
	}

	public Activity getContext() {
		return context;
	}

	public void onInitSuccess(InitResult result) {
		initListener.onInitSuccess(result);
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void setSDKInitListener(IMZSDKInitListener listener) {
		initListener = listener;
	}

	public void setSDKUserListener(IMZSDKUserListener listener) {
		userListener = listener;
	}

	public IMZSDKUserListener getUserListener() {
		return userListener;
	}

	public void setSDKShareListener(IMZSDKShareListener listener) {
		shareListener = listener;
	}

	public IMZSDKShareListener getShareListener() {
		return shareListener;
	}

	public void setSDKPayListener(IMZSDKPayListener listener) {
		payListener = listener;
	}

	public IMZSDKPayListener getPayListener() {
		return payListener;
	}

	public void onCreate() {
		Log.d(TAG, "onCreate");
	}

	public void onStart() {
		Log.d(TAG, "onStart");
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent " + intent);
	}
}
