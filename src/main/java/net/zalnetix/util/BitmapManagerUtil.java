package net.zalnetix.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable resource ID into a Bitmap.
 */
public class BitmapManagerUtil {
	// 将Resources的图片资源转换为Bitmap
	public static Bitmap convertDrawableID2Bitmap(Resources res, int resid) {
		return BitmapFactory.decodeResource(res, resid);
	}

}
