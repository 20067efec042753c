/*
 * Runs the app once with every log line echoed to standard output, idling so that start-up
 * messages to Unity are printed too.
 */
package com.norribex.qmonsterbt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start (see README): launches it and prints its log, with what reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		AppRun.launch();
		System.out.println("auth server stand-in at " + System.getProperty("mzsdk.host"));
		AppRun.unity();
	}
}
