/*
 * Loads game and channel settings from an encoded asset into public fields. init reads gi_data.dat
 * through AssetsUtil, decodes it with ShareBaseUtil.xorCode and parses it as JSON. A channel that
 * does not match the zt_ pattern is treated as a manifest meta-data key and replaced by that key's
 * value. The third-party fields are optional and are read in a separate try block.
 */
package net.zalnetix.util;

import android.util.Log;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo {

	private static GameInfo gameInfo = null;

	public static GameInfo getInstance() {
		if (gameInfo == null) {
			gameInfo = new GameInfo();
		}
		return gameInfo;
	}

	// 对接信息

	public String GAME_ID; // 游戏ID

	public String GAME_KEY; // 游戏秘钥

	public String GAME_CHANNEL; // 渠道号

	public boolean GAME_ISCPLUS;

	public String ANALYSIS_CLASS;// 统计类型

	public String GAME_URL;

	// 第三方信息

	public String UID;// 用户ID

	public String TID;// 任务ID

	public String EXT1;// 子渠道信息1（公会或者联盟）

	public String EXT2;// 子渠道信息2 (活动ID)

	public String EXT3;// 子渠道信息3 (扩展信息)

	public void init() {
		InputStream inputStream = AssetsUtil.getInstance().readFile("gi_data.dat");

		// Requires AssetsUtil, and so ActivityUtil, to be ready before init runs.
		String value = ShareBaseUtil.getInstance().streamConvertString(inputStream);

		value = ShareBaseUtil.getInstance().xorCode(value);

		Log.e("gidata:", value);
		try {
			JSONObject jsonObj = new JSONObject(value);
			GAME_ID = jsonObj.getString("GAME_ID");
			GAME_KEY = jsonObj.getString("GAME_KEY");
			
			
			GAME_CHANNEL = jsonObj.getString("GAME_CHANNEL");
			
			// A name such as "zt_abc12" is kept as-is; any other value is looked up in the
			// manifest meta-data.
			if(!IsZtChannel(GAME_CHANNEL))
			{
				GAME_CHANNEL = ManifestManagerUtil.getInstance().getMetaData(GAME_CHANNEL).toString();
			}

			GAME_ISCPLUS = jsonObj.getBoolean("GAME_ISCPLUS");
			ANALYSIS_CLASS = jsonObj.getString("ANALYSIS_CLASS");
			GAME_URL = jsonObj.getString("GAME_URL");
			
			try {
				// A missing key stops this block, so fields after it stay null while fields read
				// before it keep their values.
				UID = jsonObj.getString("UID");
				TID = jsonObj.getString("TID");
				EXT1 = jsonObj.getString("EXT1");
				EXT2 = jsonObj.getString("EXT2");
				EXT3 = jsonObj.getString("EXT3");
			} catch (Exception e) {

				Log.d("info", "please update gi_data!");
			}

		} catch (JSONException e) {
			// A missing required key leaves that field and every later field unset.
			e.printStackTrace();
		}
	}
	
	//判断是否是zt_开头的字符串
	private boolean IsZtChannel(String channel)
	{
		// Letters or underscores, then digits, after "zt_"; "zt_" alone matches, while "zt_a1b"
		// does not.
		String pattern = "^zt_[a-zA-Z_]{0,}[0-9]{0,}$";

		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(channel);


		return m.matches();
	}

}
