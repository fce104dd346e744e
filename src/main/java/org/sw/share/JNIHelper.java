/*
 * Exposes game requests as methods on one lazily created object and forwards each to a service:
 * ads, game services, analytics or purchases from their factories, or ActivityUtil for toasts,
 * rating and sharing. Most methods fetch the service from its factory, call it when it is non-null
 * and otherwise log a debug message, so a missing service turns the call into a no-op. Score and
 * level submissions take their leaderboard IDs from Constants.
 */
package org.sw.share;

import android.util.Log;

import net.zalnetix.factory.AdsFactory;
import net.zalnetix.factory.AnalysisFactory;
import net.zalnetix.factory.GameServiceFactory;
import net.zalnetix.factory.IAPFactory;
import net.zalnetix.util.ActivityUtil;

public class JNIHelper 
{	
	/**
	 * getInstance returns this typed as Object, so Java callers must cast it to JNIHelper before
	 * calling its methods.
	 */
	public static JNIHelper _jniHelper = null;
	
	public static Object getInstance() 
	{
		if(_jniHelper == null) 
		{
			_jniHelper = new JNIHelper();
		}
		return _jniHelper;
	}	
	
	/**
	 * toast text
	 */	
	public void showToastText(String info){
		ActivityUtil.getInstance().showToastText(info);		
	}
	
	/**
	 * show ads
	 */		
	public void showInterstitialAD(int isclose) {
		// The factory is asked on every call rather than cached, so whatever instance it returns
		// at that moment is used.
		if(AdsFactory.getIAdsInstance() != null) {
			// isclose is passed through unchanged; the ads service decides what it means.
			AdsFactory.getIAdsInstance().showInterstitialAD(isclose);			
		}
		else {
			Log.d("ads", "Do not configure Ads class");			
		}
	}
	
	/**
	 * show ads
	 */		
	public void showAdsList() {
		if(AdsFactory.getIAdsInstance() != null) {
			AdsFactory.getIAdsInstance().showAdsList();			
		}
		else {
			Log.d("ads", "Do not configure Ads class");
		}			
	}
	
	/**
	 * sign in
	 */		
	public void signIn() {
		if(GameServiceFactory.getGSInstance() != null) {
			// A signed-in player only gets a toast; otherwise sign-in is started.
			if (GameServiceFactory.getGSInstance().isSignedIn()) {
				ActivityUtil.getInstance().showToastText("your account has logined!");
			}		
			else {
				GameServiceFactory.getGSInstance().siginIn(); 
			}			
		}
		else {
			Log.d("GameService", "Do not configure GameService class");
		}				
	}
	
	/**
	 * unlockAchievements
	 */		
	public void unlockAchievements(String achievementsID) {
		if(GameServiceFactory.getGSInstance() != null) {
			GameServiceFactory.getGSInstance().unlockAchievements(achievementsID);			
		}
		else {
			Log.d("GameService", "Do not configure GameService class");
		}			
	}
	
	/**
	 * show achievement
	 */	
	public void showAchievement() {
		if(GameServiceFactory.getGSInstance() != null) {
			// A player who is not signed in gets a sign-in attempt instead, and this method does
			// not open the achievement screen afterwards.
			if(GameServiceFactory.getGSInstance().isSignedIn()) {
				GameServiceFactory.getGSInstance().showAchievement();				
			}
			else {
				GameServiceFactory.getGSInstance().siginIn();
			}			
		}
		else {
			Log.d("GameService", "Do not configure GameService class");
		}		
	}	
	
	/**
	 * show score
	 */	
	public void showLeaderboard() {
		if(GameServiceFactory.getGSInstance() != null) {
			if(GameServiceFactory.getGSInstance().isSignedIn()) {
				// Same rule as achievements: the leaderboard opens only when signed in.
				GameServiceFactory.getGSInstance().showLeaderboard();				
			}
			else {
				GameServiceFactory.getGSInstance().siginIn();
			}			
		}
		else {
			Log.d("GameService", "Do not configure GameService class");
		}		
	}
	
	/**
	 * submit score
	 */	
	public void submitScore(int score) {
		if(GameServiceFactory.getGSInstance() != null) {
			// Scores and levels both go through submitScore and differ only in the leaderboard ID
			// taken from Constants.
			GameServiceFactory.getGSInstance().submitScore(score, Constants.LEADERBOARD_SCORE_ID);					
		}
		else {
			Log.d("GameService", "Do not configure GameService class");
		}		
	}
	
