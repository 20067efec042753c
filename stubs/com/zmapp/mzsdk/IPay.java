// Stand-in for the channel SDK's pay plug-in type (com.zmapp.mzsdk.IPay); MZSDK creates the class
// named in the manifest's MZ_PAY_PLUGIN.
package com.zmapp.mzsdk;

public interface IPay {
	boolean isSupportMethod(String methodName);

	void pay(PayParams params);
}
