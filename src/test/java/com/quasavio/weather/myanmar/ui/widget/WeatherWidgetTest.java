/*
 * Checks WeatherWidget, the style-2 widget. Placing it forces a fetch that draws the weather,
 * place, date and themed icons. Taps reach the location picker, the forecast screen or a refresh_2
 * broadcast. Broadcasts of change_timesetting and change_province redraw from stored weather and
 * fetch only when that weather is over thirty minutes old. The clock, theme and image background
 * follow the default preferences. The static helpers text, place and storeFreshWeather are shared
 * with WeatherWidgetOldTest and WidgetObserverTest.
 */
package com.quasavio.weather.myanmar.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.StandIn;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.models.WeatherInfo;
import com.quasavio.weather.myanmar.ui.ForecastDetailActivity;
import com.quasavio.weather.myanmar.ui.LocationPickerActivity;
import com.quasavio.weather.myanmar.utils.ImageSourceUtils;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

	@Rule
	public StandIn server = new StandIn();

	Application app = RuntimeEnvironment.getApplication();

	/**
	 * These are the default preferences that WWSharedPreferences reads, so the tests write
	 * settings here directly instead of going through the settings screen.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	public static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	/**
	 * Drawables are compared by the resource they were created from, not by object identity.
	 */
	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static int icon(View widget, int id) {
		return resId(((ImageView) widget.findViewById(id)).getDrawable());
	}

	/** Stores weather as a fetch does, just now, so that redraws need no fetch. */
	static void storeFreshWeather(String code, String temperature) {
		// Only the code and temperature are set, so every forecast day falls back to "no data".
		WeatherInfo wi = new WeatherInfo();
		wi.setCode(code);
		wi.setTemperature(temperature);
		WWSharedPreferences ww = WWSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
		ww.setLastWeatherInfo(new Gson().toJson(wi));
		// The current time keeps this weather under the thirty-minute limit, so the next redraws
		// read it without fetching.
		ww.setLastTimeUpdate(System.currentTimeMillis());
	}

	/**
	 * Id of the widget that place() created, which broadcast() reads back.
	 */
	int widgetId;

	/**
	 * Places a widget and lets its forced fetch, the only one as a fetch has just run, draw the
	 * weather.
	 */
	public static int place(Class<? extends AppWidgetProvider> provider, int layout) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A fresh update time keeps the redraws from fetching, which leaves the fetch that placing
		// forces as the only one.
		WWSharedPreferences.getInstance(app).setLastTimeUpdate(System.currentTimeMillis());
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(provider, layout);
		// Joining the RemoteWeatherUtils threads and then idling draws the result they posted
		// before the id is returned.
		StandIn.joinFetches();
		shadowOf(Looper.getMainLooper()).idle();
		return id;
	}

	private View place() throws Exception {
		widgetId = place(WeatherWidget.class, R.layout.widget_style2);
		return widgets.getViewFor(widgetId);
	}

	/**
	 * Sends an app-wide broadcast, lets the receivers run on the main looper, and returns the
	 * widget's current view.
	 */
	private View broadcast(String action) throws Exception {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return widgets.getViewFor(widgetId);
	}

	@Test
	public void placedWidgetFetchesDrawsAndItsTapsReachTheirTargets() throws Exception {
		WWSharedPreferences.getInstance(app).setLatitude(16.84f);
		WWSharedPreferences.getInstance(app).setLongitude(96.17f);
		View widget = place();

		// For Kamayut's coordinates the server gives 31°C and Sunny, and the place is named after
		// its sublocality.
		assertEquals("31°C", text(widget, R.id.txtTemparature));
		assertEquals("Sunny", text(widget, R.id.txtCondition));
		assertEquals("Kamayut", text(widget, R.id.txtLocation));
		// Code 32 indexes the normal style-2 icon table. With no WIDGET_STYLE set, the background
		// is lavender and the refresh icon white.
		assertEquals(ImageSourceUtils.condition_style2_widget_normal[32], icon(widget, R.id.imgCondition));
		assertEquals(R.drawable.bg_lavender, resId(widget.getBackground()));
		assertEquals(R.drawable.ic_refresh_white, icon(widget, R.id.imgRefresh));
		Calendar now = Calendar.getInstance();
		// The day name is taken from R.array.DayofWeek at Calendar's Sunday-first DAY_OF_WEEK
		// minus one; on a Monday that is index 1.
		assertTrue(text(widget, R.id.txtSolarMonth).endsWith(" " + now.get(Calendar.YEAR)));
		assertEquals(app.getResources().getStringArray(R.array.DayofWeek)[now.get(Calendar.DAY_OF_WEEK) - 1],
				text(widget, R.id.txtDayOfWeek));

		// A tap on the location label opens the picker, and a tap anywhere else on the widget
		// opens the forecast screen.
		widget.findViewById(R.id.txtLocation).performClick();
		assertEquals(LocationPickerActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		widget.performClick();
		assertEquals(ForecastDetailActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapsOnTheWeatherRefreshWithTheSpinnerUntilTheFetchEnds() throws Exception {
		WWSharedPreferences.getInstance(app).setLatitude(21.95f);
		WWSharedPreferences.getInstance(app).setLongitude(96.08f);
		View widget = place();
		StandIn.waitFor(() -> "29°C".equals(text(widget, R.id.txtTemparature)));
		View spinner = widget.findViewById(R.id.pgbRefresh);
		View refresh = widget.findViewById(R.id.imgRefresh);

		// With the server down the fetch never ends, so the spinner stays.
		server.stop();
		// All four views send the same refresh_2 action. Clearing before each click makes get(0)
		// the broadcast of that click.
		for (int id : new int[] { R.id.imgRefresh, R.id.imgCondition, R.id.txtTemparature, R.id.txtCondition }) {
			shadowOf(app).clearBroadcastIntents();
			widget.findViewById(id).performClick();
			assertEquals("com.quasavio.weather.myanmar.refresh_2", shadowOf(app).getBroadcastIntents().get(0).getAction());
		}
		// The spinner turns visible asynchronously, and the refresh icon is hidden while it shows.
		StandIn.waitFor(() -> spinner.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, refresh.getVisibility());

		// With the server back, one more tap completes a fetch, which hides the spinner and brings
		// back the refresh icon.
		server.start();
		refresh.performClick();
		StandIn.waitFor(() -> spinner.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertEquals("29°C", text(widget, R.id.txtTemparature));
	}

	@Test
	public void settingsAndCityChangesRedrawFromStoredWeatherWithoutAFetch() throws Exception {
		place();
		// With the server stopped any fetch would fail, and the unchanged update time at the end
		// shows that none ran.
		server.stop();
		storeFreshWeather("11", "25");
		long fetched = prefs.getLong(WWSharedPreferences.LAST_UPDATE_TIME, 0);

		// ICON_STYLE style_one makes the redraw take code 11's icon from the style-1 table.
		prefs.edit().putString(WWSharedPreferences.ICON_STYLE, "style_one").commit();
		View widget = broadcast("com.quasavio.weather.myanmar.change_timesetting");
		assertEquals("25°C", text(widget, R.id.txtTemparature));
		assertEquals(ImageSourceUtils.condition_style1_widget[11], icon(widget, R.id.imgCondition));

		WWSharedPreferences.getInstance(app).setSelectedLocationId(3);
		widget = broadcast("com.quasavio.weather.myanmar.change_province");
		// Even with the server down the name follows the selected id, so id 3 shows Naypyidaw.
		assertEquals("Naypyidaw", text(widget, R.id.txtLocation));
		assertEquals(fetched, prefs.getLong(WWSharedPreferences.LAST_UPDATE_TIME, 0));
	}

	@Test
	public void staleWeatherIsFetchedOnRedraw() throws Exception {
		place();
		// Setting the update time 31 minutes back passes the thirty-minute limit, so the redraw
		// fetches and the stored time has changed by the time the broadcast has been handled.
		long stale = System.currentTimeMillis() - 31 * 60 * 1000;
		WWSharedPreferences.getInstance(app).setLastTimeUpdate(stale);
		broadcast("com.quasavio.weather.myanmar.change_province");
		assertNotEquals(stale, prefs.getLong(WWSharedPreferences.LAST_UPDATE_TIME, 0));
	}

	@Test
	public void clockFollowsThe12Or24HourSetting() throws Exception {
		place();
		View widget = broadcast("com.quasavio.weather.myanmar.change_timesetting");
		// The default is 24-hour: a two-digit hour of day and an empty AM/PM label.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		assertTrue(text(widget, R.id.txtClock).startsWith(String.format("%02d:", hour)));
		assertEquals("", text(widget, R.id.txtAMPM));

		prefs.edit().putString(WWSharedPreferences.HOUR_DISPLAY, "12").commit();
		widget = broadcast("com.quasavio.weather.myanmar.change_timesetting");
		assertEquals(hour >= 12 ? "PM" : "AM", text(widget, R.id.txtAMPM));
		// In 12-hour form, hours 13 to 23 lose 12 (15 gives "03:"), 12 stays "12:", and 0 to 11
		// keep their value, so midnight reads "00:".
		String twelve = hour > 12 ? String.format("%02d:", hour - 12) : hour == 12 ? "12:" : String.format("%02d:", hour);
		assertTrue(text(widget, R.id.txtClock).startsWith(twelve));
	}

	@Test
	public void themesPickTheBackgroundAndTheWhiteOneGreyIcons() throws Exception {
		place();
		// Code 26 is the weather that gives the cloudy backgrounds, as SettingsActivityTest shows
		// too.
		storeFreshWeather("26", "28");

		// The white theme swaps the refresh icon and the condition icon for their grey variants.
		prefs.edit().putString(WWSharedPreferences.WIDGET_STYLE, "white").commit();
		View widget = broadcast("com.quasavio.weather.myanmar.change_timesetting");
		assertEquals(R.drawable.bg_white, resId(widget.getBackground()));
		assertEquals(R.drawable.ic_refresh_gray, icon(widget, R.id.imgRefresh));
		assertEquals(ImageSourceUtils.condition_style2_widget_grey[26], icon(widget, R.id.imgCondition));

		// An image background overrides the theme, with the weather's own background and normal icons.
		prefs.edit().putBoolean(WWSharedPreferences.IMAGE_BACKGROUND, true).commit();
		// The image background wins even though the white theme is still set, bringing back the
		// white refresh icon and the normal icon table.
		widget = broadcast("com.quasavio.weather.myanmar.change_timesetting");
		assertEquals(R.drawable.bg_wg_cloudy, resId(widget.getBackground()));
		assertEquals(R.drawable.ic_refresh_white, icon(widget, R.id.imgRefresh));
		assertEquals(ImageSourceUtils.condition_style2_widget_normal[26], icon(widget, R.id.imgCondition));
	}
}
