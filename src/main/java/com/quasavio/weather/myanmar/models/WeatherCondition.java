package com.quasavio.weather.myanmar.models;

/**
 * The current condition in the server's reply: code, temperature in Celsius and text.
 */
public class WeatherCondition {

	private int code;

	private int temp;

	private String text;

	public int getCode() {
		return code;
	}

	public int getTemp() {
		return temp;
	}

	public String getText() {
		return text;
	}
}
