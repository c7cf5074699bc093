/*
 * Lists the entries of the City array so the user can pick a location. A tap stores the list
 * position as the selected location id and posts UPDATE_WEATHER_INFO to the handler. That message
 * shows a progress dialog and fetches weather with RemoteWeatherUtils. Success broadcasts the
 * province-change intent and closes the screen; failure shows a toast and also closes it.
 */
package com.quasavio.weather.myanmar.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.ui.adapter.LocationAdapter;
import com.quasavio.weather.myanmar.utils.RemoteWeatherUtils;
import com.quasavio.weather.myanmar.utils.Utils;

import java.util.ArrayList;

public class LocationPickerActivity extends BaseAdActivity {

	/**
	 * Activity-local message code. It is separate from the ForecastDetailActivity codes that
	 * arrive from RemoteWeatherUtils.
	 */
	private static final int UPDATE_WEATHER_INFO = 230314;

	ProgressDialog pd;

	ArrayList<String> provinces = new ArrayList<String>();

	ListView list;

	LocationAdapter arrayAdapter;

	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case ForecastDetailActivity.GET_INFO_SUCESS:
				hideProgressDialog();

				Intent intent = new Intent("com.quasavio.weather.myanmar.change_province");
				sendBroadcast(intent);
				finish();
				break;
			// The picker closes after a failure as well, and the selected location id stays
			// stored.
			case ForecastDetailActivity.GET_INFO_FAIL:
				hideProgressDialog();
				Toast.makeText(LocationPickerActivity.this, R.string.weatherInfoLoadingFail, Toast.LENGTH_SHORT).show();
				finish();
				break;
			// The fetch starts from the handler instead of straight from the click listener.
			case UPDATE_WEATHER_INFO:
				getData();
				break;
			}
		}

	};

	private void getData() {
		// show progress dialog
		showProgressDialog();

		float[] latlng = Utils.getLatLng(LocationPickerActivity.this);

		RemoteWeatherUtils remoteDataTask = new RemoteWeatherUtils(this, handler, latlng[0], latlng[1]);
		remoteDataTask.start();
	}

	private void hideProgressDialog() {
		if (pd != null) {
			pd.dismiss();
		}
	}

	private void showProgressDialog() {
		pd = new ProgressDialog(this);
		pd.setTitle(R.string.app_name);
		pd.setMessage(getString(R.string.locationChangeApplying));
		pd.setCancelable(true);
		pd.setIndeterminate(true);
		pd.show();
	}

	@Override
	protected void initViews() {
		super.initViews();
		list = (ListView) findViewById(R.id.locationListView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_picker);

		setupElements();
		initViews();
		setupListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Copies City in order, so a list position equals the array index that ForecastDetailActivity
	 * later uses to look up the city name.
	 */
	@Override
	protected void setupElements() {
		super.setupElements();

		String[] cities = getResources().getStringArray(R.array.City);
		for (String city : cities) {
			provinces.add(city);
		}
	}

	@Override
	protected void setupListeners() {
		super.setupListeners();
		arrayAdapter = new LocationAdapter(this, R.layout.location_list_item, provinces);

		list.setAdapter(arrayAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is stored before the fetch is posted, so the new location is saved before
				// getData runs.
				ww.setSelectedLocationId(position);
				handler.sendEmptyMessage(UPDATE_WEATHER_INFO);
			}
		});
	}
}
