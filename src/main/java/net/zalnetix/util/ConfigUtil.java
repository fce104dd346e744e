/*
 * Stores the screen size and package name taken at startup, plus fixed preference key names.
 * InitConfig reads the display from ActivityUtil's activity, so ActivityUtil.init must run first.
 */
package net.zalnetix.util;

import android.view.Display;

public class ConfigUtil {

	private static ConfigUtil configUtil;

	public static ConfigUtil getInstance() {
		if (configUtil == null) {
			configUtil = new ConfigUtil();
		}
		return configUtil;
	}

	public int screenWidth;
	public int screenHeight;

	public String packageName;

	/**
	 * Outcomes reported for an in-app purchase.
	 */
	public enum IAPCallBackType {
		SUCCESS, FAILED, CANCEL
	}

	/**
	 * 初始化屏幕宽度和高度屏幕宽高
	 * 
	 * @param _packageName
	 */
	@SuppressWarnings("static-access")
	public void InitConfig(String _packageName) {

		Display display = ActivityUtil.getInstance().getAppActivity()
				.getWindowManager().getDefaultDisplay();
		// Measured once; the values are not updated later, for example after a rotation.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		packageName = _packageName;
	}

	/**
	 * Key strings for stored settings.
	 */
	public final String PREE_SOUND = "SOUND_SETTING";
	public final String PREE_ANIMATION = "ANIMATION_SETTING";
	public final String PREE_BESTSCORE = "BSET_SCORE";
	public final String PREE_VERSION = "BETA_COUNT";
}
