/*
 * Turns the coordinates stored in WWSharedPreferences into a place name by calling the Google
 * reverse-geocoding web service over HTTP and reading the address components of the first result.
 * A sublocality name is preferred. Next comes the level-2 administrative area, unless its name
 * contains "District". Otherwise the stored coordinates are reset to the invalid marker. Any
 * failure during the request or while parsing also resets the coordinates and returns null, so
 * later callers see no usable position.
 */
package com.quasavio.weather.myanmar.common;

import android.content.Context;
import android.text.TextUtils;

import com.json.parsers.JSONParser;
import com.json.parsers.JsonParserFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GeoCoder {
	private static final String GOOGLE_GEOCODE_API = System.getProperty("maps.host", "http://maps.googleapis.com") + "/maps/api/geocode/json?latlng=";
	private static final String SENSOR_PARAM = "&sensor=true";

	public static String geoCodeReverse(Context context) {
		WWSharedPreferences data = new WWSharedPreferences(context);
		String location_name = null;
		float latitude;
		float longtitude;
		String citySt = null;
		String districtSt = null;
		String provinceSt = null;
		// get latitude and longitude from shared-preference

		latitude = data.getLatitude();
		longtitude = data.getLongitude();
		
		// Coordinates are appended as plain float text, e.g. 16.8 and 96.15 give
		// latlng=16.8,96.15.
		String mGoogleGeocode = GOOGLE_GEOCODE_API + latitude + "," + longtitude
				+ SENSOR_PARAM;  
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGetRequest = new HttpGet(mGoogleGeocode);
		HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(httpGetRequest);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent(), "UTF-8"));
			String line = null;
			String buffer = new String();
			while ((line = in.readLine()) != null) {
				buffer += line;
			}
			JSONParser parser = JsonParserFactory.getInstance().newJsonParser();
			Map jsonData = parser.parseJson(buffer);
			List results = (List) jsonData.get("results");
			// Only the first result is read. An empty results list throws here and is handled by
			// the generic catch below, which returns null.
			Map addressComponentMap = (Map) results.get(0);
			List addressComponents = (List) addressComponentMap
					.get("address_components");
			for (int i = 0; i < addressComponents.size(); i++) {
				Map mapComponents = (Map) addressComponents.get(i);
				String types = mapComponents.get("types").toString();

				// The types value is a list turned into text, so contains matches substrings and a
				// type such as sublocality_level_1 also counts as the city.
				if (types.contains("sublocality")) {
					citySt = mapComponents.get("long_name").toString();
					
				} else if (types.contains("administrative_area_level_2")) {
					districtSt = mapComponents.get("long_name").toString();
					
				} else if (types.contains("administrative_area_level_1")) {
					provinceSt = (String) mapComponents.get("long_name");
				}
			}
			data.setLastProvinceId(0);	
		} catch (IOException e) {
			e.printStackTrace();
			resetLocationInfo(data);
			return null;
		}
		 catch(Exception e) {
				e.printStackTrace();
				resetLocationInfo(data);
				return null;
			}
		finally {
			// Runs on success and on both error paths, releasing the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
		if (TextUtils.isEmpty(citySt)) {
			if (TextUtils.isEmpty(districtSt) || districtSt.contains("District")) {
				resetLocationInfo(data);
			} else {
				location_name = districtSt;
			}
		} else {
			location_name = citySt;
		}

		return location_name;
	}

	private static void resetLocationInfo(WWSharedPreferences data) {
		data.resetLatitudeValue();
		data.resetLongitudeValue();
	}
}
