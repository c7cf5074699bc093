/*
 * Returns the coordinates to query as {lat, lng}. A selected preset location takes its values from
 * the urlCity array. Otherwise stored coordinates are used, but only if neither equals
 * INVALID_LATLNG_VALUE; failing both, the fixed fallback pair is returned.
 */
package com.quasavio.weather.myanmar.utils;

import android.content.Context;

import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;

public class Utils {

	// Return lat --> lng
	public static float[] getLatLng(Context context) {

		WWSharedPreferences preferences = WWSharedPreferences
				.getInstance(context);

		float[] values = new float[] { 21.0333f, 105.850044f };

		int locationId = preferences.getSelectedLocationId();
		if (locationId > 0) {
			String[] arLatLng = context.getResources().getStringArray(
					R.array.urlCity);
			// Preset ids start at 1, hence id - 1. Fields 1 and 2 are scaled by 1,000,000, e.g.
			// "21033300" / 1000000 gives about 21.0333.
			String[] vals = arLatLng[locationId - 1].split(",");
			String sLat = vals[1];
			String sLng = vals[2];

			float lat = Float.parseFloat(sLat) / 1000000;
			float lng = Float.parseFloat(sLng) / 1000000;

			values[0] = lat;
			values[1] = lng;
		} else {
			float lat = preferences.getLatitude();
			float lng = preferences.getLongitude();
			if (lat != WWSharedPreferences.INVALID_LATLNG_VALUE
					&& lng != WWSharedPreferences.INVALID_LATLNG_VALUE) {
				values[0] = lat;
				values[1] = lng;
			}
		}
		return values;

	}

}
