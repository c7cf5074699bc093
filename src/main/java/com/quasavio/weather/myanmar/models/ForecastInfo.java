/*
 * Holds one forecast day as a condition code plus low and high temperatures. The no-argument
 * constructor fills condition code 3200 and temperatures of -273, which
 * ForecastDetailActivity.setTempRange prints as "?". toString joins the three values with
 * semicolons, for example "3200;-273;-273".
 */
package com.quasavio.weather.myanmar.models;

public class ForecastInfo {

	private int conditionCode;

	private int lowTemp;

	private int highTemp;

	public ForecastInfo(int conditionCode, int lowTemp, int hightTemp) {
		this.conditionCode = conditionCode;
		this.lowTemp = lowTemp;
		this.highTemp = hightTemp;
	}

	public ForecastInfo() {
		this.conditionCode = 3200;
		this.lowTemp = -273;
		this.highTemp = -273;
	}

	public int getConditionCode() {
		return conditionCode;
	}

	public void setConditionCode(int conditionCode) {
		this.conditionCode = conditionCode;
	}

	public int getLowTemp() {
		return lowTemp;
	}

	public void setLowTemp(int lowTemp) {
		this.lowTemp = lowTemp;
	}

	public int getHighTemp() {
		return highTemp;
	}

	public void setHightTemp(int hightTemp) {
		this.highTemp = hightTemp;
	}

	@Override
	public String toString() {
		return conditionCode + ";" + lowTemp + ";" + highTemp;
	}
}
