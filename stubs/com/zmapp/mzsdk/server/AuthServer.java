// Stand-in for the SDK maker's auth server (ZmSdkWrapper_sdk.AUTH_URL), which can't be reached from
// here: a small HTTP server on loopback. It decodes the posted Base64 JSON and answers
// {"status":"0","userdata":{"uid","sign","t"}} for its sdk.uid, or status "1" when the body can't be
// read or the uid is empty. Point MZHttpUtils at it with -Dmzsdk.host=http://127.0.0.1:<port>.
package com.zmapp.mzsdk.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class AuthServer {
	/** Starts the server on a free loopback port: http://127.0.0.1:getAddress().getPort(). */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/authserver/auth", exchange -> {
			String uid = "";
			try {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				uid = new JSONObject(new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8))
						.getJSONObject("sdk").optString("uid");
			} catch (Exception e) {
				// An unreadable body is answered as an empty uid.
			}
			byte[] answer = answer(uid).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return server;
	}

	/** The answer for uid: signed with a digest of uid and t, t the time in seconds. */
	public static String answer(String uid) {
		if (uid.isEmpty()) {
			return "{\"status\":\"1\",\"msg\":\"no uid\"}";
		}
		long t = System.currentTimeMillis() / 1000;
		String sign = UUID.nameUUIDFromBytes((uid + ":" + t).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
		return "{\"status\":\"0\",\"userdata\":{\"uid\":" + JSONObject.quote(uid) + ",\"sign\":\"" + sign + "\",\"t\":\"" + t + "\"}}";
	}
}
