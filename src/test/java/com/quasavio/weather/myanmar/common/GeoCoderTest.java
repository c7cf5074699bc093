package com.quasavio.weather.myanmar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.quasavio.weather.myanmar.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeoCoderTest {

	@Rule
	public StandIn server = new StandIn();

	Application app = RuntimeEnvironment.getApplication();

	WWSharedPreferences ww = WWSharedPreferences.getInstance(app);

	private String nameAt(float lat, float lng) {
		ww.setLatitude(lat);
		ww.setLongitude(lng);
		return GeoCoder.geoCodeReverse(app);
	}

	@Test
	public void namesTheSublocalityElseTheLevel2Area() {
		assertEquals("Kamayut", nameAt(16.84f, 96.17f));
		assertEquals("Mandalay", nameAt(21.95f, 96.08f));
		assertEquals(21.95f, ww.getLatitude(), 0);
	}

	@Test
	public void noUsableNameClearsTheCoordinates() {
		// Naypyidaw's level-2 area is a District; the last place has no level-2 area at all.
		assertNull(nameAt(19.76f, 96.07f));
		assertEquals(WWSharedPreferences.INVALID_LATLNG_VALUE, ww.getLatitude(), 0);
		assertNull(nameAt(25.38f, 97.39f));
		assertEquals(WWSharedPreferences.INVALID_LATLNG_VALUE, ww.getLongitude(), 0);
		// Unset coordinates are no place: the service finds nothing.
		assertNull(GeoCoder.geoCodeReverse(app));
	}

	@Test
	public void theOlderLookupTakesTheThirdPieceFromTheEnd() {
		assertEquals(" Yangon", ReverseGeocode.getFromLocation(16.84, 96.17, 1));
		// Two parts, a reply without an address, and no server all give null.
		assertNull(ReverseGeocode.getFromLocation(21.95, 96.08, 1));
		assertNull(ReverseGeocode.getFromLocation(WWSharedPreferences.INVALID_LATLNG_VALUE,
				WWSharedPreferences.INVALID_LATLNG_VALUE, 1));
		server.stop();
		assertNull(ReverseGeocode.getFromLocation(16.84, 96.17, 1));
	}
}
