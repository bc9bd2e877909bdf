/*
 * Rebuilds Java objects from XML by reflection. getObject and getObjectList parse the string as
 * UTF-8 with DOCTYPE declarations refused, find the elements named after the class, and hand each
 * one to recursionNodes. recursionNodes creates an instance through the no-argument constructor
 * and, for each child element, sets the declared field named by the tag, converting the text
 * according to the field's simple type name. List and Serializable fields call recursionNodes
 * again for each child, with the element class taken either from the field's generic type or from
 * the first child's tag. The parser, document and stream live in instance fields that each call
 * overwrites, so one instance must not run two parses at once.
 */
package com.fenlarix.platform.xml;

import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.SerializableValueObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLDeserializationHepler
{
	/**
	 * Shared by getObject and getObjectList and reassigned at the start of each call, so their
	 * values only matter within that call.
	 */
	DocumentBuilderFactory factory = null;
	DocumentBuilder builder = null;
	Document document = null;
	InputStream inputStream = null;

	/**
	 * 将特定的XML转换成Object对象
	 * @param cls
	 * @param xml
	 * @return Object
	 */
	public Object getObject(Class<?> cls, String xml)
	{
		Object obj = null;
		factory = DocumentBuilderFactory.newInstance();
		// The feature is set before newDocumentBuilder so that the builder is created with it.
		disableExternalEntities(factory);
		try
		{
			builder = factory.newDocumentBuilder();
			inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			document = builder.parse(inputStream);
			Element root = document.getDocumentElement();
			// getElementsByTagName matches descendants at any depth, not only direct children of
			// the root.
			NodeList nodeList = root.getElementsByTagName(JEREHCommStrTools.replaceXHX(cls.getSimpleName()));
			// Only the first match in document order is converted; with no match, or a parse
			// failure, null is returned.
			if (nodeList != null && nodeList.getLength() > 0)
			{
				obj = recursionNodes(cls, nodeList.item(0));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				inputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * 将特定的XML转换成List对象
	 * @param cls
	 * @param xml
	 * @return List
	 */
	public List<?> getObjectList(Class<?> cls, String xml)
	{
		factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		List<Object> list = new ArrayList<Object>();
		try
		{
			builder = factory.newDocumentBuilder();
			inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			document = builder.parse(inputStream);
			Element root = document.getDocumentElement();
			// Every matching element at any depth is converted, in document order; with no match
			// the list is empty.
			NodeList nodeList = root.getElementsByTagName(JEREHCommStrTools.replaceXHX(cls.getSimpleName()));
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				list.add(recursionNodes(cls, nodeList.item(i)));
			}
		}
		catch (Exception e)
		{
			// A failure part way through returns the entries added before it.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				inputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}

	// 禁止DOCTYPE声明，防止解析外部实体
	private static void disableExternalEntities(DocumentBuilderFactory factory)
	{
		// A parser that does not know this feature throws ParserConfigurationException, which is
		// ignored so that the next setting is still applied.
		try
		{
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		}
		catch (ParserConfigurationException e)
		{
		}
		// Entity references are then kept as reference nodes rather than being replaced by their
		// text.
		factory.setExpandEntityReferences(false);
	}

	/**
	 * 按照业务逻辑递归解析节点到Object中
	 * @param cls
	 * @param node
	 * @return Object
	 */
	public Object recursionNodes(Class<?> cls, Node node)
	{
		Object obj = null;
		try
		{
			// Needs an accessible no-argument constructor; if creation fails, the outer catch
			// returns null.
			obj = cls.newInstance();
			// Text and whitespace children are visited too; a child whose mapped name is not a
			// field throws and is skipped by the inner catch, and the loop goes on.
			for (int i = 0; i < node.getChildNodes().getLength(); i++)
			{
				try
				{
					Node tmpNode = node.getChildNodes().item(i);
					// getDeclaredField only sees fields declared on cls itself, so an inherited
					// field is never filled.
					Field field = cls.getDeclaredField(JEREHCommStrTools.replaceUpperCase(tmpNode.getNodeName()));
					field.setAccessible(true);
					Class<?> typeClass = field.getType();
					// Branches are chosen by simple name, ignoring case, so any class whose simple
					// name is, for example, Date takes the Date branch whatever its package.
					if (typeClass.getSimpleName().equalsIgnoreCase("Object"))
					{
						try
						{
							// An empty element has no first child, so getFirstChild() is null, the
							// call throws, and the field keeps its default value; every branch
							// below behaves the same way.
							field.set(obj, tmpNode.getFirstChild().getNodeValue());
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("String"))
					{
						try
						{
							field.set(obj, JEREHCommStrTools.getFormatStr(tmpNode.getFirstChild().getNodeValue()));
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("Integer") || typeClass.getSimpleName().equalsIgnoreCase("int"))
					{
						try
						{
							field.set(obj, JEREHCommNumTools.getFormatInt(tmpNode.getFirstChild().getNodeValue()));
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("Boolean") || typeClass.getSimpleName().equalsIgnoreCase("boolean"))
					{
						try
						{
							field.set(obj, JEREHCommStrTools.getFormatBoolean(tmpNode.getFirstChild().getNodeValue()));
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("Double") || typeClass.getSimpleName().equalsIgnoreCase("double"))
					{
						try
						{
							field.set(obj, JEREHCommNumTools.getFormatDouble(tmpNode.getFirstChild().getNodeValue()));
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("Float") || typeClass.getSimpleName().equalsIgnoreCase("float"))
					{
						try
						{
							field.set(obj, JEREHCommNumTools.getFormatFloat(tmpNode.getFirstChild().getNodeValue()));
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("Date"))
					{
						try
						{
							//时间转成Date
							field.set(obj, JEREHCommDateTools.getTimestamp(tmpNode.getFirstChild().getNodeValue()));
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("Timestamp"))
					{
						try
						{
							//时间转成Date
							field.set(obj, JEREHCommDateTools.getTimestamp2(tmpNode.getFirstChild().getNodeValue()));
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("Long") || typeClass.getSimpleName().equalsIgnoreCase("long"))
					{
						try
						{
							field.set(obj, JEREHCommNumTools.getFormatLong(tmpNode.getFirstChild().getNodeValue()));
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("Serializable"))
					{
						try
						{
							// A list is built only when the first child has children of its own,
							// so an element holding just text leaves the field unset.
							if (tmpNode.getChildNodes() != null && tmpNode.getChildNodes().getLength() > 0)
							{
								if (tmpNode.getChildNodes().item(0).getChildNodes().getLength() > 0)
								{
									// All children are parsed as the class named by the first
									// child. For example "User_Info" becomes
									// com.fenlarix.common.entity.UserInfo.
									String genericClassName = tmpNode.getChildNodes().item(0).getNodeName();
									Class<?> childCls = null;
									// The name is compared ignoring case; any other name, with
									// underscores removed, must name a class in
									// com.fenlarix.common.entity, or Class.forName throws and the
									// field stays unset.
									if (genericClassName.equalsIgnoreCase("Serializable_Value_Object"))
									{
										childCls = SerializableValueObject.class;
									}
									else
									{
										childCls = Class.forName("com.fenlarix.common.entity." + replaceTPS(genericClassName, "_", ""));
									}
									List<Object> list = new ArrayList<Object>();
									// Every child is parsed as childCls, not only the children
									// whose name matches the first child's name.
									for (int j = 0; j < tmpNode.getChildNodes().getLength(); j++)
									{
										list.add(recursionNodes(childCls, tmpNode.getChildNodes().item(j)));
									}
									field.set(obj, list);
								}
							}
						}
						catch (Exception e)
						{
						}
					}
					else if (typeClass.getSimpleName().equalsIgnoreCase("List") || typeClass.getSimpleName().equalsIgnoreCase("ArrayList"))
					{
						try
						{
							if (tmpNode.getChildNodes() != null && tmpNode.getChildNodes().getLength() > 0)
							{
								if (tmpNode.getChildNodes().item(0).getChildNodes().getLength() > 0)
								{
									// The element class comes from the field's declared type
									// argument; a raw List yields an empty name, so Class.forName
									// fails and the field stays unset.
									String genericClassName = getGenericClassName(field);
									Class<?> childCls = Class.forName(genericClassName);
									List<Object> list = new ArrayList<Object>();
									for (int j = 0; j < tmpNode.getChildNodes().getLength(); j++)
									{
										list.add(recursionNodes(childCls, tmpNode.getChildNodes().item(j)));
									}
									field.set(obj, list);
								}
							}
						}
						catch (Exception e)
						{
						}
					}
				}
				catch (Exception e)
				{
				}
			}
		}
		catch (Exception e)
		{
		}
		// Null when instantiation failed; otherwise an instance with only the fields that matched
		// a tag and converted.
		return obj;
	}

	/**
	 * 将指定的文本，将指定的部分转换成新的字段返回
	 * @param text 文本
	 * @param tps 需要替换的部分
	 * @param rps 替换成
	 * @return String
	 */
	public String replaceTPS(String text, String tps, String rps)
	{
		// tps is a regular expression, so characters such as '.' or '$' must be escaped; "_"
		// matches literally, so "A_B_C" becomes "ABC".
		return text.replaceAll(tps, rps);
	}

	/**
	 * Takes the text between the last '<' and the last '>' of the field's generic type, so
	 * "java.util.List<a.b.Item>" gives "a.b.Item"; with no '<' the substring throws and "" is
	 * returned. XMLSerializationHepler also uses it to name list elements.
	 */
	public String getGenericClassName(Field field)
	{
		String text = "";
		try
		{
			String type = field.getGenericType().toString(); //获取范例类型
			text = type.substring(type.lastIndexOf("<") + 1, type.lastIndexOf(">"));
		}
		catch (Exception e)
		{
		}
		return text;
	}

	public static void main(String[] args)
	{
	}
}
