package com.quasavio.weather.myanmar.utils;

import android.content.Context;

import com.quasavio.weather.myanmar.R;
import com.quasavio.weather.myanmar.common.WWSharedPreferences;
import com.quasavio.weather.myanmar.models.WeatherInfo;

public class DateUtils {
	/**
	 * Picks the screen background for the stored weather code. The code must parse as an int, or
	 * NumberFormatException is thrown. With image backgrounds off, the gradient is returned
	 * instead.
	 */
	public static int getBackgroundResource(Context activity) {
		int resId = R.drawable.bg_rainy;

		WWSharedPreferences prefs = WWSharedPreferences.getInstance(activity);

		if (prefs.isImageBackground()) {
			WeatherInfo oWeatherInfo = prefs.getLastWeatherInfo();

			switch (Integer.parseInt(oWeatherInfo.getCode())) {
			case 0: // tornado
			case 1: // tropical storm
			case 2: // hurricane
			case 4: // thunderstorms
			case 37: // isolated thunderstorms
			case 38: // scattered thunderstorms
			case 39: // scattered thunderstorms
			case 45: // thundershowers
			case 47: // isolated thundershowers
			case 23: // blustery
			case 24: // windy
				resId = R.drawable.bg_storm;
				break;
			case 5: // mixed rain and snow
			case 6: // mixed rain and sleet
			case 7: // mixed snow and sleet
			case 8: // freezing drizzle
			case 9: // drizzle
			case 10: // freezing rain
				resId = R.drawable.bg_rainy2;
				break;

			case 13: // snow flurries
			case 14: // light snow showers
			case 15: // blowing snow
			case 16: // snow
			case 17: // hail
			case 18: // sleet
				resId = R.drawable.bg_rainy2;
				break;
			case 19: // dust
			case 20: // foggy
			case 21: // haze
			case 22: // smoky
				resId = R.drawable.bg_fog;
				break;
			case 25: // cold
			case 26: // cloudy
			case 27: // mostly cloudy (night)
			case 28: // mostly cloudy (day)
			case 29: // partly cloudy (night)
			case 30: // partly cloudy (day)
			case 44: // partly cloudy
				resId = R.drawable.bg_cloudy;
				break;
			case 31: // clear (night)
			case 32: // sunny
			case 33: // fair (night)
			case 34: // fair (day)
				resId = R.drawable.bg_sunny;
				break;
			case 35: // mixed rain and hail
			case 46: // snow showers
				resId = R.drawable.bg_rainy2;
				break;
			case 3: // severe thunderstorms
			case 11: // showers
			case 12: // showers
			case 40: // scattered showers
				resId = R.drawable.bg_rainy;
				break;
			case 41: // heavy snow
			case 42: // scattered snow showers
			case 43: // heavy snow
				resId = R.drawable.bg_rainy2;
				break;
			case 36: // hot
				resId = R.drawable.bg_sunny;
				break;
			// Any code not listed, such as 3200, shows the storm background.
			default:
				resId = R.drawable.bg_storm;
				break;
			}
		} else {
			resId = R.drawable.location_picker_gradient;
		}

		return resId;
	}
	
	/**
	 * Widget variant of getBackgroundResource. Here unlisted codes keep the gradient rather than
	 * the storm image.
	 */
	public static int getWgBackgroundResource(Context activity) {
		int resId = R.drawable.location_picker_gradient;

		WWSharedPreferences prefs = WWSharedPreferences.getInstance(activity);

		if (prefs.isImageBackground()) {
			WeatherInfo oWeatherInfo = prefs.getLastWeatherInfo();

			switch (Integer.parseInt(oWeatherInfo.getCode())) {
			case 0: // tornado
			case 1: // tropical storm
			case 2: // hurricane
			case 4: // thunderstorms
			case 37: // isolated thunderstorms
			case 38: // scattered thunderstorms
			case 39: // scattered thunderstorms
			case 45: // thundershowers
			case 47: // isolated thundershowers
			case 23: // blustery
			case 24: // windy
				resId = R.drawable.bg_wg_storm;
				break;
			case 5: // mixed rain and snow
			case 6: // mixed rain and sleet
			case 7: // mixed snow and sleet
			case 8: // freezing drizzle
			case 9: // drizzle
			case 10: // freezing rain
				resId = R.drawable.bg_wg_rainy2;
				break;

			case 13: // snow flurries
			case 14: // light snow showers
			case 15: // blowing snow
			case 16: // snow
			case 17: // hail
			case 18: // sleet
				resId = R.drawable.bg_wg_rainy2;
				break;
			case 19: // dust
			case 20: // foggy
			case 21: // haze
			case 22: // smoky
				resId = R.drawable.bg_wg_fog;
				break;
			case 25: // cold
			case 26: // cloudy
			case 27: // mostly cloudy (night)
			case 28: // mostly cloudy (day)
			case 29: // partly cloudy (night)
			case 30: // partly cloudy (day)
			case 44: // partly cloudy
				resId = R.drawable.bg_wg_cloudy;
				break;
			case 31: // clear (night)
			case 32: // sunny
			case 33: // fair (night)
			case 34: // fair (day)
				resId = R.drawable.bg_wg_sunny;
				break;
			case 35: // mixed rain and hail
			case 46: // snow showers
				resId = R.drawable.bg_wg_rainy2;
				break;
			case 3: // severe thunderstorms
			case 11: // showers
			case 12: // showers
			case 40: // scattered showers
				resId = R.drawable.bg_wg_rainy;
				break;
			case 41: // heavy snow
			case 42: // scattered snow showers
			case 43: // heavy snow
				resId = R.drawable.bg_wg_rainy2;
				break;
			case 36: // hot
				resId = R.drawable.bg_wg_sunny;
				break;
			default:
				break;
			}
		}

		return resId;
	}

