/*
 * Holds remote key-value parameters for a package and channel as one JSON object. init starts a
 * background thread that fetches the JSON over HTTP and stores it in the volatile field. The typed
 * getters read that field from any thread. Until the download parses, or if it fails, every getter
 * returns its default value.
 */
package net.zalnetix.online;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class OnLineParam {

	private static OnLineParam onLineParam = null;
	/**
	 * Written once by the download thread and read by the getters; volatile makes the parsed
	 * object visible to other threads.
	 */
	private volatile JSONObject jsonObj = null;

	public static OnLineParam getInstance() {

		// Created lazily on the first call; later calls reuse the same object and the parameters
		// it has loaded.
		if (onLineParam == null) {
			onLineParam = new OnLineParam();
		}
		return onLineParam;

	}

	/**
	 * 用于初始化加载线上参数
	 * 
	 * @param pkg
	 *            游戏包名
	 * @param channel
	 *            游戏渠道号
	 */
	public void init(final String pkg, final String channel) {

		// The request runs off the calling thread, so init returns at once and the parameters
		// arrive later.
		Thread myThread = new Thread() {
			@Override
			public void run() {
				super.run();
				String url = "http://params.example/config.json?pkg="
						+ pkg + "&&channel=" + channel;
				// Stays "" unless the server answers 200, so a network error, a non-200 status and
				// an empty body are all handled alike below.
				String result = "";

				try {
					HttpGet httpRequest = new HttpGet(url);
					@SuppressWarnings("deprecation")
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse response = httpClient.execute(httpRequest);
					int code = response.getStatusLine().getStatusCode();
					if (code == 200) { // 服务器已连接
						result = EntityUtils.toString(response.getEntity());
					}
				} catch (ClientProtocolException e) {
					Log.e("error", e.toString());
				} catch (IOException e) {
					Log.e("error", e.toString());

				}

				if (result.trim().equalsIgnoreCase("")) {
					Log.d("online param", "服务器端未配置在线参数");
				} else {
					try {
						// On a parse error the field keeps its earlier value, which is null after
						// the first attempt.
						jsonObj = new JSONObject(result);
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
				}

			}

		};

		myThread.start();
	}

	/**
	 * 获取String类型参数
	 */
	public String getStringParam(String key) {
		if (jsonObj != null) {
			try {
				// A missing key throws and falls through to the "" default.
				return jsonObj.getString(key);
			} catch (Exception e) {
				Log.d("error", "服务器端为配置" + key + "参数！");
			}

		}
		return "";
	}

	/**
	 * 获取Int类型参数
	 */
	public int getIntParam(String key) {
		if (jsonObj != null) {
			try {
				// A missing key or a value that cannot be read as an int gives 0.
				return jsonObj.getInt(key);
			} catch (Exception e) {
				Log.d("error", "服务器端为配置" + key + "参数！");
			}

		}
		return 0;
	}

	/**
	 * 获取Boolean类型参数
	 */
	public boolean getBooleanParam(String key) {
		if (jsonObj != null) {
			try {
				return jsonObj.getBoolean(key);
			} catch (Exception e) {
				Log.d("error", "服务器端为配置" + key + "参数！");
			}

		}
		return false;
	}

}
