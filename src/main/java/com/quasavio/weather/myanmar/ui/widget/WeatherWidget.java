/*
 * Drives a home-screen weather widget that shows date, clock, location, temperature and condition
 * from values stored in WWSharedPreferences. Every redraw starts from a new widget_style2
 * RemoteViews, paints the theme, clock, date, location and tap targets through fillCommonViews,
 * and pushes the result to the widget ids. onReceive routes the app's broadcasts: a refresh tap
 * shows the progress bar and fetches at once, the finish broadcast hides the bar and paints the
 * stored weather, and other actions call refresh. Refresh fetches only when the stored weather is
 * stale; otherwise it paints what is stored.
 */
package com.quasavio.weather.myanmar.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.models.WeatherInfo;
import com.quasavio.weather.myanmar.service.WidgetObserver;
import com.quasavio.weather.myanmar.ui.ForecastDetailActivity;
import com.quasavio.weather.myanmar.ui.LocationPickerActivity;
import com.quasavio.weather.myanmar.utils.Consts;
import com.quasavio.weather.myanmar.utils.DateUtils;
import com.quasavio.weather.myanmar.utils.RemoteWeatherUtils;
import com.quasavio.weather.myanmar.utils.Utils;

import java.util.Calendar;
import java.util.Random;

public class WeatherWidget extends AppWidgetProvider {
	public static final String PROVINCE = "province";
	private static final String TAG = "WeatherWidget";
	/**
	 * Fills theme, date, time, location and click handlers of the widget
	 * and pushes them to the given widgets.
	 */
	public static void fillCommonViews(Context ctx, RemoteViews remoteViews, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		// The theme goes first because it also sets the text colours and picks the refresh icon;
		// the later steps only set text and click targets.
		setupWidgetTheme(ctx,remoteViews);
		setRemoteDayOfWeek(ctx,remoteViews);
		setRemoteSolarDay(ctx,remoteViews);
		setRemoteTime(ctx,remoteViews);
		
		Intent intentLocation  = new Intent(ctx,LocationPickerActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intentLocation, 0);
		remoteViews.setOnClickPendingIntent(R.id.txtLocation, pendingIntent);
		// Open application when click
		Intent intentDetail  = new Intent(ctx,ForecastDetailActivity.class);
		PendingIntent pendingIntentDetail = PendingIntent.getActivity(ctx, 0, intentDetail, 0);
		remoteViews.setOnClickPendingIntent(R.id.widget_content_zone, pendingIntentDetail);
		// refresh event

		Intent intent = new Intent("com.quasavio.weather.myanmar.refresh_2");
		// Tapping the refresh icon, condition icon, temperature or condition text sends this
		// broadcast, which onReceive handles by showing the progress bar and starting a fetch at
		// once.
		PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent, 0);
		
		remoteViews.setOnClickPendingIntent(R.id.imgRefresh, pi);
		remoteViews.setOnClickPendingIntent(R.id.imgCondition, pi);
		remoteViews.setOnClickPendingIntent(R.id.txtTemparature, pi);
		remoteViews.setOnClickPendingIntent(R.id.txtCondition, pi);
		
