/*
 * Singleton that reads telephony and build details. Its TelephonyManager is fetched once, from
 * ActivityUtil's activity, when the instance is first created, so that activity must be set before
 * the first getInstance call. Every getter starts from "-1", keeps it if the call throws, and logs
 * through LogInfoUtil.printError. A value the platform returns, null included, replaces "-1" as it
 * is.
 */
package net.zalnetix.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneInfoUtil {
	private static PhoneInfoUtil phoneInfoUtil = null;
	private TelephonyManager telephonyManager;
	
	public static PhoneInfoUtil getInstance() {
		if(phoneInfoUtil == null) {
			phoneInfoUtil = new PhoneInfoUtil();
			// init runs only on the creating call, so later calls reuse the same telephonyManager.
			phoneInfoUtil.init();
		}
		return phoneInfoUtil;
	}
	
	private void init() {
		telephonyManager = (TelephonyManager)ActivityUtil.getInstance().getAppActivity().getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	
	/**
	 * 	获得手机IMEI码，即手机序列号
	 * @return
	 */
	public String getTelIMEI() {
		String imei = "-1";
		try {
			// Without the phone-state permission this throws a SecurityException, which the catch
			// turns into the "-1" result.
			imei = telephonyManager.getDeviceId();
		}catch (Exception e) {
			LogInfoUtil.printError(e.toString());
		}
		return imei;
	}
	
	/**
	 * 
	 * @return
	 * 	获取IMSI码，国际移动用户识别码
	 */
	public String getIMSI() {
		String imsi = "-1";
		try {
			imsi = telephonyManager.getSubscriberId();
		}catch (Exception e) {
			LogInfoUtil.printError(e.toString());
		}
		return imsi;
	}
	
	/**
	 * 
	 * @return
	 * 	获取本机手机号码
	 */
	public String getNativePhoneNumber() {
		String NativePhoneNumber = "-1";
		try {
		 	NativePhoneNumber = telephonyManager.getLine1Number();
		}catch (Exception e) {
			LogInfoUtil.printError(e.toString());
		}
		return NativePhoneNumber;
	}
	
	/**
	 * 
	 * @return
	 * 	获取手机型号
	 */
	public String getPhoneType() {
		String phoneType = "-1";
		try {
			phoneType = Build.MODEL; 
		}catch (Exception e) {
			LogInfoUtil.printError(e.toString());
		}		
		return phoneType;
	}
	
	/**
	 * 
	 * @return
	 * 	获取SDK版本号
	 */ 
	public String getSDKVersion() {
		String sdkVersion = "-1";
		try {
			// The API level as a string, for example "19" on API level 19.
			sdkVersion = Build.VERSION.SDK;	
		}catch (Exception e) {
			LogInfoUtil.printError(e.toString());
		}		
		return sdkVersion;
	}
	
	/**
	 * 
	 * @return
	 * 	获得android系统版本号
	 */
	public String getOsVersion() {
		String osVersion = "-1";
		try {
			osVersion = Build.VERSION.RELEASE;	
		}catch (Exception e) {
			LogInfoUtil.printError(e.toString());
		}
		return osVersion;
	}
	
	/**
	 * 
	 * @return
	 * 	获得运营商名称
	 */
	public String getProvidersName() {
		String ProvidersName = "-1";
		try {
	        // A null IMSI makes startsWith throw, and the catch below then leaves "-1".
	        String IMSI = telephonyManager.getSubscriberId();
	        // Matching is by IMSI prefix. For example, an IMSI starting "46001" takes the second
	        // branch, and any prefix not listed leaves "-1".
	        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
	            ProvidersName = "中国移动";
	        } 
	        else if (IMSI.startsWith("46001")) {
	            ProvidersName = "中国联通";
	        } 
	        else if (IMSI.startsWith("46003")) {
	            ProvidersName = "中国电信";
	        }	
		}catch (Exception e) {
			LogInfoUtil.printError(e.toString());
		}
		
        return ProvidersName;
	}
}
