/*
 * Uploads one file with form parameters in a single multipart POST through Apache Commons
 * HttpClient. The address goes through JEREHHttpURLServiceHepler.realAddress, parameters and file
 * become UTF-8 parts, and the reply body comes back as text. Every exit, normal or thrown,
 * releases the connection.
 */
package com.fenlarix.platform.net;

import com.fenlarix.platform.system.SystemContants;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * File upload: a multipart/form-data POST of the parameters and the file (field "file"). The
 * server answers JSON {"rs":"ok","domainNewLName":"<URL of the stored file>"}. backend.url
 * redirects it as for JEREHHttpURLServiceHepler.
 */
public class JEREHFileUploadHelper {

	// 文件上传地址
	private static final String UPLOAD_URL = "http://www.backend.example/appbackend/upload/upload.jsp";

	/**
	 * Returns the reply body; throws when the server cannot be reached or answers an HTTP error
	 * without a body.
	 */
	public static String uploadByHttpClient(File file, Map<String, Object> params) throws IOException {
		// Uses the backend.url redirect of the sibling helper in this package.
		PostMethod post = new PostMethod(JEREHHttpURLServiceHepler.realAddress(UPLOAD_URL));
		try {
			List<Part> parts = new ArrayList<Part>();
			// Null params sends only the file.
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					// Each value is converted with getFormatStr; parts are declared UTF-8 so
					// non-ASCII text survives.
					parts.add(new StringPart(entry.getKey(), JEREHCommStrTools.getFormatStr(entry.getValue()), "UTF-8"));
				}
			}
			// Throws FileNotFoundException, an IOException, when the file does not exist.
			FilePart filePart = new FilePart("file", file);
			filePart.setCharSet("UTF-8");
			parts.add(filePart);
			post.setRequestEntity(new MultipartRequestEntity(parts.toArray(new Part[parts.size()]), post.getParams()));

			HttpClient client = new HttpClient();
			// Connect and read timeouts both use SystemContants.TIME_OUT milliseconds.
			client.getHttpConnectionManager().getParams().setConnectionTimeout(SystemContants.TIME_OUT);
			client.getHttpConnectionManager().getParams().setSoTimeout(SystemContants.TIME_OUT);
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			int code = client.executeMethod(post);
			// The body is read for error codes too, so the server's message can reach the caller.
			byte[] body = post.getResponseBody();
			String reply = body == null ? "" : new String(body, "UTF-8");
			// An error answer with a body is returned as-is, for the caller to read.
			if (code >= 400 && reply.trim().length() == 0) {
				throw new IOException("HTTP " + code + " from " + post.getURI());
			}
			return reply;
		} finally {
			post.releaseConnection();
		}
	}
}
