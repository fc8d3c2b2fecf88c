package com.landerio;

import com.landerio.stubserver.SchoolServer;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

/**
 * The school server stand-in for the tests: a fresh one for each test, on the port the build
 * reserved and the app is pointed at, with its clock at 10:30 on Wednesday of this week, when the
 * seeded student's class in slot 2 is on.
 */
public final class TestServer {
	public static final String STUDENT = "2021001";
	public static final String UNVERIFIED_STUDENT = "2021002";
	public static final String TEACHER = "T1001";
	public static final String COUNSELLOR = "F9001";
	public static final String PASSWORD = "123456";

	private static SchoolServer server;

	private TestServer() {
	}

	public static synchronized SchoolServer fresh() {
		if (server != null) {
			server.stop();
		}
		ZoneId zone = ZoneId.systemDefault();
		LocalDate wednesday = LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusDays(2);
		Clock clock = Clock.fixed(wednesday.atTime(LocalTime.of(10, 30)).atZone(zone).toInstant(), zone);
		server = new SchoolServer(clock).start(Integer.getInteger("school.port"));
		return server;
	}
}
