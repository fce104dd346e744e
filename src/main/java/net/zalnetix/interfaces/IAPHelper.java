/*
 * Base for billing helpers: subclasses set up the SDK and start purchases, while the shared part
 * hands each result to the registered callback and looks up the current product's price, pay code
 * and name among defaultSdk's points. These lookups give 0 or empty strings until productID and
 * defaultSdk are set.
 */
package net.zalnetix.interfaces;

import android.content.Intent;

import net.zalnetix.util.ConfigUtil;
import net.zalnetix.util.IAPPoint;
import net.zalnetix.util.SDKConfig;

/**
 * 计费帮助基类: the product being bought, its callback and the billing config its points come from.
 */
public abstract class IAPHelper {
	protected String productID;
	protected IAPInterface iapi;
	protected SDKConfig defaultSdk;
	protected int paySdkNo;

	public abstract void initSdk(String inifileName);

	public abstract void makePurchase(String productidentifier, IAPInterface iapinterface);

	public abstract void buyProduct();

	public abstract void exitGame();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onDestory();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * A result that arrives while no callback is registered is dropped.
	 */
	public void makePurchaseCallBack(ConfigUtil.IAPCallBackType type) {
		if (iapi != null) {
			iapi.makePurchaseCallBack(type);
		}
	}

	/** 价格(分), 0 when the product is not in the config */
	public int getPriceByProductID() {
		IAPPoint point = getPointByProductID();
		return point == null ? 0 : point.getPrice();
	}

	/** 计费代码 */
	public String getPidByProductID() {
		IAPPoint point = getPointByProductID();
		return point == null ? "" : point.getSkuID();
	}

	public String getNameByProductID() {
		IAPPoint point = getPointByProductID();
		return point == null ? "" : point.getName();
	}

	/**
	 * Linear search over the config's points: the first point whose product id equals productID is
	 * returned, and null comes back when nothing matches or no config is loaded.
	 */
	private IAPPoint getPointByProductID() {
		if (defaultSdk != null) {
			for (IAPPoint point : defaultSdk.getPoints().values()) {
				if (point.getProductID().equals(productID)) {
					return point;
				}
			}
		}
		return null;
	}
}
