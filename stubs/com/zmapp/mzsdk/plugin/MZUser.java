// Stand-in for the channel SDK's account plug-in (com.zmapp.mzsdk.plugin.MZUser): the channel's
// sign-in, exit, role report and share are not rebuilt. What the channel supports comes from the
// manifest's MZ_SUPPORT; sign-in answers in the auth server's form for this device's uid.
package com.zmapp.mzsdk.plugin;

import android.util.Log;

import com.zmapp.mzsdk.MZSDK;
import com.zmapp.mzsdk.ShareParams;
import com.zmapp.mzsdk.UserExtraData;
import com.zmapp.mzsdk.server.AuthServer;

import java.util.Arrays;

public class MZUser {
	private static final String TAG = "MZSDK";
	private static MZUser instance;

	public static MZUser getInstance() {
		if (instance == null) {
			instance = new MZUser();
		}
		return instance;
	}

	public boolean isSupport(String method) {
		return Arrays.asList(MZSDK.getInstance().getConfig("MZ_SUPPORT").split(",")).contains(method);
	}

	public void login() {
		MZSDK.getInstance().getUserListener().onLoginSuccess(AuthServer.answer(MZSDK.getInstance().getPhoneUtils().makeZmUid()));
	}

	public void exit() {
		Log.i(TAG, "exit");
		MZSDK.getInstance().getContext().finish();
	}

	public void submitExtraData(UserExtraData data) {
		Log.i(TAG, "submitExtraData " + data);
	}

	public void share(ShareParams params) {
		Log.i(TAG, "share " + params);
		MZSDK.getInstance().getShareListener().onShareResult(true, params);
	}
}
