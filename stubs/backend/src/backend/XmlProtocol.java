/*
 * parse walks every element of the request once, reading the reuqestnamespace and reuqestmethod
 * numbers and, from the first serializable value object that has child elements, each child's text
 * keyed by key(), plus the children of its serial_object as item maps; a missing namespace or
 * method throws. result builds the answer as one string, with element() skipping null values,
 * formatting Dates, writing Numbers bare and splitting any ]]> so the CDATA text stays intact.
 */
package backend;

import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The app's XML protocol: a request is
 * {@code <root><Serializable_Object>…</Serializable_Object></root>} posted as form field
 * {@code data}; the answer is {@code <root><Serializable_Result_Object>…</…></root>} as the app's
 * XMLDeserializationHepler reads it: snake_case field elements, strings in CDATA, Timestamps as
 * {@code EEE MMM dd HH:mm:ss 'CST' yyyy}, and no whitespace between elements.
 */
final class XmlProtocol {

	private XmlProtocol() {
	}

	/**
	 * What the stand-in reads from a request: the call, the value object's fields, and the
	 * entities of the value object's serial_object (each a map of its fields).
	 */
	record Request(int nameSpace, int method, Map<String, String> value, List<Map<String, String>> items) {
		/** A value-object field by its name without underscores, lower case (e.g. "pageindex"). */
		int integer(String key, int def) {
			try {
				return new BigDecimal(value.get(key).trim()).intValue();
			} catch (RuntimeException e) {
				return def;
			}
		}
	}

	/** Parses a request; element names are compared without underscores and case. */
	static Request parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		f.setExpandEntityReferences(false);
		Element root = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		int ns = -1;
		int method = -1;
		Map<String, String> value = new HashMap<>();
		List<Map<String, String>> items = new ArrayList<>();
		NodeList all = root.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element) all.item(i);
			String key = key(e.getTagName());
			if (key.equals("reuqestnamespace")) {
				ns = Integer.parseInt(e.getTextContent().trim());
			} else if (key.equals("reuqestmethod")) {
				method = Integer.parseInt(e.getTextContent().trim());
			} else if (key.equals("serializablevalueobject") && value.isEmpty()) {
				for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						value.put(key(n.getNodeName()), n.getTextContent());
						if (key(n.getNodeName()).equals("serialobject")) {
							for (Node item = n.getFirstChild(); item != null; item = item.getNextSibling()) {
								if (item instanceof Element) {
									items.add(fields(item));
								}
							}
						}
					}
				}
			}
		}
		if (ns < 0 || method < 0) {
			throw new IllegalArgumentException("no request name space or method");
		}
		return new Request(ns, method, value, items);
	}

	/** An element's child elements as field name (without underscores, lower case) to text. */
	private static Map<String, String> fields(Node element) {
		Map<String, String> fields = new HashMap<>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				fields.put(key(n.getNodeName()), n.getTextContent());
			}
		}
		return fields;
	}

	private static String key(String tag) {
		return tag.replace("_", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * A result document. Rows (snake_case keys) become {@code <itemTag>} elements of
	 * serial_object; with no rows the serial_object element is left out.
	 */
	static String result(String code, String message, String itemTag, List<Map<String, Object>> rows) {
		StringBuilder sb = new StringBuilder("<root><Serializable_Result_Object>");
		element(sb, "result_code", code);
		element(sb, "result_message", message);
		element(sb, "last_update_date", new java.sql.Timestamp(System.currentTimeMillis()));
		if (itemTag != null && !rows.isEmpty()) {
			sb.append("<serial_object>");
			for (Map<String, Object> row : rows) {
				sb.append('<').append(itemTag).append('>');
				row.forEach((k, v) -> element(sb, k, v));
				sb.append("</").append(itemTag).append('>');
			}
			sb.append("</serial_object>");
		}
		return sb.append("</Serializable_Result_Object></root>").toString();
	}

	private static void element(StringBuilder sb, String name, Object v) {
		if (v == null) {
			return;
		}
		sb.append('<').append(name).append('>');
		if (v instanceof java.util.Date) {
			SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.ENGLISH);
			sb.append(f.format((java.util.Date) v));
		} else if (v instanceof Number) {
			sb.append(v);
		} else {
			sb.append("<![CDATA[").append(v.toString().replace("]]>", "]]]]><![CDATA[>")).append("]]>");
		}
		sb.append("</").append(name).append('>');
	}
}
