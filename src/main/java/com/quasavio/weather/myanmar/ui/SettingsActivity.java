/*
 * Shows the app's preference screen over the weather background, with a banner ad below it.
 * onCreate loads the preference XML and then runs setupElements, initViews and setupListeners in
 * that order, because each step reads fields set by the one before: ww first, then adView. A
 * listener on the default shared preferences reacts to the image-background option by swapping the
 * window background and showing or hiding the WIDGET_STYLE entry. After any change it sends the
 * change_timesetting broadcast, which makes the widget redraw.
 */
package com.quasavio.weather.myanmar.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.utils.DateUtils;

public class SettingsActivity extends PreferenceActivity {

	PreferenceScreen ps;
	Preference colorBackground, imageBackground;
	protected WWSharedPreferences ww;
	AdView adView;
	private void initViews() {

        adView = (AdView) findViewById(R.id.ad_view);

		ps = this.getPreferenceScreen();
		colorBackground = this.getPreferenceManager().findPreference(
				WWSharedPreferences.WIDGET_STYLE);
		imageBackground = this.getPreferenceManager().findPreference(
				WWSharedPreferences.IMAGE_BACKGROUND);
		// With image backgrounds on, the WIDGET_STYLE choice is taken off the screen; the listener
		// below adds it back when the option is turned off.
		if (ww.isImageBackground()) {
			ps.removePreference(colorBackground);
		}

	}

	private void setupElements() {
		ww = WWSharedPreferences.getInstance(this.getBaseContext());
	}
    
    private void setupListeners() {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is made visible only once an ad has actually loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });

		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(listener);

	}

	/**
	 * Held in a field so onDestroy unregisters the same object, and because shared preferences
	 * keep only weak references to their listeners.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			if (key.equals(WWSharedPreferences.IMAGE_BACKGROUND)) {
				int backgroundDrawableID = DateUtils.getBackgroundResource(SettingsActivity.this);
				SettingsActivity.this.getWindow().setBackgroundDrawableResource(
						backgroundDrawableID);
				if (!ww.isImageBackground()) {
					ps.addPreference(colorBackground);
				} else {
					ps.removePreference(colorBackground);
				}
			}
			// Sent for every changed key, not only the background one; WeatherWidget.onReceive
			// answers it with a refresh that fetches only when the stored weather is stale.
			Intent intent = new Intent("com.quasavio.weather.myanmar.change_timesetting");
			SettingsActivity.this.sendBroadcast(intent);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Load the preferences from an XML resource
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
		addPreferencesFromResource(R.xml.preference);
		setupElements();
		initViews();
		setupListeners();
		int backgroundDrawableID = DateUtils.getBackgroundResource(SettingsActivity.this);
		this.getWindow().setBackgroundDrawableResource(backgroundDrawableID);
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		int backgroundDrawableID = DateUtils.getBackgroundResource(SettingsActivity.this.getBaseContext());
		this.getWindow().setBackgroundDrawableResource(backgroundDrawableID);
        loadAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(listener);
	}

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
