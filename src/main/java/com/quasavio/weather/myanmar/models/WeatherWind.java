package com.quasavio.weather.myanmar.models;

/**
 * The wind in the server's reply: its speed in km/h.
 */
public class WeatherWind {

	private int speed;

	public int getSpeed() {
		return speed;
	}
}
