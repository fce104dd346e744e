/*
 * Contract for the analytics helper: it is given a context, follows resume and pause, and reports
 * level starts, fails and finishes, events with an optional text or number label, and purchase
 * requests and successes.
 */
package net.zalnetix.interfaces;

import android.content.Context;

/**
 * 统计接口: the class that GameInfo.ANALYSIS_CLASS names implements it.
 */
public interface IAnalysisHelper {
	public void init(Context context);

	public void onResume();

	public void onPause();

	public void startLevel(String name);

	public void failLevel(String name);

	public void finishLevel(String name);

	public void onEvent(String eventID);

	public void onEvent(String eventID, String label);

	public void onEvent(String eventID, int label);

	public void onIAPRequest(String productId, int price);

	public void onIAPSuccess();
}
