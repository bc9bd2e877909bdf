/*
 * Sends one request property to the XML service through the shared form-POST helper and returns
 * the reply text.
 */
package com.fenlarix.platform.net;

import com.fenlarix.platform.model.HysProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The XML service: posts one form field (the serialized request, key "data") to the service
 * address and returns the XML answer. backend.url redirects it as for JEREHHttpURLServiceHepler.
 */
public class JEREHHttpServiceHepler {

	// XML服务地址
	private static final String SERVICE_URL = "http://www.backend.example/appbackend/xml/service.jsp";

	/**
	 * The property is wrapped in a one-element list; its key and value become the only form field.
	 */
	public String httpPostResult(HysProperty property) throws IOException {
		List<HysProperty> list = new ArrayList<HysProperty>();
		list.add(property);
		return JEREHHttpURLServiceHepler.httpPostResult(SERVICE_URL, list);
	}
}
