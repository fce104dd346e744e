/*
 * Holds the app name, package name, and share, market, leaderboard and ad unit strings; JNIHelper
 * reads them for sharing, rating and score submission.
 */
package org.sw.share;

public interface Constants {
	// 应用名称
	public static String APP_NAME = "\u7cd6\u679c\u4e48\u4e48\u54d2";	
	
	// package name
	public static String PACKAGE_NAME = "tgmmd.t0630.z01";	
		
	//游戏链接地址
	public static String SHARE_INFO = "";	
	
	//打开市场地址
	public static String MARKET_URI = "";	
	
	//排行榜ID
	public static String LEADERBOARD_SCORE_ID = "";	
	public static String LEADERBOARD_LEVEL_ID = "";		
	
	 // 插屏
	public static String AD_INTERSTITIAL_UNIT_ID = "";  
	
    // banner
	public static String AD_BANNER_UNIT_ID = ""; 
}
