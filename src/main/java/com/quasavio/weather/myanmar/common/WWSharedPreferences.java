/*
 * Wraps the app's default SharedPreferences with typed getters and setters for location, weather
 * cache, display and ad-counter settings, each setter committing its own edit. Construction
 * migrates latitude, longitude, last location and province id from an older named preferences file
 * whenever the default file still holds their default value. Coordinates use INVALID_LATLNG_VALUE
 * to mean no position, which GeoCoder writes back through the reset methods when a lookup fails.
 * The last weather result is cached as a JSON string and rebuilt with Gson, and the last update
 * time drives the 30-minute refresh check.
 */
package com.quasavio.weather.myanmar.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quasavio.weather.myanmar.models.WeatherInfo;
import com.quasavio.weather.myanmar.utils.Consts;

import java.util.Date;

public class WWSharedPreferences
{
    private static WWSharedPreferences mInstance;
    private SharedPreferences sp;
    /**
     * Stored as a float for missing coordinates; the getters return it when nothing is saved, and
     * it lies outside any real latitude or longitude.
     */
    public static int INVALID_LATLNG_VALUE = 161988;
    public static int WEATHER_UPDATE_MINUTE = 30; // minutes
    private static String THEMEINDEX = "theme_index";
    public static String TEXTCOLOR = "text_color";
    public static String HOUR_DISPLAY = "display_hour";
    private static String BIG_KOOL_CLICKS = "bigkool_clicks";
    private static String LATITUDE = "latitude";
    private static String LONGITUDE = "longitude";
    private static String LASTLOCATION = "last_location";
    private static String LASTPROVINCEID = "last_province_id";
    private static String LAST_WEATHER_INFO = "last_weather_info";
    public static String ICON_STYLE = "icon_style";
    private static String SELECTED_LOCATION = "selected_location";
    public static String IMAGE_BACKGROUND = "image_background";
    public static String LAST_UPDATE_TIME = "last_update_time";
    public static String TULU_AD_COUNTER = "tuluad_counter";
    /**
     * Name of the older preferences file, read only during migration in the constructor.
     */
    private String SHARED_PREFERENCES = "tulu_weather_widget_preferences";
    
    public static String WIDGET_STYLE = "widget_style";
    
