// Stand-in for the com.json.parsers library (not served here): parses a JSON object with Gson
// into Maps of Maps, Lists and values.
package com.json.parsers;

import com.google.gson.Gson;

import java.util.Map;

public class JSONParser {

	public Map parseJson(String json) {
		return new Gson().fromJson(json, Map.class);
	}
}
