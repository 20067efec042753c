// Stand-in for the channel SDK's pay callback (com.zmapp.mzsdk), as the project implements it.
package com.zmapp.mzsdk;

public interface IMZSDKPayListener {
	void onPayFail(int code, String msg);

	void onPaySuccess(PayResult result);
}