	public static String getConditionByCode(Context act, String code) {
		return getConditionByCode(act, Integer.parseInt(code));
	}

	/**
	 * The weather array needs at least 49 entries. Codes 0 to 47 index it directly, and every
	 * larger code, such as 3200, reads entry 48. A negative code throws.
	 */
	public static String getConditionByCode(Context act, int code) {
		String arr[] = act.getResources().getStringArray(R.array.weather);
		if (code <= 47) {
			return arr[code];
		}
		return arr[48];
	}

	/**
	 * code is 1-based: 1 reads arr[0], and 0 or below throws.
	 */
	public static String getDayOfWeek(Context act, int code) {
		String arr[] = act.getResources().getStringArray(R.array.DayofWeek);
		return arr[code - 1];
	}
	
	/**
	 * i is a day number from juliusday, which falls at noon. Subtracting 0.5 moves it to midnight,
	 * and d/24 shifts that by d hours. The result splits the circle into 24 steps of 15 degrees,
	 * so it runs from 0 to 23: a longitude of π/2 gives 6.
	 */
	static int getSunLongitude(int i, double d)
	{
		double JD=i-0.5-d/24.0;
		double L=SunLongitude(JD);
		return (int)(Math.floor(L/Math.PI*12.0));
	}

	static int juliusday(int d, int m, int y)
	{
		// a is 1 for January and February, so those count as months 10 and 11 of the previous year
		// and any leap day falls at that year's end. Example: 1 January 2000 gives 2451545.
		int a=(14-m)/12;
		
		y=y+4800-a;
		
		int j= d+(153*(m+12*a-3)+2)/5 +365*y+y/4-y/100+y/400-32045;
		
		return j;
	}

	/**
	 * JDE is in days. The result is in radians, at least 0 and below 2π, because floor removes
	 * whole turns.
	 */
	static double SunLongitude(double JDE)
	{
		double T=(JDE-2451545.0 )/ 36525.0; // Time in Julian centuries from 2000-01-01 12:00:00 GMT
		double T2=T*T;
		double DR=Math.PI/180; // degree to radian
		double M=357.52910+35999.05030*T-0.0001559*T2-0.00000048*T*T2; // mean anomaly, degree
		double L0=280.46645+36000.76983*T+0.0003032*T2; // mean longitude, degree
		// DL is the equation of centre in degrees; it is added to the mean longitude.
		double DL=(1.914600-0.004817*T-0.000014*T2)*Math.sin(DR*M); 
		DL=DL+(0.019993-0.000101*T)*Math.sin(DR*2*M)+0.000290*Math.sin(DR*3*M); 
		double L=L0+DL; // true longitude, degree 
		L=L*DR; 
		L=L-Math.PI*2*(Math.floor(L/(Math.PI*2))); // Normalize to (0, 2*PI) 
		
		return L; 
	}
	
	
	public static int getImageByCode(String iconState, String iconStyle,
			int iconType) {
		return getImageByCode(Integer.parseInt(iconState), iconStyle, iconType);
	}

	/**
	 * ICON_STYLE_HANHMIT ignores iconType. ICON_STYLE_HIEUNT49 with an unknown iconType, and any
	 * unknown style, fall through to condition_3200. Code 3200 reads each table's last entry. Any
	 * other code outside 0 to 48 throws ArrayIndexOutOfBoundsException.
	 */
	public static int getImageByCode(int iconState, String iconStyle,
			int iconType) {
		if (iconStyle.equals(Consts.ICON_STYLE_HANHMIT)) {
			return iconState == 3200 ? ImageSourceUtils.condition_style1_widget[ImageSourceUtils.condition_style1_widget.length - 1]
					: ImageSourceUtils.condition_style1_widget[iconState];
		} else {
			if (iconStyle.equals(Consts.ICON_STYLE_HIEUNT49)) {
				if (iconType == Consts.ICON_TYPE_WIDGET_NORMAL) {
					return iconState == 3200 ? ImageSourceUtils.condition_style3_widget[ImageSourceUtils.condition_style3_widget.length - 1]
							: ImageSourceUtils.condition_style3_widget[iconState];
				} else if (iconType == Consts.ICON_TYPE_WIDGET_GREY) {
					return iconState == 3200 ? ImageSourceUtils.condition_style3_widget_grey[ImageSourceUtils.condition_style3_widget_grey.length - 1]
							: ImageSourceUtils.condition_style3_widget_grey[iconState];
				} else if (iconType == Consts.ICON_TYPE_NORMAL) {
					return iconState == 3200 ? ImageSourceUtils.condition_style3_normal[ImageSourceUtils.condition_style3_normal.length - 1]
							: ImageSourceUtils.condition_style3_normal[iconState];
				}
			}else if(iconStyle.equals(Consts.ICON_STYLE_TOANND)){
				if (iconType == Consts.ICON_TYPE_WIDGET_GREY) {
					return iconState == 3200 ? ImageSourceUtils.condition_style2_widget_grey[ImageSourceUtils.condition_style2_widget_grey.length - 1]
							: ImageSourceUtils.condition_style2_widget_grey[iconState];
				}else{
					return iconState == 3200 ? ImageSourceUtils.condition_style2_widget_normal[ImageSourceUtils.condition_style2_widget_normal.length - 1]
							: ImageSourceUtils.condition_style2_widget_normal[iconState];
				}
			}
		}
		return R.drawable.condition_3200;
	}
}
