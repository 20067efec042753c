/*
 * Checks the launched screen and SDK init. The content must hold the Unity player and then a
 * hidden spinner, the player must show the splash drawable, and init must log success. A pay
 * plug-in class that can't be loaded must end in the error toast.
 */
package com.norribex.qmonsterbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsUnityViewSpinnerAndSplashAndInitsTheSdk() throws Exception {
		QMActivity activity = AppRun.launch();
		ViewGroup content = activity.findViewById(android.R.id.content);
		UnityPlayer player = (UnityPlayer) content.getChildAt(0);
		assertTrue(content.getChildAt(1) instanceof ProgressBar);
		assertEquals(View.INVISIBLE, content.getChildAt(1).getVisibility());
		ImageView splash = (ImageView) player.getChildAt(0);
		// getIdentifier gives 0 when splash_miyu is missing, and the next assertion then compares
		// against 0.
		int splashId = activity.getResources().getIdentifier("splash_miyu", "drawable", activity.getPackageName());
		assertEquals(splashId, shadowOf(splash.getBackground()).getCreatedFromResId());
		assertTrue(AppRun.logs("h5rt").contains("init succ..."));
		assertTrue(AppRun.logs("MZSDK").contains("onResume"));
	}

	@Test
	public void payPluginThatCannotBeCreatedFailsInit() throws Exception {
		// Class.forName fails inside MZSDK.init, which then calls onInitFail.
		AppRun.launch("MZ_PAY_PLUGIN", "com.norribex.qmonsterbt.Missing");
		AppRun.unity();
		assertEquals("游戏异常 请退出重试", ShadowToast.getTextOfLatestToast());
	}
}
