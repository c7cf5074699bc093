/*
 * Checks three behaviours of WWSharedPreferences on Robolectric's fresh per-test preferences:
 * values copied over from the older named preferences file, the thirty-minute staleness rule for
 * fetched weather, and two counters.
 */
package com.quasavio.weather.myanmar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WWSharedPreferencesTest {

	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void copiesWhatTheDefaultPreferencesLackFromTheOldFile() {
		// The older file is seeded before the first getInstance. The copy fills only the keys the
		// default preferences lack, as the final assertion shows: Yangon, set afterwards, survives
		// a second getInstance.
		app.getSharedPreferences("tulu_weather_widget_preferences", Context.MODE_PRIVATE).edit()
				.putFloat("latitude", 16.84f).putFloat("longitude", 96.17f).putString("last_location", "Kamayut")
				.putInt("last_province_id", 4).commit();
		WWSharedPreferences ww = WWSharedPreferences.getInstance(app);
		assertEquals(16.84f, ww.getLatitude(), 0);
		assertEquals(96.17f, ww.getLongitude(), 0);
		assertEquals("Kamayut", ww.getLastLocation());
		assertEquals(4, ww.getLastProvinceId());

		// Values the default preferences already hold stay.
		ww.setLastLocation("Yangon");
		assertEquals("Yangon", WWSharedPreferences.getInstance(app).getLastLocation());
	}

	@Test
	public void weatherGoesStaleAfterThirtyMinutes() {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(app);
		// With no update time stored, the weather counts as stale.
		assertTrue(ww.isNeedUpdateWeather());
		ww.setLastTimeUpdate(System.currentTimeMillis());
		assertFalse(ww.isNeedUpdateWeather());
		// 29 and 31 minutes sit on either side of the thirty-minute limit.
		ww.setLastTimeUpdate(System.currentTimeMillis() - 29 * 60 * 1000);
		assertFalse(ww.isNeedUpdateWeather());
		ww.setLastTimeUpdate(System.currentTimeMillis() - 31 * 60 * 1000);
		assertTrue(ww.isNeedUpdateWeather());
	}

	@Test
	public void countersCycleAndStop() {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(app);
		boolean[] shown = new boolean[7];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = ww.shouldDisplayInterstitial();
		}
		// The pattern is true on the first call and then on every third call after it.
		assertEquals("[true, false, false, true, false, false, true]", Arrays.toString(shown));

		for (int i = 0; i < 8; i++) {
			ww.decreaseBigKoolClicks();
		}
		// Eight decrements end at zero, not at a negative value.
		assertEquals(0, ww.getBigKoolClicks());
	}
}
