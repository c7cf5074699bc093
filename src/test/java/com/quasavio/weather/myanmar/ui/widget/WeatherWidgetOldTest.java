/*
 * Checks WeatherWidgetOld, the style-1 widget. Placed for Kamayut's coordinates, it shows the
 * hour, minute and day of month as two-digit fields, along with the fetched weather and place. A
 * tap on its refresh icon broadcasts refresh_1 and shows the spinner. A change_province broadcast
 * redraws it from stored weather for the selected city.
 */
package com.quasavio.weather.myanmar.ui.widget;

import static com.quasavio.weather.myanmar.ui.widget.WeatherWidgetTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.StandIn;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetOldTest {

	@Rule
	public StandIn server = new StandIn();

	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void placedWidgetShowsHourAndMinuteApartRefreshesAndRedrawsAfterACityPick() throws Exception {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(app);
		ww.setLatitude(16.84f);
		ww.setLongitude(96.17f);
		View widget = shadowOf(AppWidgetManager.getInstance(app))
				.getViewFor(WeatherWidgetTest.place(WeatherWidgetOld.class, R.layout.widget_style1));

		Calendar now = Calendar.getInstance();
		// The default setting gives a 24-hour hour. The minute is checked only by its length, so a
		// minute turning over mid-test cannot break the check.
		assertEquals(String.format("%02d", now.get(Calendar.HOUR_OF_DAY)), text(widget, R.id.txtHour));
		assertEquals(2, text(widget, R.id.txtMinute).length());
		assertEquals(String.format("%02d", now.get(Calendar.DAY_OF_MONTH)), text(widget, R.id.txtSolarDay));
		assertEquals("31°C", text(widget, R.id.txtTemparature));
		assertEquals("Sunny", text(widget, R.id.txtCondition));
		assertEquals("Kamayut", text(widget, R.id.txtLocation));

		// The server is stopped first, so the refresh cannot complete and the spinner stays
		// visible.
		server.stop();
		widget.findViewById(R.id.imgRefresh).performClick();
		// An earlier broadcast is already recorded, so the refresh is the second one, at index 1.
		assertEquals("com.quasavio.weather.myanmar.refresh_1", shadowOf(app).getBroadcastIntents().get(1).getAction());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, widget.findViewById(R.id.pgbRefresh).getVisibility());

		// A city pick stores its weather and broadcasts change_province: the widget redraws from it.
		WeatherWidgetTest.storeFreshWeather("11", "25");
		// Id 2 is Mandalay, the same city that position 2 picks in LocationPickerActivityTest.
		ww.setSelectedLocationId(2);
		app.sendBroadcast(new Intent("com.quasavio.weather.myanmar.change_province"));
		shadowOf(Looper.getMainLooper()).idle();
		// These values come from storeFreshWeather. Its fresh update time means no fetch is
		// needed, and none could succeed with the server down.
		assertEquals("25°C", text(widget, R.id.txtTemparature));
		assertEquals("Showers", text(widget, R.id.txtCondition));
		assertEquals("Mandalay", text(widget, R.id.txtLocation));
	}
}
