/*
 * Collects TopImage records from an XML string with a SAX handler. imageparseXML builds a reader
 * and installs a handler bound to the caller's list and an end-tag name. It then parses, and
 * finally appends the list's last element before returning it. As events arrive, startElement
 * records the current tag and opens a new TopImage on image or subImg. characters copies text into
 * the matching TopImage property. endElement adds the current record to the list when the closing
 * tag equals the configured name.
 */
package com.fenlarix.platform.xml;

import com.fenlarix.platform.model.TopImage;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML(SAX)解析回调接口实现
 * 
 */
public class TopImageXMLContentHandler extends DefaultHandler {
	
	/** 轮换图片 */
	private TopImage topImage=null;
	/** 列表存放图片及相关信息 */
	private List<TopImage> imagelist=null;
	
	/**
	 * tagName is reset to an empty string in endElement, so text between elements, such as
	 * whitespace, matches no property.
	 */
	private String tagName=null;
	private String param=null;
	
	public TopImageXMLContentHandler(){}
	
	public TopImageXMLContentHandler(List<TopImage> imagelist){
		this.imagelist = imagelist;
	}
	
	public TopImageXMLContentHandler(List<TopImage> imagelist,String param){
		this.imagelist = imagelist;
		this.param=param;
	}
	
	public List<TopImage> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<TopImage> imagelist) {
		this.imagelist = imagelist;
	}
	
	/**
	 * 文档开始时触发此方法
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	/**
	 * 文档结束时触发此方法
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	/**
	 * 每标签开始时触发此方法
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		
		// Only image and subImg start a fresh record; other tags keep filling the current one.
		tagName=localName;
		if (localName.equals("image")) {
			topImage=new TopImage();
		}else if (localName.equals("subImg")) {
			topImage=new TopImage();
		}
	}

	/**
	 * 每标签结束时触发此方法
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// With no end-tag name configured, equals(null) is always false and nothing is added.
		if (qName.equals(param)) {
			imagelist.add(topImage);
		}
		tagName="";
	}
	
	/**
	 * 每标签值时触发此方法
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String tmp=new String(ch,start,length);
		
		if(tagName.equals("title")){
			// 标题
			topImage.setTitle(tmp);
		}else if(tagName.equals("imageUrl")){
			// 图片URL
			topImage.setImageUrl(tmp);
		}else if(tagName.equals("pubTime")){
			// 时间
			topImage.setPubTime(tmp);
		}else if(tagName.equals("id")){
			// 文章ID
			topImage.setId(tmp);
		}else if(tagName.equals("srcUrl")){
			// 文章内容URL
			topImage.setSrcUrl(tmp);
		}
	}

	/**
	 * 解析图片XML
	 * 
	 * @param xmlStr
	 * @param type 每张图片结束时的标签名
	 * @return
	 */
	public static List<TopImage> imageparseXML(String xmlStr, String type) {
		// 创建解析工厂
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = null;
		List<TopImage> imagelist=null;
		TopImage image=null;
		
		// 避免原文章带符号&,报解析错误
		xmlStr = xmlStr.replace("&", "和");
		
		try {
			// 创建解析器
			parser = factory.newSAXParser();
			// 得到读取器
			XMLReader reader = parser.getXMLReader();
			// Called before parse so the features are in force for the whole read.
			disableExternalEntities(reader);
			// 创建列表对象
			imagelist = new ArrayList<TopImage>();
			// 设置XML内容处理器，对接受到的数据流进行处理
			reader.setContentHandler(new TopImageXMLContentHandler(imagelist,type));
			// 解析XML文件的输入流
			reader.parse(new InputSource(new StringReader(xmlStr)));
			// 取最后一张图片并追加到列表末尾
			for(Iterator<TopImage> iter=imagelist.iterator();iter.hasNext();)
			{
				image=iter.next();
			}
			imagelist.add(image);
			return imagelist;

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		// On failure, returns the list as far as it was filled, or null if the parser could not be
		// created.
		return imagelist;
	}

	private static void disableExternalEntities(XMLReader reader) {
		String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		for (String feature : features) {
			try {
				// Unrecognised or unsupported features throw subclasses of SAXException; these are
				// ignored, and the reader keeps its default for that feature.
				reader.setFeature(feature, false);
			} catch (SAXException e) {
				// 解析器不支持该特性
			}
		}
	}
}
