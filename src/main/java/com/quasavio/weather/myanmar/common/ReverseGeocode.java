package com.quasavio.weather.myanmar.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ReverseGeocode {
    public static String getFromLocation(double lat, double lon, int maxResults) {
        String urlStr = System.getProperty("maps.host", "http://maps.google.com") + "/maps/geo?q=" + lat + "," + lon + "&output=json&sensor=false";
        String response = "";
        HttpClient httpClient = new DefaultHttpClient();
        HttpEntity entity;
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
        int count = addresses.length;
        if (count < 4) {
            return null;
        }
        // Takes the third piece from the end. For example, `"address": "X, Y, Z", ` splits into
        // four pieces and yields " Y" with its leading space.
        return addresses[count-3];
    }
}
