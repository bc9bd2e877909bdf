/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenlarix.platform.activity.utils;

public class SubmitFormUtils {
}
