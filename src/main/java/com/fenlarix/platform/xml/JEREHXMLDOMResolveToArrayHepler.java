/*
 * Reads an XML string and turns every element with a given tag name into an Object array of its
 * children's text values. getObjectList parses with DOM and calls recursionNodes once per matching
 * element. Failures are printed or logged, and the list built so far is returned.
 */
package com.fenlarix.platform.xml;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// 读取xml字符串并转换成数组列表
public class JEREHXMLDOMResolveToArrayHepler {

	/**
	 * Each call overwrites these, so one instance must not parse two strings at once.
	 */
	DocumentBuilderFactory factory = null;
	DocumentBuilder builder = null;
	Document document = null;
	InputStream inputStream = null;

	/**
	 * 读取XML对象列表
	 * 
	 * @param model 节点名
	 * @param xml
	 * @return
	 */
	public List<Object[]> getObjectList(String model,String xml) {
		// The whole input is written to the log at error level on every call.
		Log.e(">>>>", xml);
		factory = DocumentBuilderFactory.newInstance();
		List<Object[]> list = new ArrayList<Object[]>();
		try {
			builder = factory.newDocumentBuilder();
			inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			document = builder.parse(inputStream);
			Element root = document.getDocumentElement();
			// Matches are found at any depth below the root, in document order.
			NodeList ulist = root.getElementsByTagName(model);
			Object[] obj = null;

			for (int i = 0; i < ulist.getLength(); i++) {

				obj = recursionNodes(ulist.item(i));
				list.add(obj);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 迭代解析节点
	 * 
	 * @param item
	 * @return obj
	 */
	public Object[] recursionNodes(Node item) {
		Object[] obj = null;
		try {
			// The array has one slot per child node, text nodes included, so positions follow node
			// order in the source.
			obj = new Object[item.getChildNodes().getLength()];
			for (int i = 0; i < item.getChildNodes().getLength(); i++) {
				try {
				// Children without a first child stay null; for <row><a>1</a><b/></row> the result
				// is ["1", null].
				obj[i] = item.getChildNodes().item(i).getFirstChild().getNodeValue();
				} catch (Exception e) {
				}

			}
		} catch (Exception e) {
			Log.e(">>.", e.toString());
			return obj;
		}
		return obj;
	}

}
