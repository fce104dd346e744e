/*
 * Lazily created singleton that reads this app's package data. It goes through the PackageManager
 * of the activity held by ActivityUtil, for the package name in ConfigUtil. Each getter catches
 * its own failure, logs it through LogInfoUtil.print (silent unless enabled) and returns a
 * fallback: null, an empty string or -1.
 */
package net.zalnetix.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestManagerUtil {

	private static ManifestManagerUtil manifestManagerUtil = null;	
	
	/**
	 * The instance is created on the first call, without synchronization.
	 */
	public static ManifestManagerUtil getInstance(){
		if(manifestManagerUtil == null){
			manifestManagerUtil = new ManifestManagerUtil();
		}
		return manifestManagerUtil;
	}
	
	
	
	/**
	 * Returns the raw Bundle value, so the caller must cast it. null covers a missing key, a
	 * missing meta-data block and an unknown package alike.
	 */
	public Object getMetaData(String metaName){
		
		
		
		try {
			ApplicationInfo info = ActivityUtil.getInstance().getAppActivity().getPackageManager().
					getApplicationInfo(ConfigUtil.getInstance().packageName, PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if(null != metaData){
				return metaData.get(metaName);
			}
			else{
				LogInfoUtil.print("metaData is null. Unable to get meta data for name");			}
		} catch (PackageManager.NameNotFoundException e) {
			LogInfoUtil.print(e.toString());
		}
				
		return null;
	}
	
	
	public String getVersionName(){
		String versionName = "";
		try {
			PackageManager pm = ActivityUtil.getInstance().getAppActivity().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ConfigUtil.getInstance().packageName, 0);
			versionName = pi.versionName;					
			// A null versionName and an empty one both end up returned as "".
			if(null != versionName && versionName.length() > 0){
				return versionName;
			}
			else {
				versionName = "";
			}
			
		} catch (Exception e) {
			LogInfoUtil.print(e.toString());
		}
				
		return versionName;
	}
	

	public int getVersionCode(){
		// -1 stays as the result when the package lookup throws.
		int versionCode = -1;
		try {
			PackageManager pm = ActivityUtil.getInstance().getAppActivity().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ConfigUtil.getInstance().packageName, 0);
			versionCode = pi.versionCode;						
		} catch (Exception e) {
			LogInfoUtil.print(e.toString());
		}
				
		return versionCode;
	}
}
