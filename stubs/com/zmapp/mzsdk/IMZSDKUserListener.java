// Stand-in for the channel SDK's account callbacks (com.zmapp.mzsdk), as the project implements them.
package com.zmapp.mzsdk;

import com.zmapp.mzsdk.verify.MZToken;

public interface IMZSDKUserListener {
	void onAuthResult(MZToken mzToken);

	void onLoginFail(int code, String msg);

	void onLoginSuccess(String uData);

	void onLogout();

	void onRealNameRegister(boolean isRegistered);

	void onSwitchAccount();
}
