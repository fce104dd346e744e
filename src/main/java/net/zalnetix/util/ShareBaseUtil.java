/*
 * Wraps one app-private SharedPreferences file behind a lazily created singleton and adds game
 * helpers on top of it. getInstance builds the object on its first call, and init opens the
 * preferences named by ConfigUtil's packageName through the activity held by ActivityUtil, so that
 * activity must exist before the first call. Every typed getter and setter goes through that one
 * settings object, and each write opens a new editor and commits it synchronously. Sound and
 * animation toggles, best score, a beta launch counter, per-product purchase flags and Base64/XOR
 * string and stream helpers are all built on these getters and setters.
 */
package net.zalnetix.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * share preference util class 
 *
 */
public class ShareBaseUtil {
	/**
	 * Sole instance, created by getInstance on first use and then reused.
	 */
	private static ShareBaseUtil shareBaseUtil = null;
	/**
	 * Assigned once by init; every Get and Put reads or writes through it.
	 */
	private SharedPreferences settings;
	
	/**
	 * Only the first call constructs and initialises; later calls return the same object.
	 */
	public static ShareBaseUtil getInstance(){
		if (shareBaseUtil == null) {
			shareBaseUtil = new ShareBaseUtil();
			// init runs after construction because it needs the app activity from ActivityUtil.
			shareBaseUtil.init();
		}
		return shareBaseUtil;
	}
	
	private void init(){		
	    // The file is private to the app and named after ConfigUtil's packageName.
	    settings = ActivityUtil.getInstance().getAppActivity().getSharedPreferences(ConfigUtil.getInstance().packageName, Context.MODE_PRIVATE);	  
	}
	
	/**
	 * get sound setting
	 */
	public boolean GetSoundSetting(){
		// Sound counts as on when nothing has been stored yet.
		return settings.getBoolean(ConfigUtil.getInstance().PREE_SOUND, true);		
	}
	
	/**
	 * toggle sound setting
	 */
	public void SetSoundSetting(){				
		 // Writes the opposite of the current value, so a fresh install (default true) stores
		 // false after one call.
		 boolean result = true;
		 if(GetSoundSetting())
			 result = false;
		 Put(ConfigUtil.getInstance().PREE_SOUND, result);	
	}
	
	/**
	 * get animation setting
	 */
	public boolean GetAnimationSetting(){
		// Animation counts as off when unset, unlike sound.
		return settings.getBoolean(ConfigUtil.getInstance().PREE_ANIMATION, false);
	}
	
	/**
	 * toggle animation setting
	 */
	public void SetAnimationSetting(){
		 boolean result = true;
		 if(GetAnimationSetting())
			 result = false;
		 Put(ConfigUtil.getInstance().PREE_ANIMATION, result);		
	}
	
    /**
     * get best score
     */
	public int GetBestScore(){
		// An unset best score reads as 0 through GetInt's default.
		return GetInt(ConfigUtil.getInstance().PREE_BESTSCORE);
	}
	
	/**
	 * set best score
	 */
	public void SetBestScore(int score){
		 // Writes only a strictly higher score: with 120 stored, SetBestScore(120) keeps 120 and
		 // SetBestScore(130) stores 130.
		 if (score > GetBestScore()){
			 Put(ConfigUtil.getInstance().PREE_BESTSCORE, score);
		 }
	}
	
	public void SetBetaCount(int count)
	{	 
		 // The beta launch counter is kept under ConfigUtil's PREE_VERSION key.
		 Put(ConfigUtil.getInstance().PREE_VERSION, count);		
	}
	
	public int GetBetaCount()
	{		
		 // Reads 0 when the counter has never been written.
		 return GetInt(ConfigUtil.getInstance().PREE_VERSION);	
	}
	
