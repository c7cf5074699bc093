/*
 * A long-running background service keeps the home-screen weather widgets current and stores the
 * device position. onCreate starts a repeating wake-up alarm that re-sends a start intent to this
 * service. It also registers a receiver for screen on, screen off and time-tick broadcasts, and
 * asks the network provider for location updates. The screen receiver redraws both widget styles
 * and switches the alarm between a one-minute and a fifteen-minute period. Each location fix is
 * written to WWSharedPreferences as latitude and longitude. onDestroy releases the receiver and
 * location listener and then starts the service again.
 */
package com.quasavio.weather.myanmar.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.ui.widget.WeatherWidget;
import com.quasavio.weather.myanmar.ui.widget.WeatherWidgetOld;

public class WidgetObserver extends Service implements LocationListener {

	// Widget Getting Data Sleep time
	private static final int SLEEP_TIME = 1000 * 60 * 15;

	/**
	 * 1 minute in milliseconds, used both as the alarm period while the screen is on and as the
	 * minimum time between location updates.
	 */
	private static final int REFRESH_TIME = 1000 * 60;

	/**
	 * Minimum movement, in meters, before the location provider reports a new fix.
	 */
	private static final int UPDATE_DISTANCE = 10;

	KeepAliveAlarm keepAliveAlarm;

	ScreenOffReceiver so;

	LocationManager locationManager;

	/**
	 * Schedules a repeating RTC_WAKEUP alarm that re-sends a start intent to this service. The
	 * first trigger is immediate.
	 */
	private class KeepAliveAlarm {

		int refreshTime = REFRESH_TIME;

		/**
		 * Initialised when a KeepAliveAlarm is constructed, so it depends on the service context
		 * being ready; onCreate is the first place it is built.
		 */
		AlarmManager alm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PendingIntent pi;

		public KeepAliveAlarm() {
			Intent i = new Intent(WidgetObserver.this, WidgetObserver.class);

			// FLAG_CANCEL_CURRENT replaces any earlier pending intent for this service, so a new
			// KeepAliveAlarm does not leave a second copy scheduled.
			pi = PendingIntent.getService(WidgetObserver.this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

			alm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), refreshTime, pi);
		}

		// slow down weather update
		private void pause() {
			// Cancelling first means only one repeating alarm exists; setRepeating then re-arms it
			// with the slow period, starting now.
			alm.cancel(pi);
			refreshTime = SLEEP_TIME;
			alm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), refreshTime, pi);
		}

		// resume weather update
		private void resume() {
			alm.cancel(pi);
			refreshTime = REFRESH_TIME;
			alm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), refreshTime, pi);
		}
	}

	/**
	 * Must be registered at runtime from onCreate, because the platform delivers SCREEN_ON,
	 * SCREEN_OFF and TIME_TICK only to receivers registered that way. Both widget classes are
	 * looked up on every broadcast, and a class is refreshed only when it has at least one placed
	 * widget.
	 */
	private class ScreenOffReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

			int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherWidget.class));

			int[] idsOld = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherWidgetOld.class));

			RemoteViews rmv = new RemoteViews(context.getPackageName(), R.layout.widget_style2);

			RemoteViews rmvOld = new RemoteViews(context.getPackageName(), R.layout.widget_style1);

			String action = intent.getAction();
			// Screen on is the only case that passes true to refresh, and it also restores the
			// fast alarm period.
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				keepAliveAlarm.resume();

				if (ids.length > 0) {
					WeatherWidget.refresh(context, rmv, appWidgetManager, ids, true);
				}

				if (idsOld.length > 0) {
					WeatherWidgetOld.refresh(context, rmvOld, appWidgetManager, idsOld, true);
				}
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				keepAliveAlarm.pause();

				if (ids.length > 0) {
					WeatherWidget.refresh(context, rmv, appWidgetManager, ids, false);
				}

				if (idsOld.length > 0) {
					WeatherWidgetOld.refresh(context, rmvOld, appWidgetManager, idsOld, false);
				}
			} else if (Intent.ACTION_TIME_TICK.equals(action)) {
				if (ids.length > 0) {
					WeatherWidget.refresh(context, rmv, appWidgetManager, ids, false);
				}

				if (idsOld.length > 0) {
					WeatherWidgetOld.refresh(context, rmvOld, appWidgetManager, idsOld, false);
				}
			}

		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null so the service cannot be bound and is used only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		keepAliveAlarm = new KeepAliveAlarm();
		so = new ScreenOffReceiver();

		IntentFilter filter = new IntentFilter();

		filter.addAction(Intent.ACTION_SCREEN_ON);

		filter.addAction(Intent.ACTION_SCREEN_OFF);

		filter.addAction(Intent.ACTION_TIME_TICK);
		// The receiver stays registered until onDestroy unregisters it.
		registerReceiver(so, filter);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, REFRESH_TIME, UPDATE_DISTANCE,
					this);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every alarm tick as well as on explicit starts, so it fetches the manager again
		// if needed and renews the location request. START_STICKY asks the system to recreate the
		// service after it is killed.
		if (locationManager == null)
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		if (locationManager != null)
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, REFRESH_TIME, UPDATE_DISTANCE,
					this);

		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (so != null)
			unregisterReceiver(so);
		if (locationManager != null)
			locationManager.removeUpdates(this);

		// Restarts itself immediately, so the service keeps running after being destroyed, and its
		// onCreate asks for location updates again.
		startService(new Intent(this, WidgetObserver.class));
	}

	@Override
	public void onLocationChanged(Location location) {
		WWSharedPreferences pref = WWSharedPreferences.getInstance(this);
		// The coordinates are narrowed from double to float before storage.
		pref.setLatitude((float) location.getLatitude());
		pref.setLongitude((float) location.getLongitude());
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
