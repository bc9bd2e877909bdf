/*
 * Converts loosely typed values into numbers, falling back to zero or a caller default when input
 * is null or unparseable. It also rounds with BigDecimal HALF_UP at fixed scales, formats
 * percentages, and turns a distance in kilometres into a coarse text label. Each method is static
 * and independent, except that aroundDistance relies on getHalfInt(double) for distances over one
 * kilometre.
 */
package com.fenlarix.platform.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Random;

public class JEREHCommNumTools {

	/*
	 * bool类型（"true"或"false"）转int型值
	 */
	public static int getFormatIntByBool(String bool){
		int i = 0;
		try {
			// Case-insensitive, so "TRUE" also gives 1; a null string throws inside the try and
			// gives 0.
			if(bool.equalsIgnoreCase("true")){
				i = 1;
			}
		} catch (Exception e) {
			i = 0;
		}
		return i;
	}
	
	/**
	 * Returns a value from 0 up to index-1; Random.nextInt throws when index is not positive.
	 */
	public static int getRandomInt(int index){
		Random rand = new Random();
		return rand.nextInt(index);
	}
	
	/*
	 * 字符串转int型值
	 */
	public static int getFormatInt(Object o){
		int i = 0;
		if(o != null)
			try {
				// Only whole-number text parses, so "12.5" or " 3" fall back to 0.
				i = Integer.parseInt(o.toString());
			} catch (Exception e) {
				i = 0;
			}
		return i;
	}
	
	/**
	 * 四舍五入
	 */
	public static int getHalfInt(double num) {
		// new BigDecimal(double) uses the exact binary value, then HALF_UP rounds ties away from
		// zero. For example, 2.5 gives 3 and -2.5 gives -3.
		BigDecimal bigDecimal = new BigDecimal(num);
		return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}
	
	public static int getHalfInt(float num) {
		BigDecimal bigDecimal = new BigDecimal(num);
		int mil = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		// Results of 10 or below are raised to 10, so 3.4 gives 10 while 12.6 gives 13.
		if(mil<=10)
			mil=10;
		return mil;
	}
	
	/*
	 * 字符串转int型值
	 */
	public static int getFormatInt(Object o,int defaultValue){
		if(o != null)
			try {
				defaultValue = Integer.parseInt(o.toString());
			} catch (Exception e) {
			}
		return defaultValue;
	}
	
	/*
	 * 字符串转double型值
	 */
	public static double getFormatDouble(Object o){
		double result = 0;
		if(o != null)
			try {
				result = Double.parseDouble(o.toString());
			} catch (Exception e) {
			}
		return result;
	}
	
	/*
	 * double型值转int型值
	 */
	public static int getFormatDoubleIntValye(Object o){
		int i = 0;
		try {
			double value = 0.0;
			if(o != null)
				value = Double.parseDouble(o.toString());
			// The cast truncates toward zero, so "-3.9" gives -3.
			i = (int) value;
		} catch (Exception e) {
			i = 0;
		}
		return i;
	}
	
	/*
	 * 字符串转double型值
	 */
	public static double getFormatDouble(Object o,double defaultValue){
		if(o != null)
			try {
				defaultValue = Double.parseDouble(o.toString());
			} catch (Exception e) {
			}
		return defaultValue;
	}
	
	/*
	 * 字符串转float型值
	 */
	public static float getFormatFloat(Object o){
		float result = 0;
		if(o != null)
			try {
				result = Float.parseFloat(o.toString());
			} catch (Exception e) {
			}
		return result;
	}
	
	/*
	 * float型值转int型值
	 */
	public static int getFormatFloatIntValue(Object o){
		int  i = 0;
		try {
			float value = 0;
			if(o != null)
				value = Float.parseFloat(o.toString());
			i = (int)value;
		} catch (Exception e) {
			i = 0;
		}
		return i;
	}
	
	/*
	 * 字符串转float型值
	 */
	public static float getFormatFloat(Object o,float defaultValue){
		if(o != null)
			try {
				defaultValue = Float.parseFloat(o.toString());
			} catch (Exception e) {
			}
		return defaultValue;
	}
	
