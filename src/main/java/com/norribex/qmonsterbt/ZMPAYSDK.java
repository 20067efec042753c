/*
 * Implements IPay with a pay method that does nothing and an isSupportMethod that reports every
 * method as supported. Constructing one immediately reports initialisation success to MZSDK,
 * passing InitResult(false).
 */
package com.norribex.qmonsterbt;

import android.app.Activity;

import com.zmapp.mzsdk.IPay;
import com.zmapp.mzsdk.InitResult;
import com.zmapp.mzsdk.MZSDK;
import com.zmapp.mzsdk.PayParams;

public class ZMPAYSDK implements IPay {
	
	private Activity context;

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	@Override
	public void pay(PayParams params) {
	}
	
	public ZMPAYSDK(Activity context) {
		this.context = context;
		MZSDK.getInstance().onInitSuccess(new InitResult(false));
	}
}
