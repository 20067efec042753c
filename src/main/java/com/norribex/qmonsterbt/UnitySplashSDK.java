/*
 * Shows a full-screen splash image on top of the Unity player and removes it when asked.
 * QMActivity.onCreate calls onCreate here, which records the activity and player and then calls
 * ShowSplash; HideSplash later detaches the image on the UI thread. A global-layout listener on
 * the image resizes it on each layout pass until HideSplash removes the listener.
 */
package com.norribex.qmonsterbt;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {
	private static UnitySplashSDK mInstance;
	private ImageView bgView = null;
	private UnityPlayer mUnityPlayer= null;
	private Activity mActivity = null;
	private String mSplashName = "splash_miyu";
	
	/**
	 * Lazily creates the single shared instance, checking again inside the lock so that two
	 * threads racing here create only one.
	 */
	public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized(UnitySplashSDK.class) {  
		        if (mInstance == null) {  
		        	mInstance = new UnitySplashSDK();
		        } 
            }
        }
        return mInstance;
	}
	
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
 
		@Override public void onGlobalLayout() {
			resetLayoutByUsableHeight();
		}

	};
	
	/**
	 * Runs on every layout pass and shrinks the image to wrap_content, overriding the
	 * full-screen size given in addView.
	 */
	private void resetLayoutByUsableHeight() {
		if (bgView != null) {
			ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			bgView.setLayoutParams(layoutParams);
			bgView.requestLayout();
		}
	}
	
	/**
	 * bgView is not reset after removal, so later ShowSplash calls do nothing.
	 */
	public void HideSplash() {
		try {
			if (bgView != null) {
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bgView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
						mUnityPlayer.removeView(bgView);
					}
				});
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void ShowSplash(Activity activity) {
		//下面将展示游戏开发商的LOGO  
		if (bgView == null) {
			try {
				bgView = new ImageView(UnityPlayer.currentActivity);
				bgView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);  
				Resources res = activity.getResources();
				// Looks up the drawable named by mSplashName in the app's package. This uses
				// mActivity, so onCreate must set it before ShowSplash runs.
				int resId = res.getIdentifier(mSplashName, "drawable", mActivity.getPackageName());
				bgView.setBackgroundResource(resId); //换成你自己要显示的界面  
				bgView.setScaleType(ImageView.ScaleType.CENTER);
			    // Added at the full display size; the layout listener then switches the size to
			    // wrap_content.
			    mUnityPlayer.addView(bgView, res.getDisplayMetrics().widthPixels, res.getDisplayMetrics().heightPixels);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		mActivity = activity;
		// The cast means the activity passed in must be a QMActivity, and its player must already
		// exist because ShowSplash adds the image to it.
		mUnityPlayer = ((QMActivity)activity).getUnityPlayer();
		ShowSplash(activity);
	}
}
