package com.quasavio.weather.myanmar.common;

import android.location.Address;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ReverseGeocode {
    public static String getFromLocation(double lat, double lon, int maxResults) {
        String urlStr = System.getProperty("maps.host", "http://maps.google.com") + "/maps/geo?q=" + lat + "," + lon + "&output=json&sensor=false";
        String response = "";
        List<Address> retList = new ArrayList<Address>();
        HttpClient httpClient = new DefaultHttpClient();
        HttpEntity entity;
        String mLocation = "";
        try {
            HttpGet httpGet = new HttpGet(urlStr);
            HttpResponse res = httpClient.execute(httpGet);
            entity = res.getEntity();
            BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
            String buff = null;
            while ((buff=br.readLine()) != null) {
                response += buff;
            }
        } catch (IOException e) {
        	e.printStackTrace();
            return null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // A failed request, a reply without both markers or an address of fewer than three parts
        // gives null.
        int start = response.indexOf("\"address\"");
        int end = response.indexOf("\"AddressDetails\"");
        if (start < 0 || end < start) {
            return null;
        }
        String address = response.substring(start, end);
        String[] addresses = address.split(",");
        int indext = addresses.length;
        if (indext < 4) {
            return null;
        }
        // Takes the third piece from the end. For example, `"address": "X, Y, Z", ` splits into
        // four pieces and yields " Y" with its leading space.
        mLocation = addresses[indext-3];
        return mLocation;
    }
}
