package com.quasavio.weather.myanmar.models;

/**
 * One forecast day in the server's reply: condition code, low and high in Celsius.
 */
public class WeatherForecast {

	private int code;

	private int low;

	private int high;

	public int getCode() {
		return code;
	}

	public int getLow() {
		return low;
	}

	public int getHigh() {
		return high;
	}
}
