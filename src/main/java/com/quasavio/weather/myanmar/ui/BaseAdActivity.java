package com.quasavio.weather.myanmar.ui;

import android.app.Activity;

import com.quasavio.weather.myanmar.common.WWSharedPreferences;

/**
 * Base of the app's screens: subclasses call setupElements, initViews and setupListeners in that
 * order from onCreate.
 */
public class BaseAdActivity extends Activity {

	protected WWSharedPreferences ww;

	protected void setupElements() {
		ww = WWSharedPreferences.getInstance(this);
	}

	protected void initViews() {
	}

	protected void setupListeners() {
	}
}
