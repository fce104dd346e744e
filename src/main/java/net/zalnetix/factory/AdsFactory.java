package net.zalnetix.factory;

import net.zalnetix.interfaces.IAdsHelper;

/**
 * Holds the helper that the game's start hands in; null until then.
 */
public class AdsFactory {
	private static IAdsHelper adsHelper;

	public static IAdsHelper getIAdsInstance() {
		return adsHelper;
	}

	public static void setIAdsInstance(IAdsHelper helper) {
		adsHelper = helper;
	}
}
