/*
 * Checks the activity's local reminders and its start-up views. startMyReceiver sets an alarm
 * whose broadcast posts the game's notification, and clearPushNotification cancels the alarms. The
 * splash and the spinner must follow their hide and show calls.
 */
package com.norribex.qmonsterbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norribex.qmonster.R;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	@Test
	public void alarmAtNextTimePostsTheGamesNotification() throws Exception {
		QMActivity activity = AppRun.launch();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Calendar earlier = Calendar.getInstance();
		// The hour is taken one hour back, so hour:30 has already passed today (14:10 gives 13:30)
		// and the alarm must fall on tomorrow. Just after midnight it falls later today instead,
		// still less than a day away.
		earlier.add(Calendar.HOUR_OF_DAY, -1);
		int hour = earlier.get(Calendar.HOUR_OF_DAY);
		activity.InitGame("口袋奇迹");
		activity.startMyReceiver(7, "BOSS!", hour, 30, true);
		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
		assertEquals(hour + ":30", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
		long wait = at.getTimeInMillis() - System.currentTimeMillis();
		assertTrue(wait > 0 && wait < AlarmManager.INTERVAL_DAY);

		// Fires the alarm's PendingIntent. unity() is called here only for its idling, which
		// delivers the broadcast to the receiver.
		scheduled.get(0).operation.send();
		AppRun.unity();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getNotification(7);
		assertEquals("口袋奇迹", shadowOf(notification).getContentTitle());
		assertEquals("BOSS!", shadowOf(notification).getContentText());
		assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
		// Tapping the notification must open QMActivity.
		assertEquals(QMActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Reusing id 7 replaces the alarm, and passing false makes it one-shot, which shows as
		// interval 0.
		activity.startMyReceiver(7, "BOSS!", hour, 30, false);
		scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(0, scheduled.get(0).getIntervalMs());
		activity.startMyReceiver(8, "PK", hour, 0, true);
		// clearPushNotification must cancel both ids, 7 and 8.
		activity.clearPushNotification();
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void hideSplashRemovesTheImage() throws Exception {
		QMActivity activity = AppRun.launch();
		UnityPlayer player = activity.getUnityPlayer();
		// After launch, the splash image is the player's only child.
		assertEquals(1, player.getChildCount());
		UnitySplashSDK.getInstance().HideSplash();
		assertEquals(0, player.getChildCount());
	}

	@Test
	public void progressShowsAndHides() throws Exception {
		QMActivity activity = AppRun.launch();
		View spinner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		activity.ShowProgress();
		assertEquals(View.VISIBLE, spinner.getVisibility());
		activity.HideProgress();
		// The spinner is hidden with INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(View.INVISIBLE, spinner.getVisibility());
	}
}
