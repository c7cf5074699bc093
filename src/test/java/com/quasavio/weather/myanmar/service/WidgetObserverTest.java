/*
 * Follows one WidgetObserver through its life beside a placed style-2 widget. It sets a repeating
 * alarm whose interval follows the screen state, redraws the clock on a time tick, stores a
 * network location and fetches for it when the screen comes on, and drops its location listener
 * when destroyed.
 */
package com.quasavio.weather.myanmar.service;

import static com.quasavio.weather.myanmar.ui.widget.WeatherWidgetTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.StandIn;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.ui.widget.WeatherWidget;
import com.quasavio.weather.myanmar.ui.widget.WeatherWidgetTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetObserverTest {

	@Rule
	public StandIn server = new StandIn();

	Application app = RuntimeEnvironment.getApplication();

	/**
	 * sendBroadcast only queues the intent; idling the main looper runs the receivers the service
	 * registered before the next check.
	 */
	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void keepsAliveRefreshesTheWidgetsAndStoresLocationFixes() throws Exception {
		View widget = shadowOf(AppWidgetManager.getInstance(app))
				.getViewFor(WeatherWidgetTest.place(WeatherWidget.class, R.layout.widget_style2));
		ServiceController<WidgetObserver> service = Robolectric.buildService(WidgetObserver.class).create();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The newest repeating alarm fires every minute while the screen is on.
		assertEquals(60 * 1000, alarms.getNextScheduledAlarm().getIntervalMs());

		broadcast(Intent.ACTION_SCREEN_OFF);
		// With the screen off the interval stretches to fifteen minutes.
		assertEquals(15 * 60 * 1000, alarms.getNextScheduledAlarm().getIntervalMs());

		// A tick redraws the clock in the format now set.
		WWSharedPreferences ww = WWSharedPreferences.getInstance(app);
		// HOUR_DISPLAY is written straight into the default preferences with no change broadcast,
		// so only the tick can make the widget pick it up.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(WWSharedPreferences.HOUR_DISPLAY, "12").commit();
		broadcast(Intent.ACTION_TIME_TICK);
		// In 12-hour format the AM/PM label gets text, while in 24-hour format it stays empty, as
		// WeatherWidgetTest checks.
		assertNotEquals("", text(widget, R.id.txtAMPM));

		// A network fix in Mandalay is what the fetch that screen-on forces posts and geocodes.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(21.95);
		fix.setLongitude(96.08);
		fix.setTime(System.currentTimeMillis());
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// The location arrives before screen-on, so the fetch that screen-on forces uses
		// Mandalay's coordinates.
		locations.simulateLocation(fix);
		broadcast(Intent.ACTION_SCREEN_ON);
		// The latitude is already stored once the broadcast has been handled, while the fetch's
		// result lands later on the fetch thread.
		assertEquals(21.95f, ww.getLatitude(), 0);
		// Screen-on restores the one-minute interval.
		assertEquals(60 * 1000, alarms.getNextScheduledAlarm().getIntervalMs());
		// The location label comes from reverse geocoding inside the fetch, so the check has to
		// wait for it.
		StandIn.waitFor(() -> "Mandalay".equals(text(widget, R.id.txtLocation)));
		assertEquals("29°C", text(widget, R.id.txtTemparature));

		// A destroyed service stops asking for location updates.
		service.destroy();
		// The service registered itself as the location listener, so its absence from the list
		// shows that destroy removed it.
		assertFalse(locations.getLocationUpdateListeners().contains(service.get()));
	}
}
