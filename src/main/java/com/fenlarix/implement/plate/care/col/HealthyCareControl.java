/*
 * Holds four public string constants, each marked in a comment as a care status code.
 */
package com.fenlarix.implement.plate.care.col;

public class HealthyCareControl {
	public final static String STATUS1 = "104001"; // 关怀状态
	public final static String STATUS2 = "104002"; // 关怀状态
	public final static String STATUS3 = "104003"; // 关怀状态
	public final static String STATUS4 = "104004"; // 关怀状态

}
