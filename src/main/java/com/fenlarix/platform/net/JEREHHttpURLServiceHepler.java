/*
 * Sends key/value properties as an encoded form body over HttpURLConnection and returns the reply
 * text, error bodies included. realAddress decides the target first, so every backend call in this
 * package can be redirected by one system property.
 */
package com.fenlarix.platform.net;

import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.system.SystemContants;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Form POST (application/x-www-form-urlencoded, UTF-8) to the backend; the reply body is the JSON
 * answer. When the system property backend.url is set (e.g. http://localhost:8765), requests go
 * to that base plus the path of the given address.
 */
public class JEREHHttpURLServiceHepler {

	/**
	 * Posts each property as key=value (a null value is sent empty) and returns the reply body.
	 * Throws when the server cannot be reached or answers an HTTP error without a body.
	 */
	public static String httpPostResult(String url, List<HysProperty> property) throws IOException {
		StringBuilder form = new StringBuilder();
		// A null list sends an empty body.
		for (int i = 0; property != null && i < property.size(); i++) {
			HysProperty p = property.get(i);
			// Entries without a key are skipped, not sent as "=value".
			if (p == null || p.getKey() == null) {
				continue;
			}
			if (form.length() > 0) {
				form.append('&');
			}
			// URLEncoder turns key "a b" with value "x&y" into "a+b=x%26y".
			form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(JEREHCommStrTools.getFormatStr(p.getValue()), "UTF-8"));
		}
		// Encoded once, so the exact length is known before sending.
		byte[] body = form.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(realAddress(url)).openConnection();
		try {
			conn.setConnectTimeout(SystemContants.TIME_OUT);
			conn.setReadTimeout(SystemContants.TIME_OUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			// Sends a Content-Length header and streams the body without buffering it again.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			// an error answer still carries the server's message when it has a body
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String reply = "";
			if (in != null) {
				try {
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] chunk = new byte[4096];
					int n;
					// Stops at end of stream (-1).
					while ((n = in.read(chunk)) > 0) {
						buffer.write(chunk, 0, n);
					}
					reply = buffer.toString("UTF-8");
				} finally {
					in.close();
				}
			}
			// Throws only when an error code arrives with an empty or blank body.
			if (code >= 400 && reply.trim().length() == 0) {
				throw new IOException("HTTP " + code + " from " + conn.getURL());
			}
			return reply;
		} finally {
			// Runs even after an exception, so the connection is always released.
			conn.disconnect();
		}
	}

	/**
	 * The address a request goes to: unchanged while backend.url is unset, else backend.url
	 * followed by the path (and query) of the given address, its scheme and host dropped.
	 */
	static String realAddress(String url) {
		String base = System.getProperty("backend.url");
		// A missing or blank property, or a null url, leaves the address unchanged.
		if (base == null || base.trim().length() == 0 || url == null) {
			return url;
		}
		base = base.trim();
		// Trailing slashes are dropped so the join below has exactly one.
		while (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		String path = url;
		int scheme = url.indexOf("://");
		if (scheme >= 0) {
			int slash = url.indexOf('/', scheme + 3);
			path = slash < 0 ? "" : url.substring(slash);
		}
		// An address with no scheme, such as "a/b", becomes base + "/a/b".
		if (path.length() > 0 && !path.startsWith("/")) {
			path = "/" + path;
		}
		return base + path;
	}
}
