// Stand-in for the channel SDK's init callback (com.zmapp.mzsdk), as the project implements it.
package com.zmapp.mzsdk;

public interface IMZSDKInitListener {
	void onInitFail(int code, String msg);

	void onInitSuccess(InitResult result);
}
