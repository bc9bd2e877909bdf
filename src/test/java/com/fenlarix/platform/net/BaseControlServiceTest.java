/*
 * Checks BaseControlService.execute end to end against a local HTTP server. The property list goes
 * out as a form body, and the JSON reply comes back as a DataControlResult. The backend.url system
 * property redirects the request: the path of the given address is kept, while scheme, host and
 * port come from the property, as the path assertion shows. clearSetting removes the property
 * after each test so it does not carry into other tests.
 */
package com.fenlarix.platform.net;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.entity.JkDepartment;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseControlServiceTest {

	/**
	 * This address is never contacted. Only its path survives once backend.url points the request
	 * at the local server.
	 */
	private static final String ADDRESS = "http://www.sample-clinic.example/appbackend/common/index.jsp";

	@After
	public void clearSetting() {
		System.clearProperty("backend.url");
	}

	/**
	 * Builds scheme, loopback host and port, with no path and no trailing slash.
	 */
	private static String base(int port) {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
	}

	@Test
	public void formPostedToBackendAndReplyParsed() throws Exception {
		final Map<String, String> form = new HashMap<String, String>();
		// A one-element array lets the handler lambda, which may only capture effectively final
		// locals, hand the path back to the test.
		final String[] path = new String[1];
		// Port 0 lets the system pick a free port, which is read back through getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			path[0] = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Decodes a urlencoded body by splitting on raw '&' and '='. This only works because
			// the client percent-encodes those characters inside values.
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			// The reply should come back as CODE_SUCCESS with totalCount 1, and its resultObject
			// should hold one department.
			byte[] reply = "{\"resultCode\":\"1\",\"resultMessage\":\"ok\",\"resultObject\":[{\"no\":\"D01\",\"name\":\"内科\"}],\"totalCount\":1}"
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		try {
			System.setProperty("backend.url", base(server.getAddress().getPort()));
			List<HysProperty> property = new ArrayList<HysProperty>();
			property.add(new HysProperty("table_name", "jk_department"));
			property.add(new HysProperty("user_id", Integer.valueOf(5)));
			// This value contains %, = and &. A client that left them unencoded would split it
			// into extra pairs, and the assertion below would fail.
			property.add(new HysProperty("condition", " name like '%内%' and a=1&b"));
			DataControlResult result = new BaseControlService().execute(ADDRESS, property);

			assertEquals("/appbackend/common/index.jsp", path[0]);
			assertEquals("jk_department", form.get("table_name"));
			// The Integer 5 is sent as its decimal text.
			assertEquals("5", form.get("user_id"));
			assertEquals(" name like '%内%' and a=1&b", form.get("condition"));
			assertEquals(Constants.CodeFactroy.CODE_SUCCESS, result.getResultCode());
			assertEquals(1, result.getTotalCount());
			// getFormatStr turns the result object into text that parseArray reads as a list of
			// departments.
			List<JkDepartment> rows = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()),
					JkDepartment.class);
			assertEquals("D01", rows.get(0).getNo());
			assertEquals("内科", rows.get(0).getName());
		} finally {
			// Stops with no delay, and runs even when an assertion has failed.
			server.stop(0);
		}
	}

	@Test
	public void unreachableServerGivesServerError() throws Exception {
		int port;
		// Binds a free port and closes it at once, so that port is very likely to refuse
		// connections when execute runs.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		System.setProperty("backend.url", base(port));
		DataControlResult result = new BaseControlService().execute(ADDRESS, new ArrayList<HysProperty>());
		// A refused connection must come back as a result carrying CODE_SERVER_ERROR, not as a
		// thrown exception.
		assertEquals(Constants.CodeFactroy.CODE_SERVER_ERROR, result.getResultCode());
	}
}
