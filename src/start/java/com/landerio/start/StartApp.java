package com.landerio.start;

import com.landerio.activity.ActivityLoading;
import com.landerio.stubserver.SchoolServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;

/**
 * The app's start: starts the school server stand-in on a free port of 127.0.0.1, points the app
 * at it, runs the app in Robolectric from its launcher screen and prints each screen
 * reached with the texts it shows. Then it reads a user's actions, a line each, from standard
 * input: "click <id or text>" (a button, a list row...), "hold <id or text>" (a long press),
 * "tap <id or text>" (a touch, for views that read touches), "type <id> <text>",
 * "swipe left|right|up|down", "back", "wait <seconds>".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) {
		SchoolServer server = new SchoolServer(Clock.systemDefaultZone()).start(0);
		System.setProperty("landerio.base_url", server.baseUrl());
		System.setProperty("landerio.register_url", server.baseUrl() + "register.cgi?x=key&c=key");
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws IOException {
		AppDriver driver = new AppDriver();
		driver.launch(ActivityLoading.class);
		print(driver);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+", 3);
			try {
				switch (words[0]) {
				case "click":
					driver.click(line.trim().substring(6).trim());
					break;
				case "type":
					driver.type(words[1], words.length > 2 ? words[2] : "");
					break;
				case "hold":
					driver.longClick(line.trim().substring(5).trim());
					break;
				case "tap":
					driver.tap(line.trim().substring(4).trim());
					break;
				case "swipe":
					driver.swipe(words[1]);
					break;
				case "back":
					driver.back();
					break;
				case "wait":
					driver.settle((long) (Double.parseDouble(words[1]) * 1000));
					break;
				case "":
					continue;
				default:
					System.out.println("? click|hold|tap <id or text> | type <id> <text> | swipe left|right|up|down | back | wait <seconds>");
				}
			} catch (RuntimeException e) {
				System.out.println("! " + e.getMessage());
			}
			print(driver);
		}
	}

	private static void print(AppDriver driver) {
		for (String entry : driver.takeLog()) {
			System.out.println(entry);
		}
		if (driver.top() != null) {
			System.out.println("> " + AppDriver.describe(driver.top()));
		}
		System.out.flush();
	}
}
