/*
 * Stand-in for the OBilling library, which no package registry serves: it only logs the calls.
 */
package com.lylib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class OBilling {
	public static void init(Activity activity) {
		Log.d("OBilling", "init");
	}

	public static void startBilling(Context context) {
		Log.d("OBilling", "startBilling");
	}

	public static void rc(int resultCode, String billingIndex) {
		Log.d("OBilling", "rc " + resultCode + " " + billingIndex);
	}
}
