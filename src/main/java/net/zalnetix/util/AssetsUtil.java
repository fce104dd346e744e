/*
 * Opens, lists and decodes files from the APK assets through one AssetManager. The manager is
 * fetched from ActivityUtil's activity when the singleton is first created, so ActivityUtil.init
 * must run before the first getInstance. Encoded images go through ImgConfig, which maps a name to
 * an asset path, and through ShareBaseUtil.xorCode before decoding.
 */
package net.zalnetix.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AssetsUtil {

	private static AssetsUtil assetsUtil;

	public static AssetsUtil getInstance() {
		if (assetsUtil == null) {
			assetsUtil = new AssetsUtil();
			// Runs only on first creation; without an initialized ActivityUtil this fails on a
			// null activity.
			assetsUtil.init();
		}
		return assetsUtil;
	}

	private AssetManager assetManager;

	private void init() {
		assetManager = ActivityUtil.getInstance().getAppActivity().getAssets();
	}

	public InputStream readFile(final String fileName) {
		// Returns null when the asset cannot be opened; the caller owns a returned stream and must
		// close it.
		InputStream stream = null;
		try {
			stream = assetManager.open(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stream;
	}

	public String getAssetFileWithFileName(final String fileName) {
		try {
			final InputStreamReader inputReader = new InputStreamReader(
					assetManager.open(fileName));
			final BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null) {
				// Each line gets "\n" appended, so line endings are normalized and a trailing
				// newline is always added; an empty file yields "".
				Result += line + "\n";
			}
			bufReader.close();
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	public String[] GetAssetFilesName(String folderName) {

		String[] files = null;
		try {
			files = assetManager.list(folderName);
			for (int i = 0; i < files.length; i++) {
				// Prefixes the folder so each entry can be opened directly, e.g. "img" with
				// "a.png" gives "img/a.png".
				files[i] = folderName + "/" + files[i];
			}

		} catch (IOException e) {
			LogInfoUtil.print(e.toString());
		}
		return files;
	}

	public Bitmap GetImageFromAsset(String fileName) {
		Bitmap imageBitmap = null;
		try {
			InputStream iStream = assetManager.open(fileName);
			// decodeStream returns null for data it cannot decode, and the caller receives that
			// null.
			imageBitmap = BitmapFactory.decodeStream(iStream);
			iStream.close();
		} catch (IOException e) {
			LogInfoUtil.print(e.toString());
		}
		return imageBitmap;
	}

	public Bitmap GetImageFromAssetWithDecode(String fileName) {
		Bitmap bitmap = null;

		Log.e("fileName", fileName);

		// Turns the logical image name into the stored asset path listed in res.xml.
		final String realFile = ImgConfig.getInstance().getFileByName(fileName);

		Log.e("realFile", realFile);

		try {
			InputStream is = assetManager.open(realFile);

			List<Byte> list = ShareBaseUtil.getInstance().xorCode(is);

			byte[] arr = new byte[list.size()];

			// Unboxes the decoded bytes into a plain array, because BitmapFactory needs a byte[].
			for (int i = 0; i < arr.length; i++) {
				arr[i] = list.get(i);
			}

			bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);

			System.out.println(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;

	}

	public Typeface GetTypeFaceFormAsset(String fileName) {
		return Typeface.createFromAsset(this.assetManager, fileName);
	}
}
