/*
 * Starts the shared utilities and any configured ad, analytics, purchase and game-service SDKs,
 * then forwards activity lifecycle events to them. Each SDK is reached through a factory and is
 * used only when that factory returns an instance. The host activity is expected to call
 * initLazyerLibrary once and then the matching lifecycle methods.
 */
package net.zalnetix.util;

import android.app.Activity;
import android.content.Intent;

import net.zalnetix.factory.AdsFactory;
import net.zalnetix.factory.AnalysisFactory;
import net.zalnetix.factory.GameServiceFactory;
import net.zalnetix.factory.IAPFactory;

public class LazyerLib {
	
	public static void initLazyerLibrary(Activity act, String packageName,String configPath)
	{
		// Must come first, because ConfigUtil, GameInfo and the SDK init calls all read the
		// activity stored here.
		ActivityUtil.getInstance().init(act);
		ConfigUtil.getInstance().InitConfig(packageName);
	
		// Runs before the SDKs start, so the game and channel fields are already filled when they
		// start.
		GameInfo.getInstance().init();

		if (AdsFactory.getIAdsInstance() != null) {
			// The ad SDK itself is started before its banner and interstitial ads are set up.
			AdsFactory.getIAdsInstance().initSdk();
			AdsFactory.getIAdsInstance().initBannerAD();
			AdsFactory.getIAdsInstance().initInterstitialAD();
		}

		if (AnalysisFactory.getInstance() != null) {
			AnalysisFactory.getInstance().init(
					ActivityUtil.getInstance().getAppActivity());
		}

		// An empty configPath skips purchase SDK setup even when a purchase instance exists.
		if (IAPFactory.getIAPInstance() != null && !"".equals(configPath)) {
			IAPFactory.getIAPInstance().initSdk(configPath);
		}


		if (GameServiceFactory.getGSInstance() != null) {
			GameServiceFactory.getGSInstance().init(
					ActivityUtil.getInstance().getAppActivity());
		}
	
	}
	
	public static void onResume() {
		if (AnalysisFactory.getInstance() != null) {
			AnalysisFactory.getInstance().onResume();
		}

		if (IAPFactory.getIAPInstance() != null) {
			IAPFactory.getIAPInstance().onResume();
		}
	}


	/**
	 * Releases the purchase SDK first, then the ad SDK.
	 */
	public static void onDestory() {
		if (IAPFactory.getIAPInstance() != null) {
			IAPFactory.getIAPInstance().onDestory();
		}

		if (AdsFactory.getIAdsInstance() != null) {
			AdsFactory.getIAdsInstance().onDestory();
		}
	}

	public static void onPause() {
		if (AnalysisFactory.getInstance() != null) {
			AnalysisFactory.getInstance().onPause();
		}

		if (IAPFactory.getIAPInstance() != null) {
			IAPFactory.getIAPInstance().onPause();
		}
	}
	
	public static void onStart() {
		if (GameServiceFactory.getGSInstance() != null) {
			// The game service receives the activity stored during initLazyerLibrary.
			GameServiceFactory.getGSInstance().onStart(
					ActivityUtil.getInstance().getAppActivity());
		}
	}

	public static void onStop() {

		if (GameServiceFactory.getGSInstance() != null) {
			GameServiceFactory.getGSInstance().onStop();
		}
	}
	
	/**
	 * Passes the activity result to both the game service and the purchase SDK, so each can handle
	 * the request codes it started.
	 */
	public static void onActivityResult(int request, int response, Intent data) {

		if (GameServiceFactory.getGSInstance() != null) {
			GameServiceFactory.getGSInstance().onActivityResult(request,
					response, data);
		}

		if (IAPFactory.getIAPInstance() != null) {
			IAPFactory.getIAPInstance().onActivityResult(request, response,
					data);
		}
	}
	
}
