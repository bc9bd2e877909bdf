/*
 * Integer codes for the kinds of health measurement, passed as the type argument to network list
 * queries and to the line-chart screen.
 */
package com.fenlarix.implement.plate.healthy.col;

public class HealthyControl {
	//血压
	public final static int Bp = 1;
	
	//血糖
	public final static int Glu = 2;

	
	//耳温枪
	public final static int Ear = 3;
	
	public final static int Bong = 4;
	
	//血氧仪
	public final static int Oxi = 5;
	
	//心电仪
	public final static int Ecg = 6;
	
}
