/*
 * Process-wide flag; ShowPayTtpeTest resets it before each case.
 */
package com.weldatra.paysdk.bean.pay;

public class Pay {
	/** False once the WeChat pay plug-in is found missing. */
	public static boolean isWxPay = true;
}
