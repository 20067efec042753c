/*
 * Checks sign-in and sign-out as they reach Unity. Login through the loopback auth server or
 * through the channel must send one LoginGame message carrying the device uid, a refused or empty
 * answer must send none, and logout or an account switch must send LogoutGame.
 */
package com.norribex.qmonsterbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zmapp.mzsdk.MZSDK;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static final String LOGIN_GAME = "_SOEASY_BT_Obj.LoginGame(";

	private static void assertLoggedInWithDeviceUid() {
		String uid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		List<String> unity = AppRun.unity();
		assertEquals(1, unity.size());
		// AuthServer.answer's sign is a name UUID with its four dashes dropped (36 − 4 = 32 hex
		// digits), and t is whole seconds.
		assertTrue(unity.get(0), unity.get(0).matches("_SOEASY_BT_Obj\\.LoginGame\\(" + uid + ":[0-9a-f]{32}:\\d+\\)"));
	}

	@Test
	public void loginThroughAuthServerSendsUidSignAndTime() throws Exception {
		AppRun.launch().doLogin();
		// The auth request answers on a worker thread, so the test waits for its LoginGame line
		// before reading.
		AppRun.waitFor("Unity", LOGIN_GAME, 1);
		assertLoggedInWithDeviceUid();
	}

	@Test
	public void loginThroughChannelSendsUidSignAndTime() throws Exception {
		AppRun.launch("MZ_SUPPORT", "login").doLogin();
		// There is no waitFor here: with MZ_SUPPORT=login the message is expected after unity()'s
		// idling alone.
		assertLoggedInWithDeviceUid();
	}

	@Test
	public void emptyUidOrRefusedAnswerSendsNoLogin() throws Exception {
		QMActivity activity = AppRun.launch();
		activity.getSharedPreferences("mzsdk", Context.MODE_PRIVATE).edit().putString("zmuid", "").commit();
		activity.doLogin();
		AppRun.waitFor("h5rt", "login fail...", 1);
		String host = System.getProperty("mzsdk.host");
		// Nothing is expected to listen on loopback port 1, so MZHttpUtils catches the IOException
		// and returns "". The finally block puts the host back for later launches.
		System.setProperty("mzsdk.host", "http://127.0.0.1:1");
		try {
			activity.doLogin();
			AppRun.waitFor("h5rt", "login fail...", 2);
		} finally {
			System.setProperty("mzsdk.host", host);
		}
		assertEquals(2, AppRun.logs("h5rt").stream().filter("login fail..."::equals).count());
		assertEquals(Arrays.asList(), AppRun.unity());
	}

	@Test
	public void logoutAndSwitchAccountSendLogoutGame() throws Exception {
		AppRun.launch();
		MZSDK.getInstance().getUserListener().onLogout();
		MZSDK.getInstance().getUserListener().onSwitchAccount();
		assertEquals(Arrays.asList("_SOEASY_BT_Obj.LogoutGame()", "_SOEASY_BT_Obj.LogoutGame()"), AppRun.unity());
	}
}