	/**
	 * submit level
	 */	
	public void submitLevel(int level) {
		if(GameServiceFactory.getGSInstance() != null) {
			GameServiceFactory.getGSInstance().submitScore(level, Constants.LEADERBOARD_LEVEL_ID);				
		}
		else {
			Log.d("GameService", "Do not configure GameService class");
		}		
	}
	

	/**
	 * umeng onEvent for 3 param
	 */		
	public void submitUmengEvent_3(String keyParam, int valueParam){
		if(AnalysisFactory.getInstance() != null) {
			// Uses the numeric onEvent overload; the _2 and _1 variants use the string and
			// key-only overloads.
			AnalysisFactory.getInstance().onEvent(keyParam, valueParam);
		}
		else {
			Log.d("umeng", "Do not configure Analysis class");
		}		
	}
	
	/**
	 * umeng onEvent for 2 param
	 */		
	public void submitUmengEvent_2(String keyParam , String valueParam){
		if(AnalysisFactory.getInstance() != null) {
			AnalysisFactory.getInstance().onEvent(keyParam, valueParam);
		}
		else {
			Log.d("umeng", "Do not configure Analysis class");
		}		
	}
	
	/**
	 * umeng onEvent for 1 param
	 */		
	public void submitUmengEvent_1(String keyParam){
		// Unlike the other analytics calls, this one logs nothing when analytics is not
		// configured.
		if(AnalysisFactory.getInstance() != null) {
			AnalysisFactory.getInstance().onEvent(keyParam);
		}
	}


	/**
	 * umeng start level
	 */		
	public void umengStartLevel(String level){
		if(AnalysisFactory.getInstance() != null) {
			// The level string is passed unchanged; finish and fail below do the same with
			// finishLevel and failLevel.
			AnalysisFactory.getInstance().startLevel(level);
		}
		else {
			Log.d("umeng", "Do not configure Analysis class");
		}
	}
	
	/**
	 * umeng finish level
	 */		
	public void umengFinishLevel(String level){
		if(AnalysisFactory.getInstance() != null) {
			AnalysisFactory.getInstance().finishLevel(level);
		}
		else {
			Log.d("umeng", "Do not configure Analysis class");
		}
	}
	
	/**
	 * umeng failed level
	 */		
	public void umengFailLevel(String level){
		if(AnalysisFactory.getInstance() != null) {
			AnalysisFactory.getInstance().failLevel(level);
		}
		else {
			Log.d("umeng", "Do not configure Analysis class");
		}
	}
	
	/**
	 * rate the app
	 */			
	public void rateApp() {
		// Hands Constants.MARKET_URI to ActivityUtil.launchMarket.
		ActivityUtil.getInstance().launchMarket(Constants.MARKET_URI);
	}		
	
	/**
	 * share the app
	 */	
	public void shareApp() {	
		// Passes APP_NAME and SHARE_INFO to ActivityUtil.shareText.
		ActivityUtil.getInstance().shareText(Constants.APP_NAME, Constants.SHARE_INFO);		
	}
		
	public void hideBanner() {
		if(AdsFactory.getIAdsInstance() != null) {
			AdsFactory.getIAdsInstance().hideBanner();	
		}
		else {
			Log.d("ads", "Do not configure Ads class");
		}
	}
	
	public void showBanner()	
	{
		if(AdsFactory.getIAdsInstance() != null) {
			AdsFactory.getIAdsInstance().showBanner();	
		}
		else {
			Log.d("ads", "Do not configure Ads class");
		}
	}
	
	
	/**
	 * buy product
	 */		
	public void buyProduct(String productID) {
		if(IAPFactory.getIAPInstance() != null) {
			// Logs the product ID at error level before each purchase request, and null is passed
			// as makePurchase's second argument.
			Log.e("productID", productID);
			IAPFactory.getIAPInstance().makePurchase(productID, null);	
		}
		else {
			Log.d("iap", "Do not configure IAP class");
		}
	}

	public void tousu() {

	} 
	
	public void exitGame() {
		// Exit is delegated to the purchase service's exitGame.
		IAPFactory.getIAPInstance().exitGame();
	}
}
