// Stand-in for the channel SDK's billing (com.zmapp.mzsdk.plugin.MZPay): nothing is charged. It logs
// the order and answers unpaid; only a test's own call to setPaid makes it answer paid.
package com.zmapp.mzsdk.plugin;

import android.util.Log;

import com.zmapp.mzsdk.MZSDK;
import com.zmapp.mzsdk.PayParams;
import com.zmapp.mzsdk.PayResult;

public class MZPay {
	private static MZPay instance;
	private boolean paid = false;

	public static MZPay getInstance() {
		if (instance == null) {
			instance = new MZPay();
		}
		return instance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(PayParams params) {
		Log.i("MZSDK", "pay " + params);
		if (paid) {
			MZSDK.getInstance().getPayListener().onPaySuccess(new PayResult(params.getProductId(), params.getProductName(), params.getExtension()));
		} else {
			MZSDK.getInstance().getPayListener().onPayFail(1, "unpaid");
		}
	}
}