    Context context;
    /**
     * Each migration check compares against the same default used for reading, so a value that
     * truly equals the default (province id 1, empty location) is also copied again from the old
     * file; if the old file lacks the key, the same default is simply written back.
     */
    protected WWSharedPreferences(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences oldsp = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        float latitude = sp.getFloat(LATITUDE, INVALID_LATLNG_VALUE);
        float longitude = sp.getFloat(LONGITUDE, INVALID_LATLNG_VALUE);
        String location = sp.getString(LASTLOCATION, "");
        int province = sp.getInt(LASTPROVINCEID, 1);
        
        // migrate values still missing from the old preferences file
        if(latitude == INVALID_LATLNG_VALUE){
        	setLatitude(oldsp.getFloat(LATITUDE, INVALID_LATLNG_VALUE));
        }
        if(longitude == INVALID_LATLNG_VALUE){
        	setLongitude(oldsp.getFloat(LONGITUDE, INVALID_LATLNG_VALUE));
        }
        if("".equals(location)){
        	setLastLocation(oldsp.getString(LASTLOCATION, ""));
        }
        if(province == 1){
        	setLastProvinceId(oldsp.getInt(LASTPROVINCEID, 1));
        }
        
        this.context = context;
    }
    public static WWSharedPreferences getInstance(Context context) {
        // Returns mInstance when it is set, otherwise builds a new instance, which runs the
        // migration in the constructor again.
        return mInstance == null ? new WWSharedPreferences(context) : mInstance;
    }
    /**
     * Counts down from a default of 6 and stops at 0, so the stored value never goes negative.
     */
    public void decreaseBigKoolClicks(){
    	int click = getBigKoolClicks();
    	if(click > 0){
    		SharedPreferences.Editor editor = sp.edit();
    		editor.putInt(BIG_KOOL_CLICKS, click-1);
    		editor.commit();
    	}
    }
    public int getBigKoolClicks(){
    	return sp.getInt(BIG_KOOL_CLICKS, 6);
    }
    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
    public String getIconStyle() {
        // The returned value is always lowercase, whatever case was stored.
        return sp.getString(ICON_STYLE, Consts.ICON_STYLE_TOANND).toLowerCase();
    }
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
    public String getLastLocation() {
        return sp.getString(LASTLOCATION, "");
    }
    public int getLastProvinceId() {
        return sp.getInt(LASTPROVINCEID, 1);
    }
    public WeatherInfo getLastWeatherInfo() {
        // An empty cache string makes Gson return null rather than throw, so callers must handle a
        // missing cached result.
        String jsonString = sp.getString(LAST_WEATHER_INFO, "");
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(jsonString, WeatherInfo.class);
    }
    public float getLatitude() {
        return sp.getFloat(LATITUDE, INVALID_LATLNG_VALUE);
    }
    public float getLongitude() {
        return sp.getFloat(LONGITUDE, INVALID_LATLNG_VALUE);
    }
    public int getSelectedLocationId() {
        return sp.getInt(SELECTED_LOCATION, 0);
    }
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
    public int getTextColor() {
        return sp.getInt(TEXTCOLOR, Color.WHITE);
    }
    public int getTheme() {
        return sp.getInt(THEMEINDEX, 1);
    }
    public boolean is24HDisplay() {
        // The hour setting is stored as a string; any value other than "24" makes this false, and
        // the default is 24-hour.
        return "24".equals(sp.getString(HOUR_DISPLAY, "24"));
    }
    public boolean isImageBackground() {
        return sp.getBoolean(IMAGE_BACKGROUND, false);
    }
    public void resetLatitudeValue() {
        Editor editor = sp.edit();
        editor.putFloat(LATITUDE, INVALID_LATLNG_VALUE);
        editor.commit();
    }
    public void resetLongitudeValue() {
        Editor editor = sp.edit();
        editor.putFloat(LONGITUDE, INVALID_LATLNG_VALUE);
        editor.commit();
    }
    public void setIconStyle(String iconStyle) {
        Editor editor = sp.edit();
        editor.putString(ICON_STYLE, iconStyle.toLowerCase());
        editor.commit();
    }
    public void setLastLocation(String location) {
        Editor editor = sp.edit();
        editor.putString(LASTLOCATION, location);
        editor.commit();
    }
    public void setLastProvinceId(int provinceId) {
        Editor editor = sp.edit();
        editor.putInt(LASTPROVINCEID, provinceId);
        editor.commit();
    }
    public void setLastWeatherInfo(String data) {
        Editor editor = sp.edit();
        editor.putString(LAST_WEATHER_INFO, data);
        editor.commit();
    }
    public void setLatitude(float latitude) {
        Editor editor = sp.edit();
        editor.putFloat(LATITUDE, latitude);
        editor.commit();
    }
    public void setLongitude(float longtitude) {
        Editor editor = sp.edit();
        editor.putFloat(LONGITUDE, longtitude);
        editor.commit();
    }
    public void setSelectedLocationId(int selectedId) {
        Editor editor = sp.edit();
        editor.putInt(SELECTED_LOCATION, selectedId);
        editor.commit();
    }
    public void setTextColor(int color) {
        Editor editor = sp.edit();
        editor.putInt(TEXTCOLOR, color);
        editor.commit();
    }
    public void setTheme(int themeIndex) {
        Editor editor = sp.edit();
        editor.putInt(THEMEINDEX, themeIndex);
        editor.commit();
    }
    
    public boolean shouldDisplayInterstitial(){
    	// The counter cycles through 0, 1 and 2 starting from 2, so the first call stores 0 and
    	// returns true, the next two store 1 and 2 and return false, and every third call after
    	// that returns true.
    	int tulu_ad_counter = sp.getInt(TULU_AD_COUNTER, 2);
    	tulu_ad_counter = (tulu_ad_counter + 1)%3;
    	Editor editor = sp.edit();
        editor.putInt(TULU_AD_COUNTER, tulu_ad_counter);
        editor.commit();
        return tulu_ad_counter%3 == 0;
    }
    
    public void setLastTimeUpdate(long time){
    	Editor editor = sp.edit();
        editor.putLong(LAST_UPDATE_TIME, time);
        editor.commit(); 
    }
    
    public boolean isNeedUpdateWeather(){
    	// With no recorded time, the default of 0 makes the check true at once. Otherwise, a last
    	// update at 1,000,000 ms gives a deadline of 2,800,000 ms (30 minutes is 1,800,000 ms),
    	// and only a later current time returns true.
    	long lastTime = sp.getLong(LAST_UPDATE_TIME, 0);
    	long nowMilisec = new Date().getTime();
    	long checkTime = lastTime +  WEATHER_UPDATE_MINUTE*60*1000;
    	return checkTime < nowMilisec;
    }
}
