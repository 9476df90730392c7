// Stand-in for the Umeng push SDK's registrar (com.umeng.message.UmengRegistrar): this install's
// device token, made once at random and then kept in SharedPreferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class UmengRegistrar {
	private static final String PREFS = "umeng_push_stub";
	private static final String KEY = "device_token";

	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = sp.getString(KEY, null);
		if (token == null) {
			SecureRandom random = new SecureRandom();
			String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 44; i++) {
				sb.append(chars.charAt(random.nextInt(chars.length())));
			}
			token = sb.toString();
			sp.edit().putString(KEY, token).commit();
		}
		return token;
	}
}