		updateWidgetLocation(ctx, remoteViews);
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}



	/**
	 * Repaints the widgets from the last stored weather; when nothing is stored, only the common
	 * views are pushed.
	 */
	public static void onGetWeatherInfo(Context ctx, RemoteViews remoteView,
			AppWidgetManager appWidgetManager, int[] ids) {
		WWSharedPreferences ww =  WWSharedPreferences.getInstance(ctx);
		WeatherInfo wi = ww.getLastWeatherInfo();
		fillCommonViews(ctx,remoteView, appWidgetManager, ids);
		if (wi!=null){
			String strCode = wi.getCode();
			String strTemp = wi.getTemperature(1);
			viewCondtion(ctx,remoteView,strCode,strTemp);
		
			// Update Image base on condition code
			
			if ("white".equals(ww.getString(WWSharedPreferences.WIDGET_STYLE, "")) && !ww.isImageBackground()) {
				remoteView.setImageViewResource(R.id.imgCondition, DateUtils
						.getImageByCode(strCode, ww.getIconStyle(), Consts.ICON_TYPE_WIDGET_GREY));
			} else {
				remoteView.setImageViewResource(R.id.imgCondition,
						DateUtils.getImageByCode(strCode, ww.getIconStyle(), Consts.ICON_TYPE_WIDGET_NORMAL));
			}
			updateWidgetLocation(ctx, remoteView);
		}
		appWidgetManager.updateAppWidget(ids, remoteView);
		
	}

	/**
	 * isLoadedData true forces a fetch now, while false fetches only when isNeedUpdateWeather
	 * reports stale data; otherwise the stored weather is painted. When a fetch starts, no weather
	 * views are pushed here, and painting the weather is left to the refresh_finish branch of
	 * onReceive.
	 */
	public static void refresh(Context ctx, RemoteViews remoteView,
			AppWidgetManager appWidgetManager, int[] ids, boolean isLoadedData) {
		WWSharedPreferences ww =  WWSharedPreferences.getInstance(ctx);
		setupWidgetTextColor(ctx,remoteView);
		fillCommonViews(ctx,remoteView,appWidgetManager, ids );
		WeatherInfo wi = ww.getLastWeatherInfo();
		if (isLoadedData || ww.isNeedUpdateWeather()) {
			float[] latlng = Utils.getLatLng(ctx);
			if (!isLoadedData) {
				Random randomGenerator = new Random();
				// nextInt(60) returns 0 to 59 and Thread.sleep takes milliseconds, so a non-forced
				// fetch waits under a tenth of a second on the calling thread; for example, a draw
				// of 42 delays it by 42 ms.
				int delayTime = randomGenerator.nextInt(60);
				try {
					Thread.sleep(delayTime);
					RemoteWeatherUtils remoteWeatherUtils = new RemoteWeatherUtils(ctx, null,latlng[0],latlng[1]);
					remoteWeatherUtils.start();
				} catch (InterruptedException e) {
					// An interrupt during the wait skips this fetch; only the stack trace is
					// printed.
					e.printStackTrace();
				}
				
			} else {
				RemoteWeatherUtils remoteWeatherUtils = new RemoteWeatherUtils(ctx, null,latlng[0],latlng[1]);
				remoteWeatherUtils.start();
			}
		} else if (wi != null) {
			// With no weather stored yet (the first fetch still running, or failed), the common
			// views pushed above stay.
			String strCode = wi.getCode();
			String strTemp = wi.getTemperature(1);
			viewCondtion(ctx,remoteView,strCode,strTemp);
			String condition = DateUtils.getConditionByCode(ctx, strCode);
			remoteView.setTextViewText(R.id.txtTemparature,
					strTemp
							+ ctx.getString(R.string.doC)
							+ "C");
			remoteView.setTextViewText(R.id.txtCondition, condition);
			
			// Update Image base on condition code
			if ("white".equals(ww.getString(WWSharedPreferences.WIDGET_STYLE, "")) && !ww.isImageBackground()) {
				remoteView.setImageViewResource(R.id.imgCondition, DateUtils
						.getImageByCode(strCode, ww.getIconStyle(), Consts.ICON_TYPE_WIDGET_GREY));
			} else {
				remoteView.setImageViewResource(R.id.imgCondition,
						DateUtils.getImageByCode(strCode, ww.getIconStyle(), Consts.ICON_TYPE_WIDGET_NORMAL));
			}
			
			updateWidgetLocation(ctx, remoteView);
			// Only this branch pushes a second time; when a fetch has started, the views pushed by
			// fillCommonViews stay until the finish broadcast arrives.
			appWidgetManager.updateAppWidget(ids, remoteView);
		}
		
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		
		// Super dispatches the standard widget broadcasts, such as the update broadcast to
		// onUpdate, before the app's own actions are checked below.
		super.onReceive(ctx, intent);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(ctx);
		int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(ctx,
				WeatherWidget.class));
		RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(),
				R.layout.widget_style2);
		String action = intent.getAction();
		if ("com.quasavio.weather.myanmar.refresh_finish".equals(action)) {
			// The progress bar and refresh icon swap back and are pushed at once, before the
			// stored weather is read and painted.
			remoteViews.setViewVisibility(R.id.pgbRefresh, View.GONE);
			remoteViews.setViewVisibility(R.id.imgRefresh, View.VISIBLE);
			appWidgetManager.updateAppWidget(ids, remoteViews);
			onGetWeatherInfo(ctx, remoteViews, appWidgetManager, ids);
			ctx.startService(new Intent(ctx.getApplicationContext(),WidgetObserver.class));
		} else if ("com.quasavio.weather.myanmar.refresh_2"
				.equals(action)) {// Show progress bar here
			remoteViews.setViewVisibility(R.id.pgbRefresh, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.imgRefresh, View.GONE);
			appWidgetManager.updateAppWidget(ids, remoteViews);
			refresh(ctx, remoteViews, appWidgetManager, ids, true);
		} else if ("com.quasavio.weather.myanmar.change_province"
				.equals(action)) {
			// Province and time-setting changes redraw and fetch only if the stored weather is
			// stale; the time-setting broadcast comes from SettingsActivity after any preference
			// change.
			refresh(ctx, remoteViews, appWidgetManager, ids, false);
		} else if ("com.quasavio.weather.myanmar.change_timesetting"
				.equals(action)) {
			refresh(ctx, remoteViews, appWidgetManager, ids, false);
		} else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
			refresh(ctx, remoteViews, appWidgetManager, ids, true);
			ctx.startService(new Intent(ctx,WidgetObserver.class));
			
		} else {
			// Any other action also lands here, including standard widget broadcasts that
			// super.onReceive has already handled. An update broadcast therefore runs onUpdate's
			// forced fetch and then this non-forced refresh.
			refresh(ctx, remoteViews, appWidgetManager, ids, false);
		}
	}

	@Override
	public void onUpdate(Context ctx, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		RemoteViews myRemoteView = new RemoteViews(ctx.getPackageName(),
				R.layout.widget_style2);
		// isLoadedData is true, so every update fetches new weather straight away.
		refresh(ctx, myRemoteView, appWidgetManager, appWidgetIds, true);
		ctx.startService(new Intent(ctx.getApplicationContext(),WidgetObserver.class));
	}

	private static void setRemoteDayOfWeek(Context ctx, RemoteViews remoteViews) {
		Calendar rightNow = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives indexes 0 to 6
		// into DayofWeek; a Monday, 2, reads entry 1.
		int dayOfWeek = rightNow.get(Calendar.DAY_OF_WEEK) - 1;
		remoteViews.setTextViewText(R.id.txtDayOfWeek,
				ctx.getResources().getStringArray(R.array.DayofWeek)[dayOfWeek]);

	}

	private static void setRemoteSolarDay(Context ctx, RemoteViews remoteViews) {

		Calendar rightNow = Calendar.getInstance();
		int date = rightNow.get(Calendar.DAY_OF_MONTH);
		// MONTH is zero-based, with January as 0, so it indexes the MonthOfYear array directly;
		// the day is printed without padding.
		int month = rightNow.get(Calendar.MONTH);
		int year = rightNow.get(Calendar.YEAR);
		String[] monthsOfYear = ctx.getResources().getStringArray(
				R.array.MonthOfYear);
		remoteViews
				.setTextViewText(R.id.txtSolarMonth, monthsOfYear[month] + " "
						+ date + ", " + year);

	}

	

	/**
	 * Writes the clock text and the AM/PM label from the device's current time, in 24-hour or
	 * 12-hour form depending on is24HDisplay.
	 */
	public static void setRemoteTime(Context ctx, RemoteViews remoteViews) {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(ctx);
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		StringBuilder strBuilder = new StringBuilder();
		if (ww.is24HDisplay()) {
			// The AM/PM label is emptied in 24-hour mode, so 13:05 shows as "13:05" with no label.
			remoteViews.setTextViewText(R.id.txtAMPM,"");
			strBuilder.append(String.format("%02d", hour));
		} else {
			// 12-hour mode examples: 13 shows "01" PM, 12 shows "12" PM, and 0 shows "12" AM.
			if (hour >= 12) {
				remoteViews.setTextViewText(R.id.txtAMPM, ctx.getResources().getText(R.string.pref_PM));
				if (hour > 12) {
					strBuilder.append(String.format("%02d", hour - 12));
				} else {
					strBuilder.append("12");
				}
			} else {
				remoteViews.setTextViewText(R.id.txtAMPM, ctx.getResources().getText(R.string.pref_AM));
				strBuilder.append(String.format("%02d", hour == 0 ? 12 : hour));
			}
		}
		strBuilder.append(":");
		strBuilder.append(String.format("%02d", minute));
		remoteViews.setTextViewText(R.id.txtClock, strBuilder.toString());
		
		
	}

	 /**
	  * Applies one colour to the eight text views in the layout; icons and backgrounds are left
	  * alone.
	  */
	 private static void setTextViewsColor(RemoteViews remoteViews, int color) {
        final int[] resources = new int[]{R.id.txtClock, R.id.txtAMPM ,R.id.txtSolarMonth , R.id.txtSolarDay ,
                R.id.txtDayOfWeek , 
               R.id.txtTemparature , R.id.txtCondition , R.id.txtLocation
               };
        for (int id : resources) {
            remoteViews.setTextColor(id, color);
        }
        
	 }
	 
	 private static void setupWidgetTextColor(Context ctx, RemoteViews remoteView){
		 WWSharedPreferences ww = WWSharedPreferences.getInstance(ctx);
		 int textColor = ww.getTextColor();
		 setTextViewsColor(remoteView, textColor);
		
		
	 }
	
	
	
	// Setting for widget
	
	private static void setupWidgetTheme(Context ctx, RemoteViews remoteViews) {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(ctx);
		String theme = ww.getString(WWSharedPreferences.WIDGET_STYLE, "lavender");
		setupWidgetTextColor(ctx,remoteViews);
		// An image background takes priority over the colour theme and always pairs with the white
		// refresh icon.
		if (ww.isImageBackground()){
			remoteViews.setInt(R.id.widget_content_zone,
					"setBackgroundResource", DateUtils.getWgBackgroundResource(ctx));
			remoteViews.setImageViewResource(R.id.imgRefresh, R.drawable.ic_refresh_white);
		} else {
			// A stored theme that matches none of the five names sets neither a background nor a
			// refresh icon.
			if ("transparent".equals(theme)) {
				remoteViews.setInt(R.id.widget_content_zone,
						"setBackgroundResource", R.drawable.poweramp_widget_shadow);
				remoteViews.setImageViewResource(R.id.imgRefresh, R.drawable.ic_refresh_white);
			} else if ("violet".equals(theme)) {
				remoteViews.setInt(R.id.widget_content_zone,
						"setBackgroundResource", R.drawable.bg_violet);
				remoteViews.setImageViewResource(R.id.imgRefresh, R.drawable.ic_refresh_white);
			} else if ("blue".equals(theme)) {
				remoteViews.setInt(R.id.widget_content_zone,
						"setBackgroundResource", R.drawable.bg_cyan);
				remoteViews.setImageViewResource(R.id.imgRefresh, R.drawable.ic_refresh_white);
			} else if ("white".equals(theme)) {
				remoteViews.setInt(R.id.widget_content_zone,
						"setBackgroundResource", R.drawable.bg_white);
				remoteViews.setImageViewResource(R.id.imgRefresh, R.drawable.ic_refresh_gray);
			} else if ("lavender".equals(theme)) {
				remoteViews.setInt(R.id.widget_content_zone,
						"setBackgroundResource", R.drawable.bg_lavender);
				remoteViews.setImageViewResource(R.id.imgRefresh, R.drawable.ic_refresh_white);
			} 
		}
		
		
	}

	/**
	 * Picks the location label in priority order: a selected city, then the last stored location
	 * name, then the City entry for the last province id.
	 */
	public static void updateWidgetLocation(Context ctx, RemoteViews remoteViews) {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(ctx);
		String lastLocation = ww.getLastLocation();
		String[] cities = ctx.getResources().getStringArray(R.array.City);
		
		// A selected id above 0 indexes the City array directly, so entry 0 is never shown by this
		// branch; id 3 shows cities[3].
		if (ww.getSelectedLocationId() > 0) {
			remoteViews.setTextViewText(R.id.txtLocation,
					cities[ww.getSelectedLocationId()]);
		} else if (!TextUtils.isEmpty(lastLocation)) {
			remoteViews.setTextViewText(R.id.txtLocation,
					lastLocation);
		} else {
			remoteViews.setTextViewText(R.id.txtLocation,
					cities[ww.getLastProvinceId()]);
		}
		
	}

	/**
	 * Writes the temperature as the value, then the doC string, then "C", so "30" becomes "30" +
	 * doC + "C"; the condition text is looked up from the code.
	 */
	private static void viewCondtion(Context ctx,RemoteViews remoteViews, String weatherCode, String temp) {
		String condition = DateUtils.getConditionByCode(ctx, weatherCode);
		remoteViews.setTextViewText(R.id.txtTemparature,
				temp
						+ ctx.getString(R.string.doC)
						+ "C");
		remoteViews.setTextViewText(R.id.txtCondition, condition);
	}

}
