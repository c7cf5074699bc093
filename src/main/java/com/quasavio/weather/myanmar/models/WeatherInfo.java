package com.quasavio.weather.myanmar.models;

/**
 * The last fetched weather, stored as JSON by WWSharedPreferences: current code, temperature,
 * humidity, wind speed and text, and up to five forecast days.
 */
public class WeatherInfo {

	private String code;

	private String temperature;

	private String humidity;

	private String windSpeed;

	private String text;

	private ForecastInfo[] forcastInfo = new ForecastInfo[5];

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The server sends Celsius, the only unit (1) that the callers ask for.
	 */
	public String getTemperature(int unit) {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * A day the reply did not have reads as the "no data" ForecastInfo.
	 */
	public ForecastInfo getForcastInfo(int day) {
		ForecastInfo info = day < forcastInfo.length ? forcastInfo[day] : null;
		return info != null ? info : new ForecastInfo();
	}

	public void setForcastInfo(int day, ForecastInfo info) {
		forcastInfo[day] = info;
	}
}
