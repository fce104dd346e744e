/*
 * Callback that the billing helper calls with each purchase outcome.
 */
package net.zalnetix.interfaces;

import net.zalnetix.util.ConfigUtil;

/**
 * 计费结果回调
 */
public interface IAPInterface {
	public void makePurchaseCallBack(ConfigUtil.IAPCallBackType type);
}
