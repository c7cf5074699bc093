/*
 * Abstract parcelable model whose subclasses must supply their own JSON string form.
 */
package com.quasavio.weather.myanmar.models;

public abstract class ModelBase extends BaseParcelable {

	abstract public String getJsonString();
}
