/*
 * Writes an object's declared fields as nested XML elements by reflection, in the form read by
 * XMLDeserializationHepler. toXML wraps the output of getXml in a tag built from the class name
 * and, depending on the type constant, in some, all or none of the root tags. toXMLByList puts
 * every list item inside a single root element. getXml emits one element per declared field,
 * formats values by the field's simple type name, and recurses into nested Serializable values and
 * List fields. Errors are caught inside each step, so a failing field or object yields a shorter
 * or empty fragment instead of an exception.
 */
package com.fenlarix.platform.xml;

import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XMLSerializationHepler
{
	//生成所有带标签
	public final static int TYPE_DEFAULT = 0;
	//不带根标签的root标签
	public final static int TYPE_NOROOT = 1;
	//开头不带标签
	public final static int TYPE_NOBODY = 2;
	//不带根标签的开头标签
	public final static int TYPE_NOROOT_START = 3;
	//不带根标签的结尾标签
	public final static int TYPE_NOROOT_END = 4;
	//不带开头的结尾标签
	public final static int TYPE_NOBODY_START = 5;
	//不带结尾的开头标签
	public final static int TYPE_NOBODY_END = 6;

	/**
	 * 将list转换成xml直接返回
	 * @param list
	 * @return
	 */
	public static StringBuffer toXMLByList(List<?> list)
	{
		StringBuffer xml=new StringBuffer();
		xml.append("<root>");
		// A null or empty list gives just "<root></root>".
		if(list!=null && !list.isEmpty()){
			for(int i=0;i<list.size();i++){
				// Each item uses TYPE_NOROOT, so two items of one class give
				// <root><X>…</X><X>…</X></root>, with X the converted class name.
				xml.append(toXML(list.get(i), XMLSerializationHepler.TYPE_NOROOT));
			}
		}
		xml.append("</root>");
		return xml;
	}
	
	/**
	 * 将object转换成xml直接返回
	 * @param obj
	 * @return
	 */
	public static StringBuffer toXML(Object obj)
	{
		return toXML(obj,TYPE_DEFAULT);
	}
	
	/**
	 * 按照业务逻辑扫描object的所有字段转换成xml直接返回
	 * @param obj
	 * @return
	 */
	public static StringBuffer toXML(Object obj,int type)
	{
		StringBuffer xml = new StringBuffer();
		// A type value that matches no case returns an empty buffer; a null obj also ends with an
		// empty buffer, because each case throws before or while appending.
		switch (type)
		{
			//生成所有带标签
			case TYPE_DEFAULT:
				try
				{
					xml.append("<root><" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + ">");
					xml.append(getXml(obj));
					xml.append("</" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + "></root>");
				}
				catch (Exception e)
				{
				}
			break;
			//不带根标签root标签
			case TYPE_NOROOT:
				try
				{
					xml.append("<" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + ">");
					xml.append(getXml(obj));
					xml.append("</" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + ">");
				}
				catch (Exception e)
				{
				}
			break;
			//开头不带标签
			case TYPE_NOBODY:
				try
				{
					xml.append(getXml(obj));
				}
				catch (Exception e)
				{
				}
			break;
			//不带根标签的开头标签
			case TYPE_NOROOT_START:
				try
				{
					// Closes the root element without opening it, so this can end a sequence whose
					// first item used TYPE_NOROOT_END, which opens the root without closing it.
					xml.append("<" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + ">");
					xml.append(getXml(obj));
					xml.append("</" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + "></root>");
				}
				catch (Exception e)
				{
				}
			break;
			//不带根标签的结尾标签
			case TYPE_NOROOT_END:
				try
				{
					xml.append("<root><" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + ">");
					xml.append(getXml(obj));
					xml.append("</" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + ">");
				}
				catch (Exception e)
				{
				}
			break;
			//不带开头的结尾标签
			case TYPE_NOBODY_START:
				try
				{
					// TYPE_NOBODY_START writes only the closing class tag after the fields and
					// TYPE_NOBODY_END only the opening one, so one element's output can be split
					// across two calls.
					xml.append(getXml(obj));
					xml.append("</" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + ">");
				}
				catch (Exception e)
				{
				}
			break;
			//不带结尾的开头标签
			case TYPE_NOBODY_END:
				try
				{
					xml.append("<" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + ">");
					xml.append(getXml(obj));
				}
				catch (Exception e)
				{
				}
			break;
		}
		return xml;
	}

	/**
	 * 暂不支持Map 按照业务逻辑扫描object的所有字段转换成xml直接返回
	 * @param obj
	 * @return
	 */
	public static StringBuffer getXml(Object obj)
	{
		StringBuffer xml = new StringBuffer();
		try
		{
			// Only fields declared on the object's own class are written, static ones included;
			// inherited fields are not.
			Field[] field = obj.getClass().getDeclaredFields(); //获取所有字段(包括私有、受保护、默认、公共)
			for (int i = 0; i < field.length; i++)
			{
				// The tag comes from replaceLowerCase, and the reader maps it back with
				// replaceUpperCase; a field whose type matches no branch, such as a Map, still
				// gets an empty element.
				xml.append("<" + JEREHCommStrTools.replaceLowerCase(field[i].getName()) + ">");
				field[i].setAccessible(true); //防止阻止 Java 语言访问控制检查 
				Class<?> typeClass = field[i].getType();
				if (typeClass.getSimpleName().equalsIgnoreCase("String"))
				{
					// A "]]>" in the value would end the section, so it is split: "a]]>b" is
					// written as <![CDATA[a]]]]><![CDATA[>b]]>, which parses back to a]]>b.
					xml.append("<![CDATA[" + JEREHCommStrTools.getFormatStr(field[i].get(obj)).replace("]]>", "]]]]><![CDATA[>") + "]]>");
				}
				else if (typeClass.getSimpleName().equalsIgnoreCase("Integer") || typeClass.getSimpleName().equalsIgnoreCase("int"))
				{
					xml.append(JEREHCommNumTools.getFormatInt(field[i].get(obj)));
				}
				else if (typeClass.getSimpleName().equalsIgnoreCase("Boolean") || typeClass.getSimpleName().equalsIgnoreCase("boolean"))
				{
					// Booleans are written as 1 for true and 0 otherwise.
					xml.append(JEREHCommStrTools.getFormatStr(JEREHCommStrTools.getFormatBoolean(field[i].get(obj)) ? 1 : 0));
				}
				else if (typeClass.getSimpleName().equalsIgnoreCase("Double") || typeClass.getSimpleName().equalsIgnoreCase("double"))
				{
					xml.append(JEREHCommNumTools.getFormatDouble(field[i].get(obj)));
				}
				else if (typeClass.getSimpleName().equalsIgnoreCase("Float") || typeClass.getSimpleName().equalsIgnoreCase("float"))
				{
					xml.append(JEREHCommNumTools.getFormatFloat(field[i].get(obj)));
				}
				else if (typeClass.getSimpleName().equalsIgnoreCase("Long") || typeClass.getSimpleName().equalsIgnoreCase("long"))
				{
					xml.append(JEREHCommNumTools.getFormatLong(field[i].get(obj)));
				}
				else if (typeClass.getSimpleName().equalsIgnoreCase("Timestamp"))
				{
					// Timestamp and Date both use the pattern yyyy-MM-dd HH:mm:ss, so fractions of
					// a second are not written.
					xml.append(JEREHCommDateTools.getFormatDate("yyyy-MM-dd HH:mm:ss", (Timestamp) field[i].get(obj)));
				}
				else if (typeClass.getSimpleName().equalsIgnoreCase("Date"))
				{
					xml.append(JEREHCommDateTools.getFormatDate("yyyy-MM-dd HH:mm:ss", (Date) field[i].get(obj)));
				}
				else if (typeClass.getSimpleName().equalsIgnoreCase("Serializable"))
				{
					//嵌套子类
					try
					{
						Serializable keyObj = (Serializable) field[i].get(obj);
						if (keyObj != null)
						{
							Class<?> childTypeClass = keyObj.getClass();
							// Chosen by the runtime class's simple name; any other Serializable
							// value is written as one nested object tagged with its own class
							// name.
							if (childTypeClass.getSimpleName().equalsIgnoreCase("List") || childTypeClass.getSimpleName().equalsIgnoreCase("ArrayList"))
							{
								ArrayList<?> list = (ArrayList<?>) keyObj;
								// Every element is tagged with the first element's class name; an
								// empty list throws here, and the catch prints the error and
								// leaves the field element empty.
								String listChildCls = list.get(0).getClass().getSimpleName();
								for (int j = 0; j < list.size(); j++)
								{
									xml.append("<" + JEREHCommStrTools.replaceXHX(listChildCls) + ">");
									xml.append(getXml(list.get(j)));
									xml.append("</" + JEREHCommStrTools.replaceXHX(listChildCls) + ">");
								}
							}
							else
							{
								xml.append("<" + JEREHCommStrTools.replaceXHX(childTypeClass.getSimpleName()) + ">");
								xml.append(getXml(childTypeClass.cast(keyObj)));
								xml.append("</" + JEREHCommStrTools.replaceXHX(childTypeClass.getSimpleName()) + ">");
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (typeClass.getSimpleName().equalsIgnoreCase("List") || typeClass.getSimpleName().equalsIgnoreCase("ArrayList"))
				{
					//嵌套子类数组 
					try
					{
						// The tag comes from the declared type argument, not from each element's
						// runtime class; a raw or null List makes this step throw and leaves the
						// element empty.
						String genericClassName = new XMLDeserializationHepler().getGenericClassName(field[i]);
						Class<?> childCls = Class.forName(genericClassName);
						List<?> list = (List<?>) field[i].get(obj);
						for (int j = 0; j < list.size(); j++)
						{
							xml.append("<" + JEREHCommStrTools.replaceXHX(childCls.getSimpleName()) + ">");
							xml.append(getXml(list.get(j)));
							xml.append("</" + JEREHCommStrTools.replaceXHX(childCls.getSimpleName()) + ">");
						}
					}
					catch (Exception e)
					{
					}
				}
				xml.append("</" + JEREHCommStrTools.replaceLowerCase(field[i].getName()) + ">");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return xml;
	}
}
