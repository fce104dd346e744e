package net.zalnetix.factory;

import net.zalnetix.interfaces.IAPHelper;

/**
 * Holds the helper that the game's start hands in; null until then.
 */
public class IAPFactory {
	private static IAPHelper iapHelper;

	public static IAPHelper getIAPInstance() {
		return iapHelper;
	}

	public static void setIAPInstance(IAPHelper helper) {
		iapHelper = helper;
	}
}
