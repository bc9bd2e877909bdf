/*
 * Turns an XML string into instances of a given class by DOM parsing and reflection. getObject,
 * getObjectList and getObjectListByPage each parse the whole string, find the elements named after
 * the class, and pass each one to recursionNodes. recursionNodes fills one new instance from the
 * element's children, matching child names to declared fields and converting text by field type.
 * It recurses into List fields. Every failure is printed or swallowed, so callers get null, an
 * empty list or partly filled objects rather than an exception.
 */
package com.fenlarix.platform.xml;

import android.util.Log;

import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML重新组装成对象集合方法
 */
public class JEREHXMLDOMResolveHepler {

	/**
	 * These fields are overwritten by every parse call, so one instance only holds the last parse,
	 * and calls on the same instance must not overlap.
	 */
	DocumentBuilderFactory factory = null;
	DocumentBuilder builder = null;
	Document document = null;
	InputStream inputStream = null;
	
	/**
	 * 读取XML单个对象
	 * 
	 * @param classz
	 * @param xml
	 * @return
	 */
	public Object getObject(Class<?> classz, String xml) {
		Object obj = null;
		factory = DocumentBuilderFactory.newInstance();
		try {
			builder = factory.newDocumentBuilder();
			inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			document = builder.parse(inputStream);
			Element root = document.getDocumentElement();
			// getElementsByTagName searches all descendants of the root in document order and
			// never the root itself, so the first matching element at any depth is used.
			NodeList ulist = root.getElementsByTagName(JEREHCommStrTools.replaceXHX(classz.getSimpleName()));
			// No match leaves the result null, as does any parse failure caught below.
			if(ulist != null && ulist.getLength()>0)
				obj = recursionNodes(classz, ulist.item(0));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * 读取XML对象列表
	 * 
	 * @param classz
	 * @param xml
	 * @return
	 */
	public List<?> getObjectList(Class<?> classz, String xml) {
		factory = DocumentBuilderFactory.newInstance();
		List<Object> list = new ArrayList<Object>();
		try {
			builder = factory.newDocumentBuilder();
			inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			document = builder.parse(inputStream);
			Element root = document.getDocumentElement();
			NodeList ulist = root.getElementsByTagName(JEREHCommStrTools.replaceXHX(classz.getSimpleName()));
			Object obj = null;
			// Each matching element becomes one list entry, including matches nested inside other
			// matches.
			for (int i = 0; i < ulist.getLength(); i++) {
				obj = recursionNodes(classz, ulist.item(i));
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
	 * 读取XML对象列表-分页
	 * 
	 * @param classz
	 * @param xml
	 * @return
	 */
	public JEREHPageUtils getObjectListByPage(Class<?> classz, String xml) {
		factory = DocumentBuilderFactory.newInstance();
		List<Object> list = new ArrayList<Object>();
		JEREHPageUtils page = null;
		try{
		builder = factory.newDocumentBuilder();
		inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		document = builder.parse(inputStream);
		Element root = document.getDocumentElement();
		Object obj = null;

		// The page element is parsed like any object; if several exist, the loop keeps the last.
		NodeList ulist1 = root.getElementsByTagName(JEREHCommStrTools.replaceXHX(JEREHPageUtils.class.getSimpleName()));
		for (int i = 0; i < ulist1.getLength(); i++) {
			obj = recursionNodes(JEREHPageUtils.class, ulist1.item(i));
			page = (JEREHPageUtils) obj;
		}

		NodeList ulist = root.getElementsByTagName(JEREHCommStrTools.replaceXHX(classz.getSimpleName()));
		for (int i = 0; i < ulist.getLength(); i++) {
			obj = recursionNodes(classz, ulist.item(i));
			list.add(obj);
		}
		// Without a page element, a fresh page object still carries the item list.
		if (page == null) {
			page = new JEREHPageUtils();
		}
		page.setItem(list);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// An exception before a page is assigned makes this null rather than an empty page.
		return page;
	}
	
	/**
	 * 迭代解析节点
	 * 
	 * @param classz
	 * @param item
	 * @return 
	 */
	public Object recursionNodes(Class<?> classz, Node item) {
		Object obj = null;
		Node itemC = null;

		try {
			// The class needs an accessible no-argument constructor; if creation fails, the outer
			// catch returns null.
			obj = classz.newInstance();
			Object temp = null;
			// Every direct child is visited, text nodes included; a text node's name is "#text",
			// finds no field and is skipped by the inner catch, as is any element with no matching
			// field.
			for(int i=0;i<item.getChildNodes().getLength(); i++){
				try{
				itemC = item.getChildNodes().item(i);
				Field field = classz.getDeclaredField(JEREHCommStrTools.replaceUpperCase(itemC.getNodeName()));
				field.setAccessible(true);
				Class<?> fieltType=field.getType();
				
				// Types are chosen by simple name ignoring case, so a primitive and its wrapper
				// share a branch; the value is the first child's text, and an empty element has
				// none, so the failure is swallowed and the field keeps its default.
				if (fieltType.getSimpleName().equalsIgnoreCase("Object")) {
					try {
						field.set(obj, itemC.getFirstChild().getNodeValue());
					}catch (Exception e) {
					}
				}else if (fieltType.getSimpleName().equalsIgnoreCase("String")) {
					try {
						field.set(obj, JEREHCommStrTools.getFormatStr(itemC.getFirstChild().getNodeValue()));
					}catch (Exception e) {
					}
				} else if (fieltType.getSimpleName().equalsIgnoreCase("Integer") ||
						fieltType.getSimpleName().equalsIgnoreCase("int")) {
					try {
						field.set(obj, JEREHCommNumTools.getFormatInt(itemC.getFirstChild().getNodeValue()));
					}catch (Exception e) {
					}
				} else if (fieltType.getSimpleName().equalsIgnoreCase("Boolean") ||
						fieltType.getSimpleName().equalsIgnoreCase("boolean")) {
					try {
						field.set(obj,JEREHCommStrTools.getFormatBoolean(itemC.getFirstChild().getNodeValue()));
					}catch (Exception e) {
					}
				} else if (fieltType.getSimpleName().equalsIgnoreCase("Double") ||
						fieltType.getSimpleName().equalsIgnoreCase("double")) {
					try {
						field.set(obj, JEREHCommNumTools.getFormatDouble(itemC.getFirstChild().getNodeValue()));
					}catch (Exception e) {
					}
				} else if (fieltType.getSimpleName().equalsIgnoreCase("Float") ||
						fieltType.getSimpleName().equalsIgnoreCase("float")) {
					try {
						field.set(obj, JEREHCommNumTools.getFormatFloat(itemC.getFirstChild().getNodeValue()));
					}catch (Exception e) {
					}
				} else if (fieltType.getSimpleName().equalsIgnoreCase("Long") ||
						fieltType.getSimpleName().equalsIgnoreCase("long")) {
					try {
						field.set(obj,JEREHCommNumTools.getFormatLong(itemC.getFirstChild().getNodeValue()));
					}catch (Exception e) {
					}
				}else if (fieltType.getSimpleName().equalsIgnoreCase("Date")) {
					// Date and Timestamp fields both take the value from getTimestamp.
					try {
						field.set(obj,JEREHCommDateTools.getTimestamp(itemC.getFirstChild().getNodeValue()));
					}catch (Exception e) {
					}
				} else if (fieltType.getSimpleName().equalsIgnoreCase("Timestamp")) {
					try {
						field.set(obj, JEREHCommDateTools.getTimestamp(itemC.getFirstChild().getNodeValue()));
					}catch (Exception e) {
					}
				}else if (fieltType.getSimpleName().equalsIgnoreCase("List")) {
					try {
						// The list is filled only when the element has children and its first
						// child has children of its own, for example
						// <items><item><id>1</id></item></items>.
						if (itemC.getChildNodes()!=null && itemC.getChildNodes().getLength()>0 && itemC.getChildNodes().item(0).getChildNodes().getLength()>0) {
							// The element class name comes from the field's generic type via
							// XMLDeserializationHepler and is loaded by name; each child node is
							// then parsed recursively with the same rules.
							String genericClazzName = new XMLDeserializationHepler().getGenericClassName(field);
							Class<?> clazz = Class.forName(genericClazzName);
							List<Object> temlists = new ArrayList<Object>();
							for(int j=0;j<itemC.getChildNodes().getLength();j++){
								Node tNode = itemC.getChildNodes().item(j);
								temp = recursionNodes(clazz,tNode);
								temlists.add( temp);
							}
							field.set(obj, temlists);
						}
					} catch (Exception e) {
					}
				}
				}catch(Exception e){
				}
			}
			
		} catch (Exception e) {
			// Only instance creation or child access reaches here; field-level failures never do.
			Log.e(">>.", e.toString());
			return obj;
		}
		return obj;
	}

}
