// Stand-in for the channel SDK's Base64 helper (com.zmapp.mzsdk.utils.Base64); hands on to java.util.Base64.
package com.zmapp.mzsdk.utils;

public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
