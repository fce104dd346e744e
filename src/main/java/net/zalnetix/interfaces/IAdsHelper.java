/*
 * Contract for an advertising helper: SDK setup, banner and interstitial ads, an ad list, and
 * cleanup.
 */
package net.zalnetix.interfaces;

/**
 * 广告接口
 */
public interface IAdsHelper {
	public void initSdk();

	public void initBannerAD();

	public void initInterstitialAD();

	public void showInterstitialAD(int isclose);

	public void showAdsList();

	public void showBanner();

	public void hideBanner();

	public void onDestory();
}
