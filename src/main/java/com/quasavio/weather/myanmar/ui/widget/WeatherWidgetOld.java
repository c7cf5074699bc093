/*
 * Home-screen weather widget that draws the clock, date, location and last stored weather into one
 * RemoteViews layout and pushes it to every instance of this provider. onReceive picks a path by
 * broadcast action. A refresh tap shows a progress bar and calls refresh with a forced fetch; a
 * refresh_finish broadcast restores the refresh icon and redraws from stored weather through
 * onGetWeatherInfo. Both render paths call fillCommonViews before writing the weather fields.
 * Style, text colour, icon style, location choice and the last WeatherInfo all come from the
 * WWSharedPreferences singleton.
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

public class WeatherWidgetOld extends AppWidgetProvider {

	public static final String PROVINCE = "province";
	private static final String TAG = "WeatherWidget";

	/**
	 * Applies theme, date, time and location, and wires the click targets, then pushes the views
	 * to all ids in one updateAppWidget call. The PendingIntents use request code 0 and flags 0.
	 */
	public static void fillCommonViews(Context ctx, RemoteViews remoteViews,
			AppWidgetManager appWidgetManager, int[] ids) {
		setupWidgetTheme(ctx, remoteViews);
		setRemoteSolarDay(remoteViews);
		setRemoteSolarMonth(ctx, remoteViews);
		setRemoteTime(ctx, remoteViews);
		setDayOfWeek(ctx, remoteViews);
		remoteViews.setOnClickPendingIntent(R.id.txtLocation,
				PendingIntent.getActivity(ctx, 0, new Intent(ctx,
						LocationPickerActivity.class), 0));
		remoteViews.setOnClickPendingIntent(R.id.widget_content_zone,
				PendingIntent.getActivity(ctx, 0, new Intent(ctx,
						ForecastDetailActivity.class), 0));
		// One broadcast is shared by the refresh icon, the condition icon, the temperature and the
		// condition text, so tapping any of them sends refresh_1 and reaches onReceive's
		// progress-bar branch.
		PendingIntent refreshIntent = PendingIntent.getBroadcast(ctx, 0,
				new Intent("com.quasavio.weather.myanmar.refresh_1"), 0);
		remoteViews.setOnClickPendingIntent(R.id.imgRefresh, refreshIntent);
		remoteViews.setOnClickPendingIntent(R.id.imgCondition, refreshIntent);
		remoteViews
				.setOnClickPendingIntent(R.id.txtTemparature, refreshIntent);
		remoteViews.setOnClickPendingIntent(R.id.txtCondition, refreshIntent);
		updateWidgetLocation(ctx, remoteViews);
		appWidgetManager.updateAppWidget(ids, remoteViews);
	}

	/**
	 * Pushes the common views first, then the weather fields only if a WeatherInfo is stored. The
	 * final updateAppWidget runs even when none is stored, so the widget still shows clock and
	 * location.
	 */
	public static void onGetWeatherInfo(Context ctx, RemoteViews remoteView,
			AppWidgetManager appWidgetManager, int[] ids) {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(ctx);
		WeatherInfo wi = ww.getLastWeatherInfo();
		fillCommonViews(ctx, remoteView, appWidgetManager, ids);
		if (wi != null) {
			String strCode = wi.getCode();
			String strTemp = wi.getTemperature(1);

			viewCondtion(ctx, remoteView, strCode, strTemp);

			String condition = DateUtils.getConditionByCode(ctx, strCode);
			remoteView.setTextViewText(R.id.txtTemparature, strTemp
					+ ctx.getString(R.string.doC) + "C");
			remoteView.setTextViewText(R.id.txtCondition, condition);
			// Grey icons are used only for the "white" style without an image background. With an
			// image background the normal set is used even if the style is "white", because
			// setupWidgetTheme checks the image background before the style.
			if ("white".equals(ww.getString(
					WWSharedPreferences.WIDGET_STYLE, ""))
					&& !ww.isImageBackground()) {
				remoteView
						.setImageViewResource(
								R.id.imgCondition,
								DateUtils.getImageByCode(strCode, ww
										.getIconStyle(),
										Consts.ICON_TYPE_WIDGET_GREY));
			} else {
				remoteView
						.setImageViewResource(
								R.id.imgCondition,
								DateUtils.getImageByCode(strCode, ww
										.getIconStyle(),
										Consts.ICON_TYPE_WIDGET_NORMAL));
			}
			updateWidgetLocation(ctx, remoteView);
		}
		appWidgetManager.updateAppWidget(ids, remoteView);
	}

	/**
	 * With isLoadedData true a fetch is always started. With false, a fetch starts only when
	 * preferences report an update is due; otherwise the stored weather is redrawn here.
	 */
	public static void refresh(Context ctx, RemoteViews remoteView,
			AppWidgetManager appWidgetManager, int[] ids, boolean isLoadedData) {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(ctx);
		setupWidgetTextColor(ctx, remoteView);
		fillCommonViews(ctx, remoteView, appWidgetManager, ids);
		WeatherInfo wi = ww.getLastWeatherInfo();
		if (isLoadedData || ww.isNeedUpdateWeather()) {
			// The first two array elements are passed as the coordinates for the fetch.
			float[] latlng = Utils.getLatLng(ctx);
			if (!isLoadedData) {
				// Waits a random 0 to 59 milliseconds on the calling thread before starting a
				// non-forced fetch. If the sleep is interrupted, start is skipped and no fetch
				// happens.
				int delayTime = new Random().nextInt(60);
				try {
					Thread.sleep(delayTime);
					// The weather fields are not redrawn in this branch. They are redrawn later,
					// when onReceive handles refresh_finish and calls onGetWeatherInfo.
					new RemoteWeatherUtils(ctx, null, latlng[0], latlng[1])
							.start();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				new RemoteWeatherUtils(ctx, null, latlng[0], latlng[1]).start();
			}
		} else if (wi != null) {
			// With no weather stored yet, the common views pushed above stay.
			String strCode = wi.getCode();
			String strTemp = wi.getTemperature(1);

			viewCondtion(ctx, remoteView, strCode, strTemp);

			String condition = DateUtils.getConditionByCode(ctx, strCode);
			remoteView.setTextViewText(R.id.txtTemparature, strTemp
					+ ctx.getString(R.string.doC) + "C");
			remoteView.setTextViewText(R.id.txtCondition, condition);
			if ("white".equals(ww.getString(
					WWSharedPreferences.WIDGET_STYLE, ""))
					&& !ww.isImageBackground()) {
				remoteView
						.setImageViewResource(
								R.id.imgCondition,
								DateUtils.getImageByCode(strCode, ww
										.getIconStyle(),
										Consts.ICON_TYPE_WIDGET_GREY));
			} else {
				remoteView
						.setImageViewResource(
								R.id.imgCondition,
								DateUtils.getImageByCode(strCode, ww
										.getIconStyle(),
										Consts.ICON_TYPE_WIDGET_NORMAL));
			}
			updateWidgetLocation(ctx, remoteView);
			appWidgetManager.updateAppWidget(ids, remoteView);
		}
	}

	private static void setDayOfWeek(Context ctx, RemoteViews remoteViews) {
		int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		dayOfWeek -= 1; // Calendar days start at 1, array index at 0
		// DAY_OF_WEEK runs from Sunday (1) to Saturday (7), so the DayofWeek array needs seven
		// entries starting with Sunday.
		remoteViews.setTextViewText(R.id.txtDayOfWeek, ctx.getResources()
				.getStringArray(R.array.DayofWeek)[dayOfWeek]);
	}

	private static void setRemoteSolarDay(RemoteViews remoteViews) {
		// The day of month is zero-padded to two digits, so the 5th shows as "05".
		remoteViews.setTextViewText(R.id.txtSolarDay,
				String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
	}

	private static void setRemoteSolarMonth(Context ctx,
			RemoteViews remoteViews) {
		Calendar cl = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so it indexes MonthOfYear directly. For example, month 2
		// picks the third entry, then a space and the year are appended.
		int month = cl.get(Calendar.MONTH);
		int year = cl.get(Calendar.YEAR);

		String[] monthsOfYear = ctx.getResources().getStringArray(
				R.array.MonthOfYear);
		remoteViews.setTextViewText(R.id.txtSolarMonth, monthsOfYear[month]
				+ " " + year);
	}

	public static void setRemoteTime(Context ctx, RemoteViews remoteViews) {

		Calendar cl = Calendar.getInstance();

		// HOUR_OF_DAY gives a 24-hour value from 0 to 23, and txtAMPM is not written here. A time
		// of 9:05 shows as "09" and "05".
		int hour = cl.get(Calendar.HOUR_OF_DAY);
		int minute = cl.get(Calendar.MINUTE);

		remoteViews.setTextViewText(R.id.txtHour,
				String.format("%02d", hour));
		remoteViews.setTextViewText(R.id.txtMinute,
				String.format("%02d", minute));
	}

	private static void setupWidgetTextColor(Context ctx, RemoteViews remoteView) {
		int textColor = WWSharedPreferences.getInstance(ctx).getTextColor();
		// The colour is applied to the separator and the AM/PM view too, even though their text is
		// not written in this class.
		int[] viewIds = new int[] { R.id.txtHour, R.id.txtMinute,
				R.id.time_separator, R.id.txtDayOfWeek, R.id.txtAMPM,
				R.id.txtSolarMonth, R.id.txtSolarDay, R.id.txtTemparature,
				R.id.txtCondition, R.id.txtLocation };
		for (int id : viewIds) {
			remoteView.setTextColor(id, textColor);
		}
	}

	private static void setupWidgetTheme(Context ctx, RemoteViews remoteViews) {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(ctx);
		// "lavender" is the default when no style is stored. An unknown style matches no branch,
		// so the layout's own background stays.
		String style = ww.getString(WWSharedPreferences.WIDGET_STYLE,
				"lavender");
		setupWidgetTextColor(ctx, remoteViews);
		if (ww.isImageBackground()) {

			remoteViews.setInt(R.id.widget_content_zone,
					"setBackgroundResource", DateUtils
							.getWgBackgroundResource(ctx));

		} else if ("transparent".equals(style)) {
			remoteViews.setInt(R.id.widget_content_zone,
					"setBackgroundResource", R.drawable.poweramp_widget_shadow);
		} else if ("violet".equals(style)) {
			remoteViews.setInt(R.id.widget_content_zone,
					"setBackgroundResource", R.drawable.bg_violet);
		} else if ("blue".equals(style)) {
			remoteViews.setInt(R.id.widget_content_zone,
					"setBackgroundResource", R.drawable.bg_cyan);
		} else if ("white".equals(style)) {
			remoteViews.setInt(R.id.widget_content_zone,
					"setBackgroundResource", R.drawable.bg_white);
		} else if ("lavender".equals(style)) {
			remoteViews.setInt(R.id.widget_content_zone,
					"setBackgroundResource", R.drawable.bg_lavender);
		}
	}

	public static void updateWidgetLocation(Context context,
			RemoteViews remoteView) {
		WWSharedPreferences ww = WWSharedPreferences.getInstance(context);
		String address = ww.getLastLocation();
		String[] cityDisplay = context.getResources().getStringArray(
				R.array.City);
		// The location source is chosen in order. A selected id above 0 indexes the City array,
		// else the stored address text is shown, else the last province id indexes City. Each id
		// must lie within the City array.
		if (ww.getSelectedLocationId() > 0) {
			remoteView.setTextViewText(R.id.txtLocation,
					cityDisplay[ww.getSelectedLocationId()]);

		} else if (!TextUtils.isEmpty(address)) {
			remoteView.setTextViewText(R.id.txtLocation, address);
		} else {
			remoteView.setTextViewText(R.id.txtLocation,
					cityDisplay[ww.getLastProvinceId()]);
		}
	}

	private static void viewCondtion(Context ctx, RemoteViews remoteViews,
			String code, String temparature) {
		String condition = DateUtils.getConditionByCode(ctx, code);
		// The temperature is followed by the doC string resource and "C", so "28" becomes "28" +
		// doC + "C".
		remoteViews.setTextViewText(R.id.txtTemparature, temparature
				+ ctx.getString(R.string.doC) + "C");
		remoteViews.setTextViewText(R.id.txtCondition, condition);
	}

	@Override
	public void onDisabled(Context ctx) {
		// Does nothing beyond the base class.
		super.onDisabled(ctx);
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		// The base class first dispatches standard widget broadcasts, such as an update to
		// onUpdate. The action checks below then still run for the same intent.
		super.onReceive(ctx, intent);

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
		int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(ctx,
				WeatherWidgetOld.class));
		// remote views
		RemoteViews remoteView = new RemoteViews(ctx.getPackageName(),
				R.layout.widget_style1);
		String action = intent.getAction();
		// Hides the progress bar and shows the refresh icon again, pushes that change, redraws
		// from stored weather, then starts the WidgetObserver service.
		if ("com.quasavio.weather.myanmar.refresh_finish".equals(action)) {
			remoteView.setViewVisibility(R.id.pgbRefresh, View.GONE);
			remoteView.setViewVisibility(R.id.imgRefresh, View.VISIBLE);
			appWidgetManager.updateAppWidget(ids, remoteView);
			onGetWeatherInfo(ctx, remoteView, appWidgetManager, ids);
			ctx.startService(new Intent(ctx.getApplicationContext(),
					WidgetObserver.class));
		} else if ("com.quasavio.weather.myanmar.refresh_1".equals(action)) {

			// The progress bar is pushed before refresh so it is visible while the forced fetch is
			// being started.
			remoteView.setViewVisibility(R.id.pgbRefresh, View.VISIBLE);
			remoteView.setViewVisibility(R.id.imgRefresh, View.GONE);
			appWidgetManager.updateAppWidget(ids, remoteView);
			refresh(ctx, remoteView, appWidgetManager, ids, true);
		} else if ("com.quasavio.weather.myanmar.change_province".equals(action)) {
			// A province change refreshes without forcing, so it fetches only if preferences
			// report an update is due.
			refresh(ctx, remoteView, appWidgetManager, ids, false);
		} else if ("com.quasavio.weather.myanmar.change_timesetting".equals(action)) {
			refresh(ctx, remoteView, appWidgetManager, ids, false);
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			// After boot the fetch is forced and the WidgetObserver service is started.
			refresh(ctx, remoteView, appWidgetManager, ids, true);
			ctx.startService(new Intent(ctx.getApplicationContext(),
					WidgetObserver.class));
		} else {
			// Any other action, including a standard widget update already passed to onUpdate by
			// the base class, also gets a non-forced refresh here.
			refresh(ctx, remoteView, appWidgetManager, ids, false);
		}
	}

	@Override
	public void onUpdate(Context ctx, AppWidgetManager appWidgetManager,
			int[] ids) {
		RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(),
				R.layout.widget_style1);
		// Forces a fetch for the given ids and starts the WidgetObserver service.
		refresh(ctx, remoteViews, appWidgetManager, ids, true);
		ctx.startService(new Intent(ctx.getApplicationContext(),
				WidgetObserver.class));
	}

}
