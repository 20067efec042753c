// Stand-in for the channel SDK's device helper that MZSDK.getPhoneUtils() returns: the device uid is
// a UUID made once and kept in SharedPreferences.
package com.zmapp.mzsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PhoneUtils {
	private final Context context;

	public PhoneUtils(Context context) {
		this.context = context;
	}

	public String makeZmUid() {
		SharedPreferences prefs = context.getSharedPreferences("mzsdk", Context.MODE_PRIVATE);
		String uid = prefs.getString("zmuid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			prefs.edit().putString("zmuid", uid).apply();
		}
		return uid;
	}
}
