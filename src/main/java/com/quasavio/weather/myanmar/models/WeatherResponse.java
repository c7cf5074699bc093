package com.quasavio.weather.myanmar.models;

import java.util.List;

/**
 * The weather server's reply: {"data": [weather, ...]}.
 */
public class WeatherResponse {

	private List<Weather> data;

	public List<Weather> getData() {
		return data;
	}
}
