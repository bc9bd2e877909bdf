/*
 * Fetches the weather for one city and maps weather text to icons. getWeather asks
 * getBaiduCityName for the city, taken from the stored setting or from the location service. It
 * sends an HTTP GET to the weather API, parses the JSON reply and copies up to four days into a
 * BbsBaiduWeather, then saves that record through JEREHDBService. On any failure it returns the
 * record with only the city and id set. getWeatherIndexList maps a weather description to a
 * drawable resource.
 */
package com.fenlarix.weather.tools;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.entity.BbsBaiduWeather;
import com.fenlarix.common.entity.BbsMyWeatherSetting;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;

public class CommonWeatherTools {
	
	/**
	 * 更新 (更新城市 百度api) （自身天气）
	 */
	public BbsBaiduWeather getWeather(Context myContext) throws UnsupportedEncodingException{
		String city = getBaiduCityName(myContext,false);
		BbsBaiduWeather weather = new BbsBaiduWeather();
		weather.setCityName(city);
		// The id is always 1, so every call builds a record with the same key.
		weather.setId(1);

		// The city is URL-encoded as UTF-8 because it may hold non-ASCII text; an empty city is
		// still sent.
		// The Java system property weather.url, when set, replaces the weather API's address.
		String url = System.getProperty("weather.url", "http://api.map.baidu.com")+"/telematics/v3/weather?location="+ URLEncoder.encode(city, "UTF-8")+"&output=json&ak=YOUR_BAIDU_AK";
		try{
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			HttpMethod method = new GetMethod(url);
			client.executeMethod(method);
			String resp = method.getResponseBodyAsString();
			// The body is read into a string before the connection is released, so the parsing
			// below no longer needs the connection.
			method.releaseConnection();

			// Any parse failure or missing key below throws into the catch, which returns the
			// record without saving it, keeping whatever fields were already set.
			JSONObject myJsonObject = JSONObject.parseObject(resp);
			String status = myJsonObject.getString("status");
			if("success".equals(status)){
				JSONArray results = myJsonObject.getJSONArray("results");
				// Only the first entry of results is used; the date is taken from the top-level
				// object, not from that entry.
				JSONObject temp=results.getJSONObject(0);
				weather.setDate(myJsonObject.getString("date"));

				JSONArray weatherData = temp.getJSONArray("weather_data");
				// Only indexes 0 to 3 are mapped to fields; extra days are ignored, and with fewer
				// days the later fields stay unset.
				for(int i=0;i<weatherData.size();i++){
					if(i==0){
						String date=weatherData.getJSONObject(i).getString("date");
						weather.setTempDate1(date);
						// The first day's date text carries the live temperature and ends in "℃)";
						// only then is a number pulled from it.
						if(date!=null&&date.endsWith("℃)")){
							weather.setTemperature(JEREHCommStrTools.getNumFromStr(date));
						}
						String temperature=weatherData.getJSONObject(i).getString("temperature");
						// A range such as "8 ~ 2℃" splits into max "8" and min "2", the first part
						// always taken as the maximum.
						if(temperature!=null&&temperature.indexOf("~")!=-1&&temperature.split("~").length==2){
							weather.setTemperatureMax1(temperature.split("~")[0].trim());
							weather.setTemperatureMin1(temperature.split("~")[1].replace("℃", "").trim());
						}else if(temperature!=null){
							// 只有一个温度时，用当前实时温度补全最高/最低温度
							String t=temperature.replace("℃", "").trim();
							// Takes the text between the full-width colon and "℃"; without a colon
							// the start index becomes 0, and without "℃" substring throws and the
							// method falls to the catch.
							String nowtemp=weatherData.getJSONObject(0).getString("date");
							nowtemp=nowtemp.substring(nowtemp.indexOf("：")+1,nowtemp.indexOf("℃"));
							// Puts the larger of live and forecast temperature into max: live 5
							// and forecast 3 give max 5 and min 3. Equal positive values land in
							// the next branch; if either value is 0, no branch matches and max/min
							// stay unset. Non-numeric text throws NumberFormatException into the
							// catch.
							if(Integer.parseInt(nowtemp)>0&&Integer.parseInt(t)>0&&Integer.parseInt(nowtemp)>Integer.parseInt(t)){
								weather.setTemperatureMax1(nowtemp);
								weather.setTemperatureMin1(t);
							}else if(Integer.parseInt(nowtemp)>0&&Integer.parseInt(t)>0){
								weather.setTemperatureMax1(t);
								weather.setTemperatureMin1(nowtemp);
							}else if(Integer.parseInt(nowtemp)<0&&Integer.parseInt(t)>0){
								weather.setTemperatureMax1(t);
								weather.setTemperatureMin1(nowtemp);
							}else if(Integer.parseInt(nowtemp)>0&&Integer.parseInt(t)<0){
								weather.setTemperatureMax1(nowtemp);
								weather.setTemperatureMin1(t);
							}else if(Integer.parseInt(nowtemp)<0&&Integer.parseInt(t)<0&&Integer.parseInt(nowtemp.replace("-", ""))>Integer.parseInt(t.replace("-", ""))){
								weather.setTemperatureMax1(t);
								weather.setTemperatureMin1(nowtemp);
							}else if(Integer.parseInt(nowtemp)<0&&Integer.parseInt(t)<0){
								weather.setTemperatureMax1(nowtemp);
								weather.setTemperatureMin1(t);
							}
						}
						weather.setTempWeather1(weatherData.getJSONObject(i).getString("weather"));
						weather.setTempWind1(weatherData.getJSONObject(i).getString("wind"));
						weather.setTempDayPictureUrl1(weatherData.getJSONObject(i).getString("dayPictureUrl"));
						weather.setTempNightPictureUrl1(weatherData.getJSONObject(i).getString("nightPictureUrl"));
					}else if(i==1){

						// Days 2 to 4 accept only the range form; a single temperature leaves
						// their max and min unset.
						weather.setTempDate2(weatherData.getJSONObject(i).getString("date"));
						String temperature=weatherData.getJSONObject(i).getString("temperature");
						if(temperature!=null&&temperature.indexOf("~")!=-1&&temperature.split("~").length==2){
							weather.setTemperatureMax2(temperature.split("~")[0].trim());
							weather.setTemperatureMin2(temperature.split("~")[1].replace("℃", "").trim());
						}
						weather.setTempWeather2(weatherData.getJSONObject(i).getString("weather"));
						weather.setTempWind2(weatherData.getJSONObject(i).getString("wind"));
						weather.setTempDayPictureUrl2(weatherData.getJSONObject(i).getString("dayPictureUrl"));
						weather.setTempNightPictureUrl2(weatherData.getJSONObject(i).getString("nightPictureUrl"));
					}else if(i==2){
						weather.setTempDate3(weatherData.getJSONObject(i).getString("date"));
						String temperature=weatherData.getJSONObject(i).getString("temperature");
						if(temperature!=null&&temperature.indexOf("~")!=-1&&temperature.split("~").length==2){
							weather.setTemperatureMax3(temperature.split("~")[0].trim());
							weather.setTemperatureMin3(temperature.split("~")[1].replace("℃", "").trim());
						}
						weather.setTempWeather3(weatherData.getJSONObject(i).getString("weather"));
						weather.setTempWind3(weatherData.getJSONObject(i).getString("wind"));
						weather.setTempDayPictureUrl3(weatherData.getJSONObject(i).getString("dayPictureUrl"));
						weather.setTempNightPictureUrl3(weatherData.getJSONObject(i).getString("nightPictureUrl"));
					}else if(i==3){
						weather.setTempDate4(weatherData.getJSONObject(i).getString("date"));
						String temperature=weatherData.getJSONObject(i).getString("temperature");
						if(temperature!=null&&temperature.indexOf("~")!=-1&&temperature.split("~").length==2){
							weather.setTemperatureMax4(temperature.split("~")[0].trim());
							weather.setTemperatureMin4(temperature.split("~")[1].replace("℃", "").trim());
						}
						weather.setTempWeather4(weatherData.getJSONObject(i).getString("weather"));
						weather.setTempWind4(weatherData.getJSONObject(i).getString("wind"));
						weather.setTempDayPictureUrl4(weatherData.getJSONObject(i).getString("dayPictureUrl"));
						weather.setTempNightPictureUrl4(weatherData.getJSONObject(i).getString("nightPictureUrl"));
					}
				}
				// The database is only written when the status is "success" and every step above
				// completed.
				JEREHDBService.saveOrUpdate(myContext, weather);
				return weather;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return weather;
	}
	
	/**
	 * 取得百度城市
	 */
	public static String getBaiduCityName(Context myContext,boolean isFlushCityCode){
		// Loads the stored weather setting with a query that has no condition; whichever single
		// record the service returns is used.
		BbsMyWeatherSetting ownweather=(BbsMyWeatherSetting) JEREHDBService.singleLoadBySQL(myContext, BbsMyWeatherSetting.class, "select * from Bbs_My_Weather_Setting");
		String city="";
		// The stored city wins unless a refresh is requested or no setting exists; only a city
		// from the location service has a trailing "市" removed, so "北京市" becomes "北京".
		if(ownweather!=null&&!isFlushCityCode){
			city=ownweather.getCity();
		}else{
			city=LocationService.getBaiduLocationCity(myContext);
			if(!JEREHCommStrTools.getFormatStr(city).equalsIgnoreCase("")&& city.endsWith("市")){
				city=city.substring(0, city.length()-1);
			}
		}
		return city;
	}
	/**
	 * 获取天气图标
	 */
	public static int getWeatherIndexList(String weather){
		// Falls back to the first icon when nothing matches. The branches are tested from top to
		// bottom and the first match wins, so "多云转晴" fails the exact "晴" test and gets the "多云"
		// icon. A null argument throws NullPointerException.
		int imageIndexList=R.drawable.yahoo_weather_1;
		if(weather.equals("晴")){
			imageIndexList=R.drawable.yahoo_weather_1;
		}else if(weather.contains("多云")){
			imageIndexList=R.drawable.yahoo_weather_2;
		}else if(weather.contains("阴")){
			imageIndexList=R.drawable.yahoo_weather_3;
		}else if(weather.contains("霾")||weather.contains("雾")){
			imageIndexList=R.drawable.yahoo_weather_4;
		}else if(weather.contains("沙尘暴")||weather.contains("浮尘")||weather.contains("扬沙")||weather.contains("强沙尘暴")){
			imageIndexList=R.drawable.yahoo_weather_5;
		}else if(weather.contains("阵雨")){
			imageIndexList=R.drawable.yahoo_weather_6;
		}else if(weather.contains("小雨")||weather.contains("中雨")||weather.contains("冻雨")||weather.contains("小雨转中雨")){
			imageIndexList=R.drawable.yahoo_weather_7;
		}else if(weather.contains("大雨")||weather.contains("暴雨")||weather.contains("大暴雨")||weather.contains("特大暴雨")||weather.contains("中雨转大雨")||weather.contains("大雨转暴雨")||weather.contains("暴雨转大暴雨")||weather.contains("大暴雨转特大暴雨")){
			imageIndexList=R.drawable.yahoo_weather_8;
		}else if(weather.contains("雷阵雨")){
			imageIndexList=R.drawable.yahoo_weather_9;
		}else if(weather.contains("阵雪")||weather.contains("小雪")||weather.contains("小雪转中雪")){
			imageIndexList=R.drawable.yahoo_weather_10;
		}else if(weather.contains("中雪")||weather.contains("大雪")||weather.contains("暴雪")||weather.contains("中雪转大雪")||weather.contains("大雪转暴雪")){
			imageIndexList=R.drawable.yahoo_weather_11;
		}else if(weather.contains("雷阵雨伴有冰雹")||weather.contains("雨夹雪")){
			imageIndexList=R.drawable.yahoo_weather_12;
		}
		return imageIndexList;
	}
}
