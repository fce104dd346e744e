/*
 * Lazily creates, by reflection, the analysis helper whose class name GameInfo holds, and reuses
 * it afterwards; if creation fails the error is logged, null is returned, and the next call tries
 * again.
 */
package net.zalnetix.factory;

import android.util.Log;

import net.zalnetix.interfaces.IAnalysisHelper;
import net.zalnetix.util.GameInfo;

/**
 * Makes, once, the analysis class that gi_data.dat names (GameInfo.ANALYSIS_CLASS).
 */
public class AnalysisFactory {
	private static IAnalysisHelper analysisHelper;

	public static IAnalysisHelper getInstance() {
		if (analysisHelper == null) {
			try {
				analysisHelper = (IAnalysisHelper) Class.forName(
						GameInfo.getInstance().ANALYSIS_CLASS).newInstance();
			} catch (Exception e) {
				Log.d("Analysis", "Can not create Analysis class: " + e.toString());
			}
		}
		return analysisHelper;
	}
}
