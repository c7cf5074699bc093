/*
 * Main screen showing current weather, a four-day forecast and the location name. It starts
 * WidgetObserver when created. On resume it shows the cached WeatherInfo, or fetches fresh data
 * when none is cached. A fetch shows a progress dialog and runs RemoteWeatherUtils with the
 * handler and the coordinates from Utils.getLatLng. Its GET_INFO_FAIL or GET_INFO_SUCESS message
 * is handled on this handler: failure shows a toast, and success redraws the screen and broadcasts
 * a province-change intent. Toolbar buttons open settings or the location picker, or refresh the
 * data. An interstitial ad may be loaded on resume and is shown on back press once loaded.
 */
package com.quasavio.weather.myanmar.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.models.WeatherInfo;
import com.quasavio.weather.myanmar.service.WidgetObserver;
import com.quasavio.weather.myanmar.utils.Consts;
import com.quasavio.weather.myanmar.utils.DateUtils;
import com.quasavio.weather.myanmar.utils.RemoteWeatherUtils;
import com.quasavio.weather.myanmar.utils.Utils;

import java.util.Calendar;

public class ForecastDetailActivity extends BaseAdActivity implements View.OnClickListener {

	/**
	 * Message codes handled by this handler; LocationPickerActivity uses the same values for its
	 * own fetch results.
	 */
	public static final int GET_INFO_FAIL = 1688;

	public static final int GET_INFO_SUCESS = 1689;

	public static final int RECURRENT_DISPLAY_AD = 1690;

	ImageView btnLocationSetting;

	ImageView btnThemeSetting;

	ImageView btnRefresh;

	TextView txtTempCurrent;

	TextView txtTempRange;

	TextView txtHumidityCurrent;

	TextView txtWindFlowCurrent;

	ImageView imgCurrentCondition;

	TextView txtCurrentCondition;

	TextView txtDateInfo;

	TextView txtFirstTemp;

	TextView txtSecondTemp;

	TextView txtThirdTemp;

	TextView txtForthTemp;

	TextView txtFirstDay;

	TextView txtSecondDay;

	TextView txtThirdDay;

	TextView txtForthDay;

	TextView txtLocation;

	ProgressDialog pd;

	RelativeLayout appIntroZone;

	InterstitialAd mInterstitialAd;

	/**
	 * Created as a field on the UI thread, so it runs its messages on the main looper and may
	 * touch views directly.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case GET_INFO_FAIL:
				hideProgressDialog();
				Toast.makeText(ForecastDetailActivity.this, R.string.weatherInfoLoadingFail, Toast.LENGTH_SHORT).show();
				break;
			case GET_INFO_SUCESS:
				hideProgressDialog();
				displayInfo();

				// Sent after a successful fetch so that receivers of this action can update from
				// the new data.
				Intent intent = new Intent("com.quasavio.weather.myanmar.change_province");
				sendBroadcast(intent);
				break;
			}
		}

	};

	int adStringCounter = 0;

	/**
	 * Reads forecast entries 0 to 3, so the cached WeatherInfo must hold at least four of them.
	 * The first forecast's range is used both for today's range and for the first forecast slot.
	 * The location label is set even when no weather info is cached.
	 */
	private void displayInfo() {
		WeatherInfo wi = ww.getLastWeatherInfo();
		if (wi != null) {
			Calendar rightNow = Calendar.getInstance();

			// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the following three slots
			// wrap through cycleDayofWeek.
			int dayOfWeek = rightNow.get(Calendar.DAY_OF_WEEK);

			// set current weather condition
			setConditionTexts(txtCurrentCondition, wi.getCode());
			setConditionImage(imgCurrentCondition, wi.getCode());
			setDateInfo(txtDateInfo);

			txtTempCurrent.setText(wi.getTemperature(1));
			txtHumidityCurrent.setText(wi.getHumidity() + " %");

			setTempRange(txtTempRange, wi.getForcastInfo(0).getLowTemp(), wi.getForcastInfo(0).getHighTemp());

			txtWindFlowCurrent.setText(wi.getWindSpeed() + " Km/h");

			// set first temperature and condition
			setTempRange(txtFirstTemp, wi.getForcastInfo(0).getLowTemp(), wi.getForcastInfo(0).getHighTemp());
			setConditionForecast(txtFirstTemp, wi.getForcastInfo(0).getConditionCode());

			// set second temperature and condition
			setTempRange(txtSecondTemp, wi.getForcastInfo(1).getLowTemp(), wi.getForcastInfo(1).getHighTemp());
			setConditionForecast(txtSecondTemp, wi.getForcastInfo(1).getConditionCode());

			// set third temperature and condition
			setTempRange(txtThirdTemp, wi.getForcastInfo(2).getLowTemp(), wi.getForcastInfo(2).getHighTemp());
			setConditionForecast(txtThirdTemp, wi.getForcastInfo(2).getConditionCode());

			// set forth temperature and condition
			setTempRange(txtForthTemp, wi.getForcastInfo(3).getLowTemp(), wi.getForcastInfo(3).getHighTemp());
			setConditionForecast(txtForthTemp, wi.getForcastInfo(3).getConditionCode());

			setDayOfWeek(txtFirstDay, dayOfWeek);
			setDayOfWeek(txtSecondDay, cycleDayofWeek(dayOfWeek + 1));
			setDayOfWeek(txtThirdDay, cycleDayofWeek(dayOfWeek + 2));
			setDayOfWeek(txtForthDay, cycleDayofWeek(dayOfWeek + 3));
		}

		String[] cities = getResources().getStringArray(R.array.City);

		// Without a selected city (id 0 or below) it shows the last resolved location name, and
		// falls back to the City entry at the last province id. A selected id is an index into the
		// same City array.
		if (ww.getSelectedLocationId() <= 0) {
			String name = ww.getLastLocation();
			if (!TextUtils.isEmpty(name)) {
				txtLocation.setText(name);
			} else {
				txtLocation.setText(cities[ww.getLastProvinceId()]);
			}
		} else {
			txtLocation.setText(cities[ww.getSelectedLocationId()]);
		}
	}

