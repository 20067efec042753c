/*
 * Drives the app under Robolectric. launch starts the loopback auth server once, writes config
 * into the manifest meta-data, pauses frames, clears the splash singleton and runs the launcher
 * activity. The read helpers work on ShadowLog, which keeps every line of the test, so each read
 * returns all lines since the test began, across launches.
 */
package com.norribex.qmonsterbt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zmapp.mzsdk.server.AuthServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: the auth server stand-in on loopback with mzsdk.host pointed at
 * it, then the launcher activity that the manifest declares.
 */
class AppRun {
	/**
	 * Null until the first launch; after that, this server and the mzsdk.host it set serve every
	 * later launch.
	 */
	private static HttpServer authServer;

	/** config: pairs of SDK meta-data names and values that replace the manifest's for this launch. */
	static QMActivity launch(String... config) throws Exception {
		if (authServer == null) {
			authServer = AuthServer.start();
			System.setProperty("mzsdk.host", "http://127.0.0.1:" + authServer.getAddress().getPort());
		}
		Context app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		// This is the package's live meta-data bundle, so MZSDK's later getApplicationInfo read
		// sees these values. Nothing restores them, so they stay for later launches in the same
		// test.
		Bundle meta = shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		// Config comes in pairs: ("MZ_SUPPORT", "login") sets one key, and an odd count throws at
		// config[i + 1].
		for (int i = 0; i < config.length; i += 2) {
			meta.putString(config[i], config[i + 1]);
		}
		// Frames come only as the clock moves, as on a device: the splash's layout listener asks
		// for a new layout on every pass.
		ShadowChoreographer.setPaused(true);
		// A launch is a new process, so the splash singleton starts empty.
		Field splash = UnitySplashSDK.class.getDeclaredField("mInstance");
		// The name must match UnitySplashSDK's field, or getDeclaredField throws
		// NoSuchFieldException.
		splash.setAccessible(true);
		splash.set(null, null);
		Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start and resume and makes the window visible; a launcher other than
		// QMActivity fails the cast.
		return (QMActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** What reached Unity, as the Unity stand-in logs it: "object.method(message)". */
	static List<String> unity() {
		// Frames let the main thread's messages pass the layout barrier.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return logs("Unity");
	}

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/** Waits until count log lines of tag begin with prefix: a worker thread writes them. */
	static void waitFor(String tag, String prefix, int count) throws InterruptedException {
		// It tries at most 100 times, 100 ms apart, about 10 s in all. On timeout it returns
		// quietly and the caller's next assertion reports the failure.
		for (int i = 0; i < 100 && logs(tag).stream().filter(msg -> msg.startsWith(prefix)).count() < count; i++) {
			Thread.sleep(100);
		}
	}
}
