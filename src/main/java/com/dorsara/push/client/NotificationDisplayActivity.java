/*
 * Declares a class with no fields, methods or superclass.
 */
package com.dorsara.push.client;

public class NotificationDisplayActivity
{
}
