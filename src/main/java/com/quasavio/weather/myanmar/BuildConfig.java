package com.quasavio.weather.myanmar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
