package com.quasavio.weather.myanmar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quasavio.weather.myanmar.utils.RemoteWeatherUtils;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import stub.StubServer;

/**
 * Runs the stand-in server where surefire points the app for each test; stop() takes it down and
 * start() brings it back.
 */
public class StandIn extends ExternalResource {

	private HttpServer server;

	@Override
	protected void before() throws Exception {
		joinFetches();
		start();
	}

	public void start() throws Exception {
		server = new StubServer(Paths.get("stubs/places.txt")).start(Integer.getInteger("stub.port"));
	}

	@Override
	protected void after() {
		joinFetches();
		stop();
	}

	/** Lets running fetches end, so that none reaches from one test into another. */
	public static void joinFetches() {
		for (Thread fetch : Thread.getAllStackTraces().keySet()) {
			if (fetch instanceof RemoteWeatherUtils) {
				try {
					fetch.join(10000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, as the fetch threads post to it. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
