package com.quasavio.weather.myanmar.models;

import java.util.List;

/**
 * One place's weather in the server's reply: its condition, atmosphere, wind and forecast days.
 */
public class Weather {

	private WeatherCondition condition;

	private WeatherAtmosphere atmosphere;

	private WeatherWind wind;

	private List<WeatherForecast> forecast;

	public WeatherCondition getCondition() {
		return condition;
	}

	public WeatherAtmosphere getAtmosphere() {
		return atmosphere;
	}

	public WeatherWind getWind() {
		return wind;
	}

	public List<WeatherForecast> getForecast() {
		return forecast;
	}
}
