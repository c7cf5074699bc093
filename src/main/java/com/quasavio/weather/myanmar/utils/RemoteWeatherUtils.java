/*
 * Fetches the current weather for one coordinate on a background thread, stores it in
 * WWSharedPreferences and signals completion. run() posts lat and lng as a form to
 * Consts.SERVER_WEATHER and parses the JSON reply with Gson into a WeatherResponse. It copies the
 * first entry and its forecast days into a WeatherInfo, saves that as JSON, then refreshes the
 * stored city name. Completion goes to the Handler if one was given, otherwise to a broadcast.
 * Callers must use start(), since calling run() directly does the network work on the calling
 * thread.
 */
package com.quasavio.weather.myanmar.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.common.GeoCoder;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.models.ForecastInfo;
import com.quasavio.weather.myanmar.models.Weather;
import com.quasavio.weather.myanmar.models.WeatherForecast;
import com.quasavio.weather.myanmar.models.WeatherInfo;
import com.quasavio.weather.myanmar.models.WeatherResponse;
import com.quasavio.weather.myanmar.ui.ForecastDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RemoteWeatherUtils extends Thread {

	public static final String TAG = RemoteWeatherUtils.class.getSimpleName();
	Context context;
	Handler handler;
	double lat, lng;

	public RemoteWeatherUtils(Context context, Handler handle, double lat,
			double lng) {
		super();
		this.lat = lat;
		this.lng = lng;
		this.context = context;
		this.handler = handle;
	}

	@Override
	public void run() {
		super.run();
		Log.e(TAG, "Call weather server");
		WeatherInfo weatherInfo;
		WWSharedPreferences preferences = WWSharedPreferences
				.getInstance(context);
		// The update time is stored before the request, so a run that fails still counts as the
		// last update.
		long currentTime = new Date().getTime();
		preferences.setLastTimeUpdate(currentTime);
		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(Consts.SERVER_WEATHER);
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);

		// Coordinates are sent as plain decimal text, e.g. a lat of 21.0333 becomes the form value
		// "21.0333".
		params.add(new BasicNameValuePair("lat", "" + lat));
		params.add(new BasicNameValuePair("lng", "" + lng));

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			String data = EntityUtils.toString(httpEntity, "UTF-8");

			Gson gson = new Gson();
			WeatherResponse weatherResponse = gson.fromJson(data,
					WeatherResponse.class);

			// Only the first entry is used; an empty list throws and is reported as
			// GET_INFO_FAIL.
			Weather weather = weatherResponse.getData().get(0);

			weatherInfo = new WeatherInfo();

			weatherInfo.setCode("" + weather.getCondition().getCode());
			weatherInfo.setHumidity("" + weather.getAtmosphere().getHumidity());
			weatherInfo.setWindSpeed("" + weather.getWind().getSpeed());
			weatherInfo.setTemperature("" + weather.getCondition().getTemp());
			weatherInfo.setText(weather.getCondition().getText());

			// At most five forecast days are copied, into slots 0 to 4; fewer are copied if the
			// reply has fewer.
			for (int i = 0; i < weather.getForecast().size() && i < 5; i++) {
				ForecastInfo info = new ForecastInfo();
				WeatherForecast weatherForecast = weather.getForecast().get(i);
				info.setConditionCode(weatherForecast.getCode());
				info.setHightTemp(weatherForecast.getHigh());
				info.setLowTemp(weatherForecast.getLow());
				weatherInfo.setForcastInfo(i, info);
			}

			String json = new Gson().toJson(weatherInfo);
			// Weather is saved before geocoding, so a geocoder exception leaves it stored yet
			// still reports GET_INFO_FAIL.
			preferences.setLastWeatherInfo(json);
			
			String cityName = GeoCoder.geoCodeReverse(context);
			String lastCityName = preferences.getLastLocation();
			// A null geocoder result keeps any stored city name. Only when none is stored does the
			// name come from the City array at the selected location id, or become empty when the
			// id is 0 or less.
			if (cityName != null) {
				preferences.setLastLocation(cityName);
			} else {
				if (TextUtils.isEmpty(lastCityName)) {
					// Lấy lại tên

					String cities[] = context.getResources().getStringArray(
							R.array.City);
					if (preferences.getSelectedLocationId() > 0) {
						preferences.setLastLocation(cities[preferences
								.getSelectedLocationId()]);
					} else {
						preferences.setLastLocation("");
					}
				}
			}

			// GET_INFO_SUCESS reports success to a handler; without a handler, a broadcast is sent
			// instead. Failures send no broadcast.
			if (handler != null) {
				handler.sendEmptyMessage(ForecastDetailActivity.GET_INFO_SUCESS);
			} else {
				context.sendBroadcast(new Intent("com.quasavio.weather.myanmar.refresh_finish"));
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
			if (handler != null) {
				handler.sendEmptyMessage(ForecastDetailActivity.GET_INFO_FAIL);
			}
		} finally {
			// Each run builds its own client, so its connections are shut down here on success and
			// failure alike.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
