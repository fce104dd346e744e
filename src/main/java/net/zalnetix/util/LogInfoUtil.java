/*
 * Static logging helpers that all depend on one flag. print and printError write to Logcat, and
 * writeLogFile appends timestamped lines to a private file. All three do nothing until
 * setShowUtilInfo(true) is called.
 */
package net.zalnetix.util;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogInfoUtil {

	/**
	 * Off by default and static, so a single setShowUtilInfo call switches output on or off for
	 * every caller in the process.
	 */
	private static boolean IsShowUtilInfo = false;
	
	public static void print(String logInfo){
		if(IsShowUtilInfo){
			Log.i("lazyerInfo", logInfo);
		}
	}
	
	public static void printError(String error){
		if(IsShowUtilInfo){
			Log.e("lazyerError", error);
		}
	}
	
	public static void setShowUtilInfo(boolean value){
		IsShowUtilInfo=value;
	}
	
	public static void writeLogFile(Context mContext,String info){
		try {
			if(IsShowUtilInfo){
				// MODE_APPEND keeps earlier entries, and each call opens and closes the file
				// again.
				FileOutputStream fOut = mContext.openFileOutput("Log.txt",Context.MODE_APPEND);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");     
				Date curDate =  new Date(System.currentTimeMillis()); //获取当前时间     
				String   str   =   formatter.format(curDate);     	
				// Each entry is one line: formatted time, a colon, the text, then CRLF, encoded in
				// the platform default charset.
				byte[] buffer = (str + ":" + info + "\r\n").getBytes();
				fOut.write(buffer);
				fOut.close();
			}			
		} catch (FileNotFoundException e) {
			Log.d("TestFile", "File not found.");
		} catch (IOException e1) {
			Log.d("TestFile", "File write error.");
		}
	}
}