	/*
	 * 字符串转long型值
	 */
	public static long getFormatLong(Object o){
		long result = 0;
		if(o != null)
			try {
				result = Long.parseLong(o.toString());
			} catch (Exception e) {
			}
		return result;
	}
	
	/**
	 * 
	 * @param number 需要比较的值
	 * @param maxNub 取值范围的最大值
	 * @param minNub 取值范围的最小值
	 */
	public static boolean numBetween(float number,float maxNub,float minNub){
		// Both bounds are inclusive; note that the maximum is passed before the minimum.
		if(number < minNub){
			return false;
		}else if(number > maxNub){
			return false;
		}
		return true;
	}
	
	
	public static boolean comNumericalSize(float number1,float number2){
		// Compares magnitudes only; equal magnitudes such as -5 and 5 return false.
		number1 = Math.abs(number1);
		number2 = Math.abs(number2);
		
		if(number1 > number2){
			return true;
		}else{
			return false;
		}
	}
	
	/*
	 * 字符串转long型值
	 */
	public static long getFormatLong(Object o,long defaultValue){
		if(o != null)
			try {
				defaultValue = Long.parseLong(o.toString());
			} catch (Exception e) {
			}
		return defaultValue;
	}
	

	public static double getBigDecimal (double value){
		double result = 0;
		try {
			BigDecimal bd = new BigDecimal(value);
			// For example, 3.14159 gives 3.14. Because the exact binary value is rounded, 1.005
			// gives 1.0.
			result = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//保留两位小数，四舍五入
			
		} catch (Exception e) {
		}
		return result;
	}

	public static double getPercentage(double value1,double value2){
		double result = 0.0;
		if(value2 != 0){
			double tempResult = value1 / value2;
			BigDecimal bigDecimal = new BigDecimal(tempResult);
			// The ratio is rounded to four places before scaling, so 1 and 3 give 0.3333 and then
			// about 33.33; a zero divisor gives 0.
			result = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() * 100;
		}else{
			result = 0.0;
		}
		return result ;
	}
	
	public static double getPercentage(double value, String fomart) {
		BigDecimal bigDecimal = new BigDecimal(value);
		return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public static String getPercentageStr(double value,String fomart){
		// The rounded value is rendered with the caller's DecimalFormat pattern, so the pattern
		// decides the digits shown.
		DecimalFormat df = new DecimalFormat(fomart);
		BigDecimal bigDecimal = new BigDecimal(value);
		return df.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
	}
	
	
	public static String getPercentageStr(double value){
		DecimalFormat df = new DecimalFormat("0.00");
		BigDecimal bigDecimal = new BigDecimal(value);
		return df.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
	}
	
	 /** 
     * 距离描述
     * @param obj 距离（公里）
     */ 
    public static String aroundDistance(double obj) { 
    	// Converts kilometres to metres; zero or negative input falls into the lowest bucket.
    	double lJuli = obj * 1000;
    	String resultStr = "";
    	if(lJuli <= 10){
    		resultStr = "10米以内";
    	}else if(lJuli > 10 && lJuli <= 50){
    		resultStr = "50米以内";
    	}else if(lJuli > 50 && lJuli <= 100){
    		resultStr = "100米以内";
    	}else if(lJuli > 100 && lJuli <= 200){
    		resultStr = "200米以内";
    	}else if(lJuli > 200 && lJuli <= 300){
    		resultStr = "300米以内";
    	}else if(lJuli > 300 && lJuli <= 500){
    		resultStr = "500米以内";
    	}else if(lJuli > 500 && lJuli <= 1000){
    		resultStr = "1000米以内";
    	}else if(lJuli > 1000){
    		// Over 1000 m the label uses whole kilometres rounded half-up, so 2.6 gives "3公里".
    		String tempStr = String.valueOf(getHalfInt(lJuli/1000));
    		resultStr = tempStr+"公里";
    	}
    	
    	return resultStr; 
    }
}
