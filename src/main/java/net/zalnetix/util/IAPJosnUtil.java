/*
 * Parses a purchase configuration JSON string into SDK settings and a map of purchase points keyed
 * by position. init fills the fields in order and stops at the first missing key. Fields read
 * before that key keep their new values. The getters return whatever was stored, or defaults if
 * init never ran.
 */
package net.zalnetix.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IAPJosnUtil {
	private static IAPJosnUtil iapJosn;

	public static IAPJosnUtil getInstance() {
		if (iapJosn == null) {
			iapJosn = new IAPJosnUtil();
		}
		return iapJosn;
	}

	private int sdkId;
	private int payType;
	private String sdkIdString;
	private boolean accessResult;
	/**
	 * Stays null until a points array is parsed successfully.
	 */
	private Map<Integer, IAPPoint> points;

	/**
	 * 根据内购信息列表初始化内购档位
	 */
	@SuppressLint("UseSparseArrays")
	public void init(String IAPConfig) {
		try {
			JSONObject jsonObj = new JSONObject(IAPConfig);
			sdkId = jsonObj.getInt("sdkid");
			payType = jsonObj.getInt("paytype");
			sdkIdString = jsonObj.getString("sdkorder");
			accessResult = jsonObj.getBoolean("success");
			JSONArray iapArray = jsonObj.getJSONArray("points");
			if (iapArray != null) {
				// Each successful parse replaces the earlier map instead of merging into it.
				points = new HashMap<Integer, IAPPoint>();

				int length = iapArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject obj = iapArray.getJSONObject(i);
					// Only position, clear, twice, show and percent are filled here; price, name
					// and the other fields keep IAPPoint's defaults.
					IAPPoint point = new IAPPoint();
					point.setPosition(obj.getInt("pos"));
					point.setIsClear(obj.getBoolean("isclear"));
					point.setIsTwice(obj.getBoolean("istwice"));
					point.setIsShow(obj.getBoolean("isshow"));
					point.setPercent(obj.getInt("percent"));
					// If two entries share a "pos", the later one overwrites the earlier.
					points.put(obj.getInt("pos"), point);
				}
			}
		} catch (Exception e) {
			Log.e("josn!!!", e.toString());
		}

	}

	/**
	 * 获取内购渠道ID
	 */
	public int getSdkID() {
		return sdkId;
	}

	/**
	 * 获取内购渠道接入方式
	 */
	public int getPayType() {
		return payType;
	}

	/**
	 * 获取渠道接入商Id码
	 */
	public String getSdkIdString() {
		return sdkIdString;
	}

	/**
	 * 获取内购列表
	 */
	public Map<Integer, IAPPoint> getPoints() {
		// Returns the internal map itself, so changes made by the caller affect the stored points.
		return points;
	}

	/**
	 * 获取支付接入是否通过
	 */
	public boolean getAccessResult() {
		return accessResult;
	}
}
