/*
 * Static state shared by the order step and MaxWebView; set it first.
 */
package com.weldatra.paysdk.bean;

public class ChoosePayModel {
	/** The pay page that MaxWebView shows. */
	public static String payurl;
}
