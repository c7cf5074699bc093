/*
 * Drives one full start of the app in Robolectric: it grants the permissions an install would,
 * creates the forecast screen and then the service that the screen's create started, and feeds a
 * network location. It then waits on the main looper until the screen shows a temperature, places
 * both widgets and waits until each one shows a temperature. Finally it draws the screen's decor
 * view and both widget views to PNG files under target/. The class declares no StandIn rule, so
 * the server on stub.port has to be running already.
 */
package com.quasavio.weather.myanmar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quasavio.weather.myanmar.service.WidgetObserver;
import com.quasavio.weather.myanmar.ui.ForecastDetailActivity;
import com.quasavio.weather.myanmar.ui.widget.WeatherWidget;
import com.quasavio.weather.myanmar.ui.widget.WeatherWidgetOld;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app as a user would, with Robolectric as the host, against the stand-in server that
 * the README's start command runs, and writes what the screen and both widgets show under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void start() throws Exception {
		// What the install grants.
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECEIVE_BOOT_COMPLETED);

		// The launcher opens the forecast screen; the system starts the service that it asks for, and
		// the device's network location reaches it before the screen resumes.
		ActivityController<ForecastDetailActivity> screen = Robolectric.buildActivity(ForecastDetailActivity.class)
				.create();
		// getNextStartedService returns the Intent that the screen's create() sent out. Building
		// the service from that Intent and calling startCommand plays the system's part, and the
		// service must exist before the location is simulated so that its listener receives it.
		Robolectric.buildService(WidgetObserver.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(16.8409);
		fix.setLongitude(96.1735);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Idling delivers the simulated location, and anything the service posted, before the
		// screen moves on to start and resume.
		shadowOf(Looper.getMainLooper()).idle();
		ForecastDetailActivity activity = screen.start().resume().visible().get();
		TextView temperature = activity.findViewById(R.id.txtTemparature);
		// The fetch posts its result back to the main looper from a RemoteWeatherUtils thread.
		// waitFor keeps idling the looper until the TextView holds text, for at most 200 rounds of
		// 50 ms, about ten seconds.
		StandIn.waitFor(() -> temperature.length() > 0);

		// The user places both widgets.
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Each createWidget runs that provider's update for a new widget id with the layout it is
		// given.
		int widget = widgets.createWidget(WeatherWidget.class, R.layout.widget_style2);
		int widgetOld = widgets.createWidget(WeatherWidgetOld.class, R.layout.widget_style1);
		// Both widgets are filled asynchronously, so the wait holds until each temperature label
		// has text.
		StandIn.waitFor(() -> shown(widgets.getViewFor(widget)) && shown(widgets.getViewFor(widgetOld)));

		write(activity.getWindow().getDecorView(), "forecast_screen");
		write(widgets.getViewFor(widget), "widget_style2");
		write(widgets.getViewFor(widgetOld), "widget_style1");
	}

	/**
	 * A widget counts as drawn once its temperature label holds at least one character, so both
	 * layouts must contain R.id.txtTemparature.
	 */
	private static boolean shown(View widget) {
		return ((TextView) widget.findViewById(R.id.txtTemparature)).length() > 0;
	}

	private static void write(View view, String name) throws Exception {
		// A view that no window has laid out has zero width, so it gets an exact 720 by 360
		// measure and layout before drawing. Any view that already has a width keeps its own size.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 720, 360);
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is resolved against the working directory, and an existing file with the same
		// name is overwritten.
		File file = new File("target", name + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file);
	}
}
