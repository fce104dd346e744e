package net.zalnetix.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Looks up a last known position and resolves it to a province in the background. The result is
 * stored under "province" through ShareBaseUtil.
 */
public class LocationUtil {

 
	private String locationInfo;

	
	
	private static LocationUtil locationUtil = null;
	
	/**
	 * Creates the shared instance the first time it is asked for.
	 */
	public static LocationUtil getInstance(){
		if(locationUtil==null){
			locationUtil = new LocationUtil();
		}
		return locationUtil;
	}

	/**
	 * Stops here when no provider is enabled or neither provider has a last known fix. The lookup
	 * runs on its own thread, so init returns before the province is stored.
	 */
	public void init(){
		Location location = getGPSNetLocalInfo();
		
		if(location!=null){
			locationWithBaidu(location);
		}
	}

	/* 位置监听 */
	private LocationListener listener = new LocationListener() {
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
		public void onProviderEnabled(String provider) {

		}
		public void onProviderDisabled(String provider) {

		}
		public void onLocationChanged(Location location) {

		}
	};
	
	
	/** 获取GPS和Net定位信息 **/		
	private Location getGPSNetLocalInfo(){
		Location location=null;
		try
		{
			// ActivityUtil must already hold an activity. Any exception here is logged and yields
			// null.
			LocationManager mLocationManager = (LocationManager)ActivityUtil.getInstance().getAppActivity().getSystemService(Context.LOCATION_SERVICE);
			   boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			   boolean netEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			   if(gpsEnabled==false&&netEnabled==false)
			   {
				   Log.d("lazyerLib","未开启位置服务");
				   return null;
			   }
			   else
				{
					location =setup(mLocationManager);
				}			   
		}catch(Exception e){
			Log.d("lazyerLib","Error:"+e.toString());
		}
		return location;
		
	}
	
	
	private Location requestUpdatesFromProvider(final String provider, LocationManager mLocationManager) {
        Location location = null;
        if (mLocationManager.isProviderEnabled(provider)) {
        	// Registers for a single update, which ends the registration. The listener ignores it, so
        	// only getLastKnownLocation's value is returned, and it may be null.
        	mLocationManager.requestSingleUpdate(provider, listener, null);
            location =  mLocationManager.getLastKnownLocation(provider);
        }
		return location;
    }

	/** 一些基本的初始化工作与比较 **/
	private Location setup(LocationManager mLocationManager)
	{
		 // Drops earlier registrations of the listener before both providers are registered again.
		 mLocationManager.removeUpdates(listener);

		 Location gpsLocation = requestUpdatesFromProvider(LocationManager.GPS_PROVIDER, mLocationManager);
		 Location networkLocation = requestUpdatesFromProvider(LocationManager.NETWORK_PROVIDER, mLocationManager);

		 Location retLocation = null;
		 if (gpsLocation != null && networkLocation != null) {
			 // The GPS fix is passed as the new reading and the network fix as the current best.
			 // When time and accuracy are equal, the network fix is kept.
			 retLocation = getBetterLocation(gpsLocation, networkLocation);
		 } else if (gpsLocation != null) {
			 retLocation =  gpsLocation;
		 } else if (networkLocation != null) {
			 retLocation =  networkLocation;
		 } else {
			 retLocation =  null;
		 }
	   return retLocation;
	}
	
	 /** Determines whether one Location reading is better than the current Location fix **/
	 protected Location getBetterLocation(Location newLocation, Location currentBestLocation) {
	   Location retLocation;
	   if (currentBestLocation == null)
	   {
	     // A new location is always better than no location
	       retLocation = newLocation;

	   } else {
		   // Check whether the new location fix is newer or older
	   long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
	   // Times are in milliseconds. A fix more than 10 000 ms newer wins regardless of accuracy;
	   // for example, one 15 000 ms newer is taken even if far less accurate.
	   boolean isSignificantlyNewer = timeDelta > (1000*10);//10s
	   boolean isSignificantlyOlder = timeDelta < -(1000*10);//10s
	   boolean isNewer = timeDelta > 0;

	   // If it's been more than ten seconds since the current location, use the new location
	   if (isSignificantlyNewer)
	   {
		   retLocation =  newLocation;
	   } else if(isSignificantlyOlder){
		   retLocation = currentBestLocation;
	   }
	   else 
	   {

	     // Check whether the new location fix is more or less accurate
	     int accuracyDelta = (int)(newLocation.getAccuracy() - currentBestLocation.getAccuracy());

	     // Accuracy is in metres and truncated to int, so 30.9 against 30.2 gives 0 and neither
	     // counts as more or less accurate. A fix of 250 m against 30 m gives 220, which is over
	     // 200 and counts as much less accurate.
	     boolean isLessAccurate  = accuracyDelta > 0;
	     boolean isMoreAccurate  = accuracyDelta < 0;
	     boolean isMuchLessAccurate = accuracyDelta > 200;

	     // Check if the old and new location are from the same provider
	     boolean isFromSameProvider = isSameProvider(newLocation.getProvider(), currentBestLocation.getProvider());

	     // Determine location quality using a combination of timeliness and accuracy
	     if (isMoreAccurate)
	     {
	      retLocation = newLocation;
	     } else if (isNewer && !isLessAccurate) {
	      retLocation = newLocation;
	     } else if (isNewer && !isMuchLessAccurate && isFromSameProvider) {
	      // A newer fix up to 200 m worse is still taken, but only from the same provider.
	      retLocation = newLocation;
	     }
	     else retLocation =  currentBestLocation;
	   }//end othercase
	   }//end not null better
	   return retLocation;
	 }

	 
	 
	 /** Checks whether two providers are the same */
	 private static boolean isSameProvider(String provider1, String provider2) {
	   // Two null providers count as the same.
	   if (provider1 == null)
	     return provider2 == null;
	   return provider1.equals(provider2);
	 }
	 
	 
	 
	 public void locationWithBaidu(final Location loc){		
	 final Thread thread = new Thread(){

		// The network request runs off the calling thread, since Android rejects network I/O on
		// the main thread.
		public void run() {
			 super.run();
			 HttpGet httpRequest = null;
		    HttpResponse httpResponse = null;
			
			double lat = loc.getLatitude(); //纬度
		    double longit = loc.getLongitude(); //经度
		    String url="https://api.map.baidu.com/geocoder?output=json&location="+lat+","+longit+"&key="+"YOUR_BAIDU_MAP_KEY";
			// the key is left out of the log
			Log.e("url",url.substring(0, url.indexOf("&key=")));
		    try
		    {
		    	httpRequest = new HttpGet(url);
		    	httpResponse = new DefaultHttpClient().execute(httpRequest);
		    	// Any status other than 200 stores nothing, and exceptions are only logged.
		    	if (httpResponse.getStatusLine().getStatusCode() == 200)
		        {
		    	 locationInfo = EntityUtils.toString(httpResponse.getEntity());
		            //解析json
		    	 SItude situde=new SItude(locationInfo);
				Log.e("result", locationInfo);
				Log.e("pov", String.valueOf(situde.getProvince()));
				// SItude leaves province null when the reply status is not OK or parsing fails,
				// and that value is passed on as is.
				ShareBaseUtil.getInstance().Put("province", situde.getProvince());
		        }
		      } catch (ClientProtocolException e)
		      {
			        Log.d("location:ClientProtocolException",e.toString());
			   }
			   catch (IOException e)
			   {
			        Log.d("location:IOException",e.toString());
			   } 
		}
	};
	thread.start();
	 }
	

	

}
