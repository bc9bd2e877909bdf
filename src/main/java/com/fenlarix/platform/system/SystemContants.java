/*
 * Holds shared constants, plus one static flag that is not final, so any code can change it at run
 * time.
 */
package com.fenlarix.platform.system;

public class SystemContants {
    
	/**
	 * Thirty seconds in milliseconds: 30 * 1000 = 30000.
	 */
	public static final int TIME_OUT = 30 * 1000;

	public static final String SHARED_PREFERENCE_NAME = "client_preferences";
	
	public static final String DEVICE_ID = "DEVICE_ID";
	public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";

	public static boolean UIHYSKeyBoard_STATUS = false;
	

}
