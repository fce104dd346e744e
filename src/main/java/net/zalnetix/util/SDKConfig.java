/*
 * Builds one SDK configuration from an asset file. The file text is read through AssetsUtil,
 * decoded with ShareBaseUtil.xorCode, turned back into a stream and parsed as XML. Attributes of
 * each Config element fill the scalar fields, and each Point element becomes an IAPPoint stored in
 * allPoint under its position. Any failure while reading or parsing is logged and leaves only the
 * fields set so far, so getters may return null or an empty map.
 */
package net.zalnetix.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SDKConfig {	
	private String sdkId;
	
	private String className;		
	private String appId;
	private String appKey;	
	private String appChannelId;
	private String appChannelName;
	private boolean isDefault;
	private String configFile;
	/**
	 * Keyed by point position. A later point with the same position replaces the earlier one.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer,IAPPoint> allPoint= new HashMap<Integer,IAPPoint>();
	
	
	public SDKConfig(String configFileName){
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			InputStream is = AssetsUtil.getInstance().readFile(configFileName);
			
			String strValue = ShareBaseUtil.getInstance().streamConvertString(is);
			
			// The asset must be decoded before XML parsing. Otherwise parse throws and the catch
			// leaves the fields unset.
			strValue = ShareBaseUtil.getInstance().xorCode(strValue);
			
			is = ShareBaseUtil.getInstance().strConvertStream(strValue);
			
			Document doc = builder.parse(is);			
			Element root = doc.getDocumentElement();
			
			NodeList Configs = root.getElementsByTagName("Config");
			// With several Config elements each one overwrites the fields, so the last one wins.
			// With none, configFile also stays null.
			for(int i=0;i<Configs.getLength();i++){
				Element element = (Element)Configs.item(i);				
				this.sdkId = element.getAttribute("sdkid");
						
				this.className = element.getAttribute("classname");
				
				this.appId = element.getAttribute("appid");
				
				this.appKey = element.getAttribute("appkey");					
	
				this.appChannelId = element.getAttribute("channelid");
				
				this.appChannelName = element.getAttribute("channelname");
				
				// Only "1", in any case, marks the default. A missing attribute reads as "", which
				// gives false.
				this.isDefault = element.getAttribute("isdefault").equalsIgnoreCase("1");
				
				this.configFile = configFileName;
			}
			
			NodeList PayPoints = root.getElementsByTagName("Point");				
			for(int i=0;i<PayPoints.getLength();i++){
				Element element = (Element)PayPoints.item(i);
				
				IAPPoint p = new IAPPoint();
	
				// The default position is the 1-based order in the document. A numeric pos
				// overrides it, while a missing or unparsable pos keeps the default; for example,
				// the third Point with no pos gets 3.
				p.setPosition(i+1);
				if(null!= element.getAttribute("pos") ){
					try
					{
						int pos = Integer.parseInt(element.getAttribute("pos"));
						p.setPosition(pos);
					}
					catch(Exception e){}
				}
				
				p.setSkuID(element.getAttribute("skuid"));
				
				p.setName(element.getAttribute("name"));
				
				p.setProductID(element.getAttribute("productid"));					
				
				p.setDesc(element.getAttribute("desc"));
				
				String attribute = element.getAttribute("price");
				// A missing or non-numeric price is logged and falls back to 0.
				int _price=0;
				try{
					 _price= Integer.parseInt(attribute);
				}
				catch(Exception e){
					Log.d("LazyerLib", "计费点配置文件中的price必须为数值型");
				}
				p.setPrice(_price);
				
				p.setType(element.getAttribute("type"));
					
				// Only "true", in any case, sets the flag. A missing attribute reads as "" from
				// getAttribute and sets false, and the same applies to isclear and istwice.
				if(null!=element.getAttribute("isshow") || element.getAttribute("isshow")!=""){
					p.setIsShow(element.getAttribute("isshow").equalsIgnoreCase("true"));
				}
				
				if (null != element.getAttribute("isclear") || element.getAttribute("isclear") != "") {
					p.setIsClear(element.getAttribute("isclear").equalsIgnoreCase("true"));
				}
				if (null != element.getAttribute("istwice") || element.getAttribute("istwice") != ""){
					p.setIsTwice(element.getAttribute("istwice").equalsIgnoreCase("true"));
				}
				
				if(null!=element.getAttribute("percent") ){
					String attribute1 = element.getAttribute("percent");
					// 50 is kept when percent is missing or does not parse.
					int _percent=50;
					try
					{
						 _percent= Integer.parseInt(attribute1);
					}
					catch(Exception e){
						Log.d("LazyerLib", "计费点配置文件中的percent必须为数值型");
					}
					p.setPercent(_percent);
				}
				allPoint.put(p.getPosition(), p);
			}
			
		}
		catch(Exception e){
			Log.d("LazyerLib", ""+configFileName+":读取计费点配置文件出错"+e.toString());
		}
	}
	
	/**
	 * Returns 0 when sdkId is null or not numeric, for example when parsing failed before any
	 * Config was read.
	 */
	public int getSdkId(){
		int ret = 0;
		try
		{
			ret = Integer.parseInt(sdkId);
		}catch(Exception e){
			
		}
		return ret;
	}
	
	public String getClassName(){
		return className;
	}
	
	public String getAppId() {
		return appId;
	}
	
	public String getAppKey() {
		return appKey;
	}
	
	public String getAppChannelId() {
		return appChannelId;
	}
	
	public String getAppChannelName() {
		return appChannelName;
	}
	
	public boolean getIsDefault() {
		return isDefault;
	}
	
	public Map<Integer, IAPPoint> getPoints() {
		// Returns the internal map itself, so changes a caller makes are seen by this object.
		return allPoint;
	}
	
	public String getConfigFile() {
		return configFile;
	}
}
