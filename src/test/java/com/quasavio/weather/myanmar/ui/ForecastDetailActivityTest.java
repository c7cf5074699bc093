/*
 * Checks how ForecastDetailActivity chooses between fetching and showing stored weather. With
 * nothing stored, the first open shows a ProgressDialog and fetches for the stored coordinates,
 * and later opens show what that fetch stored. The refresh button always fetches; when the server
 * is down it shows a toast and keeps the old values.
 */
package com.quasavio.weather.myanmar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.StandIn;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.models.ForecastInfo;
import com.quasavio.weather.myanmar.models.WeatherInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForecastDetailActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * ww reads and writes the same application preferences as the activity, so values set here are
	 * what the activity sees during setup.
	 */
	WWSharedPreferences ww = WWSharedPreferences.getInstance(RuntimeEnvironment.getApplication());

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void firstOpenFetchesAndLaterOpensShowStoredWeather() throws Exception {
		// Coordinates as the service stores a location fix: Kamayut, Yangon.
		ww.setLatitude(16.84f);
		ww.setLongitude(96.17f);

		// setup runs create, start, postCreate, resume and visible, and the activity decides
		// during these steps whether to fetch.
		Activity activity = Robolectric.buildActivity(ForecastDetailActivity.class).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		StandIn.waitFor(() -> "31".equals(text(activity, R.id.txtTemparature)));
		// The dialog is dismissed once the fetched values are on screen.
		assertFalse(progress.isShowing());

		assertEquals("Sunny", text(activity, R.id.txtWeatherCondition));
		assertEquals("70 %", text(activity, R.id.txtHumidity));
		assertEquals("11 Km/h", text(activity, R.id.txtWindVelocity));
		assertEquals("24 - 33°C", text(activity, R.id.txtTemparatureRange));
		assertEquals("23 - 30°C", text(activity, R.id.txtSecondCondition));
		assertEquals("23 - 31°C", text(activity, R.id.txtForthCondition));
		// The first day's label is a weekday name that depends on the date of the run, so only its
		// English ending is checked.
		assertTrue(text(activity, R.id.txtFirstDay).endsWith("day"));
		assertEquals("Kamayut", text(activity, R.id.txtLocation));

		// A later open shows the stored weather and fetches nothing, even with the server down.
		server.stop();
		Activity again = Robolectric.buildActivity(ForecastDetailActivity.class).setup().get();
		// The latest dialog is still the first one, so the second open showed no progress dialog
		// and started no fetch. With the server down, its values can only come from the stored
		// copy.
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertEquals("31", text(again, R.id.txtTemparature));
		assertEquals("Kamayut", text(again, R.id.txtLocation));
	}

	@Test
	public void refreshFetchesAgainAndToastsWhenTheServerIsDown() throws Exception {
		// Only day 0 is filled, so every other day goes through getForcastInfo's "no data"
		// fallback.
		WeatherInfo wi = new WeatherInfo();
		wi.setCode("32");
		wi.setTemperature("31");
		wi.setHumidity("70");
		wi.setForcastInfo(0, new ForecastInfo(32, 24, 33));
		// The Gson form of a WeatherInfo is what setLastWeatherInfo stores, as a previous fetch
		// would have left it.
		ww.setLastWeatherInfo(new Gson().toJson(wi));
		// Mandalay has no sublocality: its level-2 area names it.
		ww.setLatitude(21.95f);
		ww.setLongitude(96.08f);
		Activity activity = Robolectric.buildActivity(ForecastDetailActivity.class).setup().get();
		// Days the stored weather lacks show as "no data".
		assertEquals("? - ?°C", text(activity, R.id.txtForthCondition));

		// Refresh fetches even though stored weather exists.
		activity.findViewById(R.id.btn_refresh).performClick();
		StandIn.waitFor(() -> "29".equals(text(activity, R.id.txtTemparature)));
		assertEquals("Partly cloudy", text(activity, R.id.txtWeatherCondition));
		assertEquals("Mandalay", text(activity, R.id.txtLocation));

		server.stop();
		activity.findViewById(R.id.btn_refresh).performClick();
		// A failed fetch reports through the main looper, so the check waits for the toast instead
		// of expecting it at once.
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The weather could not be loaded.", ShadowToast.getTextOfLatestToast());
		// After a failure the values shown before stay on screen.
		assertEquals("29", text(activity, R.id.txtTemparature));
	}
}
