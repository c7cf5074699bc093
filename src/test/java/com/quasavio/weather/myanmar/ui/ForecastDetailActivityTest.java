package com.quasavio.weather.myanmar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.models.ForecastInfo;
import com.quasavio.weather.myanmar.models.WeatherInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForecastDetailActivityTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsStoredWeatherWithoutFetching() {
		WeatherInfo wi = new WeatherInfo();
		wi.setCode("32");
		wi.setTemperature("31");
		wi.setHumidity("70");
		wi.setText("Sunny");
		wi.setForcastInfo(0, new ForecastInfo(32, 24, 33));
		wi.setForcastInfo(1, new ForecastInfo(11, 23, 30));
		WWSharedPreferences ww = WWSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
		ww.setLastWeatherInfo(new Gson().toJson(wi));
		ww.setLastLocation("Kamayut");

		Activity activity = Robolectric.buildActivity(ForecastDetailActivity.class).setup().get();

		assertEquals("31", text(activity, R.id.txtTemparature));
		assertEquals("Sunny", text(activity, R.id.txtWeatherCondition));
		assertEquals("70 %", text(activity, R.id.txtHumidity));
		assertEquals("24 - 33°C", text(activity, R.id.txtTemparatureRange));
		assertEquals("23 - 30°C", text(activity, R.id.txtSecondCondition));
		// Days the reply lacked show as "no data".
		assertEquals("? - ?°C", text(activity, R.id.txtForthCondition));
		assertTrue(text(activity, R.id.txtFirstDay).endsWith("day"));
		assertEquals("Kamayut", text(activity, R.id.txtLocation));
	}
}
