/*
 * Opens SettingsActivity with the Intent the forecast screen's settings button starts. It checks
 * that each preference change is written to WWSharedPreferences and broadcast as
 * change_timesetting. It also checks that the image-background checkbox swaps the window
 * background and removes or restores the widget style preference.
 */
package com.quasavio.weather.myanmar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.models.WeatherInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	Application app = RuntimeEnvironment.getApplication();

	WWSharedPreferences ww = WWSharedPreferences.getInstance(app);

	/**
	 * Returns the drawable resource id that the window background was created from.
	 */
	private int windowBackground(Activity activity) {
		return shadowOf(activity.getWindow().getDecorView().getBackground()).getCreatedFromResId();
	}

	/**
	 * Idling first lets queued broadcasts be recorded. The method returns the newest action, or
	 * null if none was sent.
	 */
	private String lastBroadcast() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
	}

	@Test
	public void opensFromTheForecastScreenStoresAndBroadcastsEachChange() {
		// The image background takes its drawable from the stored weather, so some weather has to
		// be stored before the screen opens.
		WeatherInfo wi = new WeatherInfo();
		wi.setCode("26");
		wi.setTemperature("28");
		ww.setLastWeatherInfo(new Gson().toJson(wi));
		Activity forecast = Robolectric.buildActivity(ForecastDetailActivity.class).setup().get();
		forecast.findViewById(R.id.btn_settings).performClick();
		// The click only records the start Intent, and building SettingsActivity with that same
		// Intent keeps whatever it carries.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
		assertEquals(View.GONE, settings.findViewById(R.id.ad_view).getVisibility());
		assertEquals(R.drawable.location_picker_gradient, windowBackground(settings));
		ListPreference hours = (ListPreference) settings.findPreference(WWSharedPreferences.HOUR_DISPLAY);
		ListPreference icons = (ListPreference) settings.findPreference(WWSharedPreferences.ICON_STYLE);
		CheckBoxPreference image = (CheckBoxPreference) settings.findPreference(WWSharedPreferences.IMAGE_BACKGROUND);
		assertNotNull(settings.findPreference(WWSharedPreferences.WIDGET_STYLE));
		// The four preferences fill four list rows, and the last one, at index 3, is the icon
		// style, drawn with a white title.
		assertEquals(4, settings.getListView().getChildCount());
		TextView title = settings.getListView().getChildAt(3).findViewById(android.R.id.title);
		assertEquals("Icon style", title.getText().toString());
		assertEquals(Color.WHITE, title.getCurrentTextColor());
		// Opening the screen sends no broadcast.
		assertNull(lastBroadcast());

		hours.setValue("12");
		assertFalse(ww.is24HDisplay());
		assertEquals("com.quasavio.weather.myanmar.change_timesetting", lastBroadcast());
		// Clearing here keeps the icon-style check from passing on the hour change's broadcast.
		shadowOf(app).clearBroadcastIntents();
		icons.setValue("style_one");
		assertEquals("style_one", ww.getIconStyle());
		assertEquals("com.quasavio.weather.myanmar.change_timesetting", lastBroadcast());

		// The image background takes the stored weather's (cloudy) and hides the widget style.
		image.setChecked(true);
		assertTrue(ww.isImageBackground());
		assertEquals(R.drawable.bg_cloudy, windowBackground(settings));
		// While the image background is checked, WIDGET_STYLE is gone from the screen; unchecking
		// brings back both that preference and the gradient background.
		assertNull(settings.findPreference(WWSharedPreferences.WIDGET_STYLE));
		image.setChecked(false);
		assertEquals(R.drawable.location_picker_gradient, windowBackground(settings));
		assertNotNull(settings.findPreference(WWSharedPreferences.WIDGET_STYLE));
	}
}