	/**
	 * 验证beta版本
	 */
	public void verifyVersion(final Activity act, int number)
	{
	     // Acts only when the manifest meta-data "version" exists and its string form equals
	     // "beta"; any other value does nothing, and a missing entry is only logged.
	     Object object=ManifestManagerUtil.getInstance().getMetaData("version");
	     if (object!=null) {	    	         
	    	 int count = GetBetaCount();		    	 
	         if(object.toString().equals("beta")) {//当为公测版本时
	        	 // With number 3 the counter goes 0 to 1, 1 to 2 and 2 to 3 on the first three
	        	 // calls, and the fourth call shows the dialog without raising the count further.
	        	 if(count >= number){
	        		 AlertDialog.Builder builder = new AlertDialog.Builder(act);	
	     	         builder.setTitle("本游戏为试用版本，现试用次数已结束，请使用正式版本！")
	     	         			.setNegativeButton("确定！",
	         		    		new DialogInterface.OnClickListener() {
	                        			// The button dismisses the dialog and then finishes the
	                        			// activity passed in.
	                        			public void onClick(DialogInterface dialog, int id) {
	                        				dialog.cancel();
	     	         						act.finish();
			                     		}
		                      		});
		                     AlertDialog alert = builder.create();
		                     alert.show();	        		 
	        	 }
	        	 else{
	        		 // The new count is persisted right away, so each allowed call uses up one
	        		 // launch.
	        		 count += 1;	       	         
	        	     SetBetaCount(count);	        		 
	        	 }
	         }
	     }
	     else {
	    	 LogInfoUtil.print("meta is null");
	     }
	}		
	
	/**
	 * Chooses the write by the runtime type of the boxed value; null or any type other than Long,
	 * Boolean, Float, Integer or String is silently not stored.
	 */
	public void Put(String key,Object object) {	
		if(object instanceof Long)
			settings.edit().putLong(key, (Long)object).commit();
		else if(object instanceof Boolean)
			settings.edit().putBoolean(key, (Boolean)object).commit();
		else if(object instanceof Float)
			settings.edit().putFloat(key, (Float)object).commit();
		else if(object instanceof Integer)
			settings.edit().putInt(key, (Integer)object).commit();
		else if(object instanceof String)
			settings.edit().putString(key, (String)object).commit();		
	}
	
	public void Put(String key, int value) {		
		settings.edit().putInt(key, value).commit();
	}
	
	public void Put(String key, String value) {		
		settings.edit().putString(key, value).commit();
	}
	
	public void Put(String key, boolean value) {		
		settings.edit().putBoolean(key, value).commit();
	}

	/**
	 * The passed object is both the default and the type selector; null or an unsupported type is
	 * returned unchanged without any read.
	 */
	public Object Get(String key ,Object object) {
		if(object instanceof Boolean)
			object=settings.getBoolean(key, (Boolean)object);	
		else if(object instanceof Integer)
			object=settings.getInt(key, (Integer)object);
		else if(object instanceof Float)
			object=settings.getFloat(key, (Float)object);
		else if(object instanceof Long)
			object=settings.getLong(key, (Long)object);
		else if(object instanceof String)
			object=settings.getString(key, (String)object);		
		
		return object;
	}	
	
	public int GetInt(String key, int defaultValue) {
		return settings.getInt(key, defaultValue);
	}
	
	public String GetString(String key, String defaultValue) {
		return settings.getString(key, defaultValue);
	}
	
	public boolean GetBoolean(String key, boolean defaultValue) {
		return settings.getBoolean(key, defaultValue);
	}
	
	/**
	 * These short forms fall back to fixed defaults: 0 for ints and false for booleans.
	 */
	public int GetInt(String key) {
		return settings.getInt(key, 0);
	}
	
	public String GetString(String key) {
		return settings.getString(key, "");
	}
	
	public boolean GetBoolean(String key) {
		return settings.getBoolean(key, false);
	}
	
	@SuppressLint("SimpleDateFormat")
	public String getID(){
		// The ID is the current time in the shown pattern followed by a random int, which can be
		// negative and so add a minus sign.
		String ID = "";
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss"); 
		ID += sDateFormat.format(new Date());
		Random random = new Random();
		ID += random.nextInt();
		return ID;		
	}
	
