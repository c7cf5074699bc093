package com.quasavio.weather.myanmar.models;

import android.os.Parcelable;

/**
 * Base of the models that can be put into an Intent or Bundle.
 */
public abstract class BaseParcelable implements Parcelable {
}