	/**
	 * Keeps a day number in the range 1 to 7. For example, Friday (6) + 2 = 8 gives 8 % 7 = 1,
	 * which is Sunday, and 14 gives 7 instead of 0.
	 */
	private int cycleDayofWeek(int day) {
		return day % 7 == 0 ? 7 : day % 7;
	}

	/**
	 * Returns at once: the fetch runs through RemoteWeatherUtils.start, and the dialog is
	 * dismissed only when a GET_INFO_* message reaches the handler.
	 */
	private void getData() {
		// show progress dialog
		showProgressDialog();

		float[] latlng = Utils.getLatLng(ForecastDetailActivity.this);

		RemoteWeatherUtils remoteDataTask = new RemoteWeatherUtils(this, handler, latlng[0], latlng[1]);
		remoteDataTask.start();
	}

	private void hideProgressDialog() {
		if (pd != null) {
			pd.dismiss();
		}
	}

	/**
	 * Places the forecast icon on the right side of the text, using the normal icon type and the
	 * user's icon style.
	 */
	private void setConditionForecast(TextView textView, int code) {
		textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				DateUtils.getImageByCode(code, ww.getIconStyle(), Consts.ICON_TYPE_NORMAL), 0);
	}

	/**
	 * Uses the widget-size icon type for the large current-condition image, unlike the compound
	 * drawables in the forecast rows.
	 */
	private void setConditionImage(ImageView imgView, String code) {
		imgView.setImageResource(DateUtils.getImageByCode(code, ww.getIconStyle(), Consts.ICON_TYPE_WIDGET_NORMAL));
	}

	private void setConditionTexts(TextView textView, String code) {
		textView.setText(DateUtils.getConditionByCode(this, code));
	}

	private void setDateInfo(TextView view) {
		Calendar rightNow = Calendar.getInstance();
		int dayOfWeek = rightNow.get(Calendar.DAY_OF_WEEK);

		String dayOfWeekText = DateUtils.getDayOfWeek(this, dayOfWeek);

		// Calendar.MONTH is zero-based, so it indexes the MonthOfYear array directly: March gives
		// 2.
		int monthOfYear = rightNow.get(Calendar.MONTH);
		String[] arrays = getResources().getStringArray(R.array.MonthOfYear);
		String monthOfYearText = arrays[monthOfYear];

		int dateOfMonth = rightNow.get(Calendar.DAY_OF_MONTH);
		String dateOfMonthText = " " + dateOfMonth;

		view.setText(dayOfWeekText + ", " + monthOfYearText + dateOfMonthText);
	}

	private void setDayOfWeek(TextView view, int day) {
		view.setText(DateUtils.getDayOfWeek(this, day));
	}

	/**
	 * A temperature of -273 or below is the "unknown" placeholder and prints as "?". For example,
	 * low -273 and high 31 give "? - 31" followed by the R.string.doC text and "C".
	 */
	private void setTempRange(TextView view, int lowTemp, int highTemp) {
		StringBuilder sb = new StringBuilder();

		// set low temperature
		sb.append(lowTemp > -273 ? lowTemp + "" : "?");

		sb.append(" - ");

		// set high temperature
		sb.append(highTemp > -273 ? highTemp + "" : "?");

		sb.append(getString(R.string.doC));
		sb.append("C");

		view.setText(sb.toString());
	}

	/**
	 * Builds a new dialog on each call, and the pd field keeps only the latest one, so
	 * hideProgressDialog dismisses only that one.
	 */
	private void showProgressDialog() {
		pd = new ProgressDialog(this);
		pd.setTitle(R.string.app_name);
		pd.setMessage(getString(R.string.weatherInfoLoading));
		pd.setCancelable(true);
		pd.setIndeterminate(true);
		pd.show();
	}

	@Override
	protected void initViews() {
		super.initViews();

		// weather info
		txtTempCurrent = (TextView) findViewById(R.id.txtTemparature);
		txtTempRange = (TextView) findViewById(R.id.txtTemparatureRange);
		txtHumidityCurrent = (TextView) findViewById(R.id.txtHumidity);
		txtWindFlowCurrent = (TextView) findViewById(R.id.txtWindVelocity);

		imgCurrentCondition = (ImageView) findViewById(R.id.imgWeatherCondition);
		txtCurrentCondition = (TextView) findViewById(R.id.txtWeatherCondition);

		txtLocation = (TextView) findViewById(R.id.txtLocation);
		txtDateInfo = (TextView) findViewById(R.id.txtDateInfo);

		txtFirstTemp = (TextView) findViewById(R.id.txtFirstCondition);
		txtSecondTemp = (TextView) findViewById(R.id.txtSecondCondition);
		txtThirdTemp = (TextView) findViewById(R.id.txtThirstCondition);
		txtForthTemp = (TextView) findViewById(R.id.txtForthCondition);

		txtFirstDay = (TextView) findViewById(R.id.txtFirstDay);
		txtSecondDay = (TextView) findViewById(R.id.txtSecondDay);
		txtThirdDay = (TextView) findViewById(R.id.txtThirstDay);
		txtForthDay = (TextView) findViewById(R.id.txtForthDay);

		btnLocationSetting = (ImageView) findViewById(R.id.btn_location);
		btnThemeSetting = (ImageView) findViewById(R.id.btn_settings);
		btnRefresh = (ImageView) findViewById(R.id.btn_refresh);

		appIntroZone = (RelativeLayout) findViewById(R.id.txtAppIntroZone);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.intertitial_ad_unit_id));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_settings:
			startActivity(new Intent(getBaseContext(), SettingsActivity.class));
			break;
		case R.id.btn_location:
			startActivity(new Intent(getBaseContext(), LocationPickerActivity.class));
			break;
		case R.id.btn_refresh:
			getData();
			break;
		}
	}

	/**
	 * setupListeners attaches listeners to buttons that initViews finds, so the order of these
	 * calls matters. Starting WidgetObserver here keeps the widget service running whenever the
	 * app is opened.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forecast_detail);

		setupElements();
		initViews();
		setupListeners();

		Intent i = new Intent(this, WidgetObserver.class);
		startService(i);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Drops queued RECURRENT_DISPLAY_AD messages so they are not handled while the screen is
		// paused.
		handler.removeMessages(RECURRENT_DISPLAY_AD);

		appIntroZone.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// get the data
		if (ww.getLastWeatherInfo() == null) {
			getData();
		} else {
			displayInfo();
			loadInterstitialAd();
		}
	}

	@Override
	protected void setupListeners() {
		super.setupListeners();
		btnRefresh.setOnClickListener(this);
		btnLocationSetting.setOnClickListener(this);
		btnThemeSetting.setOnClickListener(this);
	}

	private void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// The ad is shown only if it has finished loading, and the activity then closes on both
		// branches.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			super.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
