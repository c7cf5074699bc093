package com.quasavio.weather.myanmar.models;

/**
 * The atmosphere in the server's reply: humidity in percent.
 */
public class WeatherAtmosphere {

	private int humidity;

	public int getHumidity() {
		return humidity;
	}
}
