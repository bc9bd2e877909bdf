/*
 * Fetches a URL with HttpURLConnection and returns the response body as one string. readLine drops
 * line breaks, so the lines are joined without separators. Any failure is printed and yields
 * whatever text was read before it, possibly an empty string.
 */
package com.fenlarix.platform.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 对网络地址建立连接，类似浏览器 
 */
public class HttpDownloader {
	/**
	 * Static and shared, so every call to download writes the same field.
	 */
	private static URL url = null;
	
	/** 
	 * 根据URL建立连接 
	 */
	public static String download(String urlStr){
		StringBuffer sb = new StringBuffer();
		try {
			String line = null;
			BufferedReader buffer = null;
			
			try {
				url = new URL(urlStr);
				// 创建HttpURLConnection对象
				HttpURLConnection http=(HttpURLConnection) url.openConnection();
				buffer=new BufferedReader(new InputStreamReader(http.getInputStream()));
				while(null != (line = buffer.readLine())){
					sb.append(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					// buffer stays null if the URL or connection fails, so close throws here and
					// the inner catch prints it.
					buffer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return sb.toString();
	}
	
	public static String httpUrl(){
		
		return "http://product.portal.example/m/";

	}
	
}
