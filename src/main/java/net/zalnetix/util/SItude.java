/*
 * Parses a reverse-geocoding JSON response into coordinates and address parts in its constructor,
 * and the getters only return what was parsed. If status is missing or not "OK" (any case), or any
 * expected key is absent, parsing stops there. The remaining fields then keep their defaults: null
 * strings and 0.0 coordinates.
 */
package net.zalnetix.util;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class SItude implements Serializable {
	private static final long serialVersionUID = 2554206812038662249L;
	private String adress;
	private String cityName;
	private String district;
	private String province;
	private String streetName;
	private double latitude;
	private double longitude;

	public SItude(String locationInfo) {
		try {
			JSONObject locationObj = new JSONObject(locationInfo);
			Log.e("locationjosn!!!", locationInfo);
			if (locationObj.getString("status").equalsIgnoreCase("OK")) {
				// result, location and addressComponent are read as strings and parsed again, so
				// each must hold a JSON object.
				JSONObject result = new JSONObject(
						locationObj.getString("result"));
				JSONObject location = new JSONObject(
						result.getString("location"));

				this.latitude = location.getDouble("lat");
				this.longitude = location.getDouble("lng");
				this.adress = result.getString("formatted_address");
				Log.e("locationjosn!!!", latitude + "   " + longitude + " "
						+ adress);
				JSONObject address = new JSONObject(
						result.getString("addressComponent"));
				this.cityName = address.getString("city");
				this.district = address.getString("district");
				this.province = address.getString("province");
				// streetName holds the street_number value.
				this.streetName = address.getString("street_number");
				Log.e("addressObj!!!", cityName + " " + district + " "
						+ province + " " + streetName);
			}
		} catch (Exception e1) {
			Log.e("locationjosn!!!", e1.toString());
		}

	}

	/**
	 * Boxes the primitive, so the result is never null; it is 0.0 when parsing did not reach lat.
	 */
	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getAdress() {
		return adress;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDistrict() {
		return district;
	}

	public String getProvince() {
		return province;
	}

	public String getStreetName() {
		return streetName;
	}

}
