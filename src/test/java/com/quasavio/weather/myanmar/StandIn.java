package com.quasavio.weather.myanmar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Starts the stand-in server where surefire points the app, and waits for the app's fetches. */
public class StandIn {

	public static HttpServer startServer() throws Exception {
		return new StubServer(Paths.get("stubs/places.txt")).start(Integer.getInteger("stub.port"));
	}

	/** Runs the main looper until the condition holds, as the fetch threads post to it. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
