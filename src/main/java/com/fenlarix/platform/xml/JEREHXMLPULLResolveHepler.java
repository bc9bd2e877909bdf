/*
 * Pull-parses XML strings into HysProperty results. getObjectList walks the start tags. A tag
 * named after the class begins a new instance, and other tags set same-named fields on the newest
 * instance. getControlCode reads result, message and id values into the key, message and value of
 * a HysProperty. changeToUp and changeToLo convert between underscore tag names and camel-case
 * Java names for that matching.
 */
package com.fenlarix.platform.xml;

import android.util.Xml;

import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

/**
 * XML(PULL)重新组装成对象集合方法
 * 
 */
public class JEREHXMLPULLResolveHepler {

	/**
	 * XML字符串读取对象单个或列表,转换为HysProperty
	 * 
	 * @param classz 对象类型
	 * @param tag xml字符串
	 * @return HysProperty
	 */
	public static HysProperty getObjectList(Class<?> classz,String tag) {

		HysProperty entity = new HysProperty();
		XmlPullParser parser = Xml.newPullParser();  //由android.util.Xml创建一个XmlPullParser实例
		String name = null;
		List<Object> list = new ArrayList<Object>();
		// The string's bytes feed the parser, which reads them as UTF-8.
		ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(tag.getBytes());
		
		try {
			//setInput 方法对XmlPullParser初始化，传入要解析的xml字符串
			parser.setInput(tInputStringStream, "UTF-8");
			int eventType = parser.getEventType();   //获得事件类型
			
			Object obj = null;
			// Each start tag is handled once; nextText in a branch consumes the element's text,
			// and next() then moves past it.
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 判断当前事件是否为文档开始事件

					break;

				case XmlPullParser.START_TAG: 
					name = parser.getName();   //通过getName获得标签的名字
					
					if (parser.getAttributeCount() > 0) parser.getAttributeValue(0);// 第一属性
					
					if (name.equalsIgnoreCase("root")) {
						
					}else if (name.equalsIgnoreCase("result")) {
					}else if (name.equalsIgnoreCase(changeToLo(classz.getSimpleName()))) {
						obj = classz.newInstance();
						list.add(obj);
						
					} else {
						try {
							// Field tags before the first object tag have no instance to set, and
							// the resulting failure is swallowed.
							Field field = classz.getDeclaredField(changeToUp(name));
							
							if (field == null) break;
							field.setAccessible(true);
							Class<?> fieltType = field.getType();
							
							// Only wrapper simple names are matched here, not primitive ones.
							if (fieltType.getSimpleName().equalsIgnoreCase("String")) {
								field.set(obj, JEREHCommStrTools.getFormatStr(parser.nextText()));
								
							} else if (fieltType.getSimpleName().equalsIgnoreCase("Integer")) {
									field.set(obj, JEREHCommNumTools.getFormatInt(parser.nextText()));
									
							} else if (fieltType.getSimpleName().equalsIgnoreCase("Boolean")) {
									String bb = JEREHCommStrTools.getFormatStr(parser.nextText());
									// "1" or "true", ignoring case, gives true; every other value
									// gives false.
									if (bb.equalsIgnoreCase("1") || bb.equalsIgnoreCase("true")) {
										field.set(obj, true);
									} else if (bb.equalsIgnoreCase("0") || bb.equalsIgnoreCase("false")) {
										field.set(obj, false);
									} else {
										field.set(obj, false);
									}
								} else if (fieltType.getSimpleName().equalsIgnoreCase("Float")) {
									field.set(obj,JEREHCommNumTools.getFormatFloat(parser.nextText()));
								} else if (fieltType.getSimpleName().equalsIgnoreCase("Double")) {
									field.set(obj,JEREHCommNumTools.getFormatDouble(parser.nextText()));
								} else if (fieltType.getSimpleName().equalsIgnoreCase("Long")) {
									field.set(obj, JEREHCommNumTools.getFormatLong(parser.nextText()));
								} else {
									// Any other field type is given the formatted string.
									field.set(obj, JEREHCommStrTools.getFormatStr(parser.nextText()));
								}
						} catch (Exception e) {
						}

					}
					break;
					}
				eventType = parser.next();     // 进入下一个节点
			}
			tInputStringStream.close();
		} catch (Exception e) {
		}
		entity.setValue(list);
		return entity;
	}
	
	/**
	 * XML字符串读取返回结果(result、message、id),转换为HysProperty
	 * 
	 * @param tag xml字符串
	 * @return HysProperty
	 */
	public static HysProperty getControlCode(String tag) {

		HysProperty entity = new HysProperty();
		XmlPullParser parser = Xml.newPullParser();  //由android.util.Xml创建一个XmlPullParser实例
		String name = null;
		// Stays "ok" when no result element appears.
		String result = "ok";
		ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(tag.getBytes());
		
		try {
			//setInput 方法对XmlPullParser初始化，传入要解析的xml字符串
			parser.setInput(tInputStringStream, "UTF-8");
			int eventType = parser.getEventType();   //获得事件类型
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 判断当前事件是否为文档开始事件
					
					break;

				case XmlPullParser.START_TAG: 
					name = parser.getName();   //通过getName获得标签的名字
					
					if (name.equalsIgnoreCase("root")) {
					}else if (name.equalsIgnoreCase("result")) {
						result = JEREHCommStrTools.getFormatStr(parser.nextText());
					}else if (name.equalsIgnoreCase("message")) {
						entity.setMessage(JEREHCommStrTools.getFormatStr(parser.nextText()));
					}else if (name.equalsIgnoreCase("id")) {
						entity.setValue(JEREHCommStrTools.getFormatStr(parser.nextText()));
					}
					break;
					}
				eventType = parser.next();     // 进入下一个节点
			}
			tInputStringStream.close();
		} catch (Exception e) {
			// A parse failure sets the key to an empty string, separating it from a missing
			// result.
			result = "";
		}
		entity.setKey(result);
		return entity;
	}
	
	/**
	 * 替换规则（表示形式：bank_type_name -> bankTypeName;）
	 * @return
	 */
	public static String changeToUp(String str){
		StringBuffer sb = new StringBuffer();
		// Trailing empty segments are dropped by split; "bank_type_name" gives "bank", "Type",
		// "Name", which join to "bankTypeName".
		String[] temps = str.split("_");
		for(int i=0;temps!=null && i<temps.length;i++){
			
			if(i>0){
				sb.append(temps[i].substring(0,1).toUpperCase(Locale.US)+temps[i].substring(1));
			}else{
				sb.append(temps[i]);
			}
		}
		return sb.toString();
	}
	/**
	 * 替换规则（表示形式：bankTypeName -> bank_Type_Name;）
	 * @return
	 */
	public static String changeToLo(String str){
		StringBuffer sb = new StringBuffer();
		char[] temps = str.toCharArray();
		for(int i=0;temps!=null && i<temps.length;i++){
			// Any character below 'a' after the first, including capitals and digits, is prefixed
			// with an underscore and keeps its case: "HysProperty" becomes "Hys_Property" and
			// "Item2" becomes "Item_2".
			if(temps[i]<97 && i!=0){
				sb.append("_"+temps[i]);
			}else{
				sb.append(temps[i]);
			}
		}
		return sb.toString();
	}
}
