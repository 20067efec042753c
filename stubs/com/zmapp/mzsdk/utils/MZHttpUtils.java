// Stand-in for the channel SDK's HTTP helper (com.zmapp.mzsdk.utils.MZHttpUtils): a real POST. When
// the system property mzsdk.host (e.g. http://127.0.0.1:8080) is set, it replaces the URL's scheme
// and host, so that runs reach the auth server stand-in and never the real host.
package com.zmapp.mzsdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MZHttpUtils {
	/** Gives the answer's body, or "" when the request fails. */
	public static String httpPost(String url, String body) {
		try {
			URL target = new URL(url);
			String host = System.getProperty("mzsdk.host");
			if (host != null) {
				target = new URL(host + target.getFile());
			}
			HttpURLConnection connection = (HttpURLConnection) target.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			return "";
		}
	}
}
