/*
 * Checks the SDK calls the activity makes for pay, role report, share, exit and the support query.
 * They are read through the MZSDK log lines, toasts and listeners. MZPay answers unpaid unless it
 * is set paid, and the channel's support list comes from MZ_SUPPORT, which launch can replace.
 */
package com.norribex.qmonsterbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zmapp.mzsdk.MZSDK;
import com.zmapp.mzsdk.ShareParams;
import com.zmapp.mzsdk.plugin.MZPay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	private static void pay(QMActivity activity) {
		activity.doPay("gem60", "60 gems", "6.9", "7", "S7", "order-1", "r1", "hero", 12, 6.9f, 10, "chk");
		// Idling runs whatever the pay answer posted to the main thread before the caller reads
		// the toast.
		AppRun.unity();
	}

	@Test
	public void unpaidOrderFailsWithPriceCutToWholeUnits() throws Exception {
		pay(AppRun.launch());
		String order = AppRun.logs("MZSDK").stream().filter(msg -> msg.startsWith("pay ")).findFirst().get();
		// For the arguments in pay, the logged order must carry price=600 and ratio=1.
		assertTrue(order, order.contains("productId=gem60") && order.contains("price=600, ratio=1"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidOrderSucceeds() throws Exception {
		QMActivity activity = AppRun.launch();
		MZPay.getInstance().setPaid(true);
		try {
			pay(activity);
		} finally {
			// MZPay is a static singleton, so paid is reset even when pay throws; otherwise later
			// tests would pay.
			MZPay.getInstance().setPaid(false);
		}
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roleReportReachesTheSdk() throws Exception {
		QMActivity activity = AppRun.launch();
		activity.submitRoleInfo(3, "r1|hero|12|7|S7|x|0");
		activity.submitRoleInfo(1, "r1|hero|12|s7||x|0");
		activity.submitRoleInfo(1, "");
		activity.submitRoleInfo(1, "r1|hero|12|7|");
		List<String> reports = new ArrayList<>();
		for (String msg : AppRun.logs("MZSDK")) {
			if (msg.startsWith("submitExtraData ")) {
				// The regex needs these four keys next to each other, in this order, in
				// UserExtraData's insertion-ordered map. A line that doesn't match, such as one
				// with an empty roleID, stays whole and fails the comparison.
				reports.add(msg.replaceAll(".*dataType=(\\d+), serverID=(\\d+), serverName=([^,]*), roleID=(\\w+).*", "$1 $2 $3 $4"));
			}
		}
		// Worked through: "s7" still gives server 7, an empty report gives server 0 with name 无
		// and role r1, and a report cut off after the server id gives name 无.
		assertEquals(Arrays.asList("3 7 S7 r1", "1 7 S7 r1", "1 0 无 r1", "1 7 无 r1"), reports);
	}

	@Test
	public void shareReachesTheSdkAndAnswersTheListener() throws Exception {
		AppRun.launch();
		List<ShareParams> shared = new ArrayList<>();
		MZSDK.getInstance().setSDKShareListener((success, params) -> shared.add(params));
		QMActivity.openShareBoard();
		AppRun.unity();
		// get(0) throws if the share listener was never answered.
		String params = shared.get(0).toString();
		assertTrue(params, params.contains(QMActivity.WeiXinTitle) && params.contains(QMActivity.CommonShareContent) && params.contains("url=" + QMActivity.URL));
	}

	@Test
	public void exitGoesToUnityOrToTheChannel() throws Exception {
		QMActivity activity = AppRun.launch();
		activity.doExit();
		assertEquals(Arrays.asList("_SOEASY_BT_Obj.Exit()"), AppRun.unity());
		assertFalse(activity.isFinishing());
		activity = AppRun.launch("MZ_SUPPORT", "exit");
		activity.doExit();
		assertTrue(activity.isFinishing());
		// The count is still 1 because the log holds both launches, so the channel exit sent
		// nothing new to Unity.
		assertEquals(1, AppRun.unity().size());
	}

	@Test
	public void exitDialogCancelsOrQuits() throws Exception {
		QMActivity activity = AppRun.launch();
		activity.DialogShow();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(Arrays.asList("AudioController.endPopLoading(something)"), AppRun.unity());
		assertFalse(activity.isFinishing());
		activity.DialogShow();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.unity();
		assertTrue(activity.isFinishing());
		// The positive button must both finish the activity and kill the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void supportQueryFollowsTheChannel() throws Exception {
		AppRun.launch();
		assertTrue(ZmSdkWrapper_sdk.zmsdk_isSupportMethod("init") && ZmSdkWrapper_sdk.zmsdk_isSupportMethod("pay"));
		assertTrue(ZmSdkWrapper_sdk.zmsdk_isSupportMethod("share"));
		assertTrue(ZmSdkWrapper_sdk.zmsdk_isSupportMethod("reportRoleStatus"));
		assertFalse(ZmSdkWrapper_sdk.zmsdk_isSupportMethod("login"));
		AppRun.launch("MZ_SUPPORT", "report");
		// MZ_SUPPORT=report drops share, while reportRoleStatus stays supported.
		assertFalse(ZmSdkWrapper_sdk.zmsdk_isSupportMethod("share"));
		assertTrue(ZmSdkWrapper_sdk.zmsdk_isSupportMethod("reportRoleStatus"));
	}
}
