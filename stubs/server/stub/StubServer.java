// Stand-in for the app's weather server (Consts.SERVER_WEATHER) and for the Google Geocoding
// services that GeoCoder and ReverseGeocode ask: one small HTTP server on this machine that
// answers from a places file, for the place nearest to the coordinates asked about.
// Run: java stubs/server/stub/StubServer.java PLACES_FILE PORT
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	/**
	 * A line of the places file, fields split by '|': latitude, longitude, sublocality, level-2
	 * area, level-1 area (each name may be empty), condition code, temperature, text, humidity,
	 * the forecast days as code:low:high joined by ',', and the wind speed. Lines starting with
	 * '#' are comments.
	 */
	static class Place {
		double lat, lng;
		String[] f;

		Place(String line) {
			f = line.split("\\|", -1);
			lat = Double.parseDouble(f[0]);
			lng = Double.parseDouble(f[1]);
		}
	}

	private final List<Place> places = new ArrayList<>();

	public StubServer(Path placesFile) throws IOException {
		for (String line : Files.readAllLines(placesFile, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				places.add(new Place(line));
			}
		}
	}

	/** Starts answering on the port of this machine; stop it with stop(0). */
	public HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/weather", ex -> {
			Map<String, String> form = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			reply(ex, weather(nearest(form.get("lat"), form.get("lng"))));
		});
		server.createContext("/maps/api/geocode/json", ex -> {
			String[] latlng = query(ex.getRequestURI().getRawQuery()).get("latlng").split(",");
			reply(ex, geocode(nearest(latlng[0], latlng[1])));
		});
		server.createContext("/maps/geo", ex -> {
			String[] latlng = query(ex.getRequestURI().getRawQuery()).get("q").split(",");
			reply(ex, geo(nearest(latlng[0], latlng[1])));
		});
		server.start();
		return server;
	}

	/** The place closest to the coordinates, or null for coordinates that are no place on Earth. */
	Place nearest(String sLat, String sLng) {
		double lat = Double.parseDouble(sLat), lng = Double.parseDouble(sLng);
		if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
			return null;
		}
		Place best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Place p : places) {
			double d = (p.lat - lat) * (p.lat - lat) + (p.lng - lng) * (p.lng - lng);
			if (d < bestDistance) {
				bestDistance = d;
				best = p;
			}
		}
		return best;
	}

	static String weather(Place p) {
		if (p == null) {
			return "{\"data\": []}";
		}
		StringBuilder forecast = new StringBuilder();
		for (String day : p.f[9].split(",")) {
			String[] v = day.split(":");
			forecast.append(forecast.length() == 0 ? "" : ", ")
					.append("{\"code\": ").append(v[0]).append(", \"low\": ").append(v[1])
					.append(", \"high\": ").append(v[2]).append("}");
		}
		return "{\"data\": [{\"condition\": {\"code\": " + p.f[5] + ", \"temp\": " + p.f[6] + ", \"text\": "
				+ quote(p.f[7]) + "}, \"atmosphere\": {\"humidity\": " + p.f[8] + "}, \"wind\": {\"speed\": " + p.f[10]
				+ "}, \"forecast\": [" + forecast + "]}]}";
	}

	static final String[] TYPES = { "\"sublocality\", \"political\"", "\"administrative_area_level_2\", \"political\"",
			"\"administrative_area_level_1\", \"political\"" };

	static String geocode(Place p) {
		if (p == null) {
			return "{\"results\": [], \"status\": \"ZERO_RESULTS\"}";
		}
		StringBuilder components = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			String name = p.f[2 + i];
			if (!name.isEmpty()) {
				components.append(components.length() == 0 ? "" : ", ").append("{\"long_name\": ").append(quote(name))
						.append(", \"short_name\": ").append(quote(name)).append(", \"types\": [")
						.append(TYPES[i]).append("]}");
			}
		}
		return "{\"results\": [{\"address_components\": [" + components + "]}], \"status\": \"OK\"}";
	}

	/** The older lookup: the place's names joined into one address, then its details. */
	static String geo(Place p) {
		if (p == null) {
			return "{\"Status\": {\"code\": 602}}";
		}
		List<String> names = new ArrayList<>();
		for (int i = 2; i < 5; i++) {
			if (!p.f[i].isEmpty()) {
				names.add(p.f[i]);
			}
		}
		return "{\"Status\": {\"code\": 200}, \"Placemark\": [{\"address\": " + quote(String.join(", ", names))
				+ ", \"AddressDetails\": {\"Accuracy\": 4}, \"Point\": {\"coordinates\": [" + p.lng + ", " + p.lat
				+ ", 0]}}]}";
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static Map<String, String> query(String q) {
		Map<String, String> values = new HashMap<>();
		for (String pair : q == null ? new String[0] : q.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	static void reply(HttpExchange ex, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		new StubServer(Paths.get(args[0])).start(Integer.parseInt(args[1]));
		System.out.println("Stand-in weather and geocoding server on port " + args[1]);
	}
}
