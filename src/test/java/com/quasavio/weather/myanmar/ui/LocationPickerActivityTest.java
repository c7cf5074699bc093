/*
 * Drives LocationPickerActivity through a tap on its city list. With the server up, the pick's id
 * and weather are stored, change_province is broadcast and the picker finishes. With the server
 * down, it shows a toast, sends no broadcast and still finishes.
 */
package com.quasavio.weather.myanmar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.StandIn;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationPickerActivityTest {

	@Rule
	public StandIn server = new StandIn();

	Application app = RuntimeEnvironment.getApplication();

	/**
	 * pick first checks that the list has one row for each entry of R.array.City, then taps the
	 * given position.
	 */
	private Activity pick(int position) {
		Activity picker = Robolectric.buildActivity(LocationPickerActivity.class).setup().get();
		ListView list = picker.findViewById(R.id.locationListView);
		assertEquals(app.getResources().getStringArray(R.array.City).length, list.getAdapter().getCount());
		shadowOf(list).performItemClick(position);
		return picker;
	}

	@Test
	public void pickingACityFetchesItsWeatherAndTheForecastScreenNamesIt() throws Exception {
		Activity picker = pick(2);
		// The picker finishes only after the fetch result reaches the main looper, so the stored
		// values are in place for the checks below.
		StandIn.waitFor(picker::isFinishing);

		WWSharedPreferences ww = WWSharedPreferences.getInstance(app);
		// The stored id equals the list position that was tapped.
		assertEquals(2, ww.getSelectedLocationId());
		// Mandalay's coordinates from urlCity reach the nearest place: Mandalay's weather.
		assertEquals("29", ww.getLastWeatherInfo().getTemperature(1));
		// change_province is the first broadcast recorded during this test.
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.quasavio.weather.myanmar.change_province", broadcast.getAction());

		// A new forecast screen shows the picked city's name and the weather that the pick stored.
		Activity forecast = Robolectric.buildActivity(ForecastDetailActivity.class).setup().get();
		assertEquals("Mandalay", ((TextView) forecast.findViewById(R.id.txtLocation)).getText().toString());
		assertEquals("29", ((TextView) forecast.findViewById(R.id.txtTemparature)).getText().toString());
	}

	@Test
	public void aFailedFetchToastsAndCloses() throws Exception {
		// Stopping the server before the pick makes its fetch fail.
		server.stop();
		Activity picker = pick(1);
		StandIn.waitFor(picker::isFinishing);
		assertEquals("The weather could not be loaded.", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}
