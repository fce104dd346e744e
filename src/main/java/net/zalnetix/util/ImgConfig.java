/*
 * Builds a map from image names to asset paths by parsing the img elements in the res.xml asset.
 * The map is filled once, when the singleton is created. getFileByName then looks up names in that
 * map.
 */
package net.zalnetix.util;

import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ImgConfig {

	private static ImgConfig imgConfig;

	public static ImgConfig getInstance() {
		if (imgConfig == null) {
			imgConfig = new ImgConfig();
			// Parses on first creation; this opens assets through AssetsUtil, so ActivityUtil.init
			// must already have run.
			imgConfig.init();
		}
		return imgConfig;
	}

	private void init() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Entity references in res.xml are left unexpanded while parsing.
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream inputStream = AssetsUtil.getInstance().readFile(
					"res.xml");
			Document doc = builder.parse(inputStream);
			inputStream.close();
			NodeList imgs = doc.getDocumentElement().getElementsByTagName(
					"img");
			for (int i = 0; i < imgs.getLength(); i++) {
				Element element = (Element) imgs.item(i);
				// A missing attribute reads as ""; a repeated real_name keeps the last path.
				String key = element.getAttribute("real_name");
				String value = element.getAttribute("path");

				imgMap.put(key, value);
			}
		} catch (Exception ex) {
			// After a failure, entries added before the error remain in the map.
			Log.i(this.getClass().getName(), ex.toString());
		}
	}

	/**
	 * The field initializer runs before init is called, so the map exists when parsing starts.
	 */
	HashMap<String, String> imgMap = new HashMap<String, String>();

	public String getFileByName(final String fileName) {
		if (imgMap.containsKey(fileName)) {
			return imgMap.get(fileName);
		}

		// Names not listed in res.xml give null.
		return null;
	}
}