	/**
	 * Per-product values live under the product ID plus a suffix, e.g. "gem" gives "gem_Clear";
	 * Clear defaults to true, while Twice and Show default to false.
	 */
	public boolean getIsClearWithIap(String iapProductID) {
		return ShareBaseUtil.getInstance().GetBoolean(iapProductID + "_Clear", true);
	}
	
	public void setIsClearWithIap(String iapProductID, boolean value) {		
		ShareBaseUtil.getInstance().Put(iapProductID + "_Clear", value);
	}	
	
	public boolean getIsTwiceWithIap(String iapProductID) {
		 return ShareBaseUtil.getInstance().GetBoolean(iapProductID + "_Twice", false);
	}
	
	public void setIsTwiceWithIap(String iapProductID, boolean value) {
		ShareBaseUtil.getInstance().Put(iapProductID + "_Twice", value);
	}
	
	public boolean getIsShowWithIAP(String iapProductID) {
		 return ShareBaseUtil.getInstance().GetBoolean(iapProductID + "_Show", false);
	}
	
	public void setIsShowWithIAP(String iapProductID, boolean value) {
		ShareBaseUtil.getInstance().Put(iapProductID + "_Show", value);
	}
	
	public int getPercentWithIAP(String iapProductID) {
		 // Percent defaults to 50 when unset.
		 return ShareBaseUtil.getInstance().GetInt(iapProductID + "_Percent", 50);
	}
	
	public void setPercentWithIAP(String iapProductID, int value) {
		 ShareBaseUtil.getInstance().Put(iapProductID + "_Percent", value);
	}
	
	@SuppressLint("NewApi")
	public String strEncode(String source){		
		try{			
			// Encodes the default-charset bytes as Base64 with DEFAULT flags, which add line
			// breaks; on any exception the input comes back unchanged and the error is logged.
			byte[] encodeValue = source.getBytes();		
			source = new String(Base64.encode(encodeValue, Base64.DEFAULT));        			
		}
		catch (Exception e) {
			Log.i("encode error", e.toString());
		}	
		return source;
	}  
	
	@SuppressLint("NewApi")
	public String strDecode(String source){
		try{
			// Malformed Base64 makes decode throw, which is caught, so the original string is
			// returned.
			byte[] encodeValue = source.getBytes();
			source = new String(Base64.decode(encodeValue, Base64.DEFAULT));			
		}
		catch (Exception e) {
			Log.i("decode error", e.toString());
		}
		return source;
	}
	
	@SuppressLint("NewApi")
	public String xorCode(String source) {
		// XORs bytes with 0x10 and then Base64-decodes the result; XOR with the same key undoes
		// itself, e.g. 'A' (0x41) becomes 'Q' (0x51) and back again.
		byte[] encodeValue = source.getBytes();
		int key = 0x10;
		for (int i = 0; i < source.length(); ++i) {
			encodeValue[i] ^= key;
		}
		source = new String(encodeValue);
		source = strDecode(source);
		return source;
	}
	
	public List<Byte> xorCode(InputStream inputStream) {
		List<Byte> encodeValue = new ArrayList<Byte>();
		
		try {
			int c;
			int key = 0x10;
			// Reads one byte at a time until -1, XORing each with 0x10; an IOException ends the
			// loop and returns the bytes gathered so far.
			while ((c = inputStream.read()) > -1) {
				encodeValue.add((byte) (c ^ key));
			}		
		} catch (IOException e) {
			e.printStackTrace();
		}
		return encodeValue;
	}				
	
	public InputStream strConvertStream(String string) {
		// Uses the platform default charset, matching the other string helpers here.
		return new ByteArrayInputStream(string.getBytes());
	}
	
	public String streamConvertString(InputStream inputStream) {		
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String readLine;		
		StringBuffer sb  = new StringBuffer();
		
		try {
			// Lines are joined with no separator, so "a\nb" becomes "ab"; a read error returns
			// whatever was read before it.
			while ((readLine = bufferedReader.readLine()) != null) {
				sb.append(readLine);			         
			}	 
		} catch (IOException e) {  
			e.printStackTrace();	
		}
		return sb.toString();
	}
	
	
}
