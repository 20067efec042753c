// Stand-in for the channel SDK's init result (com.zmapp.mzsdk.InitResult).
package com.zmapp.mzsdk;

public class InitResult {
	private final boolean flag;

	public InitResult(boolean flag) {
		this.flag = flag;
	}
}
