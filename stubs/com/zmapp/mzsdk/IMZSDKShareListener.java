// Stand-in for the channel SDK's share callback (com.zmapp.mzsdk), as the project implements it.
package com.zmapp.mzsdk;

public interface IMZSDKShareListener {
	void onShareResult(boolean success, ShareParams param);
}
