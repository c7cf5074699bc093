/*
 * Holds the weather server address, which the weather.server system property can override, and the
 * icon style strings and icon type numbers that DateUtils.getImageByCode compares against.
 */
package com.quasavio.weather.myanmar.utils;

public class Consts {
    public static final String SERVER_WEATHER = System.getProperty("weather.server", "http://203.0.113.10:9000/weather");

    public static String ICON_STYLE_HIEUNT49 = "style_two";
    public static String ICON_STYLE_HANHMIT = "style_one";
    public static String ICON_STYLE_TOANND = "style_three";

    public static int ICON_TYPE_NORMAL = 1;
    public static int ICON_TYPE_WIDGET_NORMAL = 2;
    public static int ICON_TYPE_WIDGET_GREY = 3;
}
