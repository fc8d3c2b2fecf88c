package com.landerio;

import com.landerio.stubserver.SchoolServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * The school server stand-in for the tests: a fresh one for each test, with its clock at 10:30 on
 * Wednesday of this week, when the seeded student's class in slot 2 is on. The app reaches it
 * through a front on the port the build reserved, which passes every request on, except those of
 * an operation that a test has given another answer with {@link #answer}.
 */
public final class TestServer {
	public static final String STUDENT = "2021001";
	public static final String UNVERIFIED_STUDENT = "2021002";
	public static final String TEACHER = "T1001";
	public static final String COUNSELLOR = "F9001";
	public static final String PASSWORD = "123456";

	private static SchoolServer server;
	private static HttpServer front;
	/** method= name to status and body */
	private static final Map<String, Object[]> answers = new ConcurrentHashMap<>();
	/** the path and parameters of each request, from query and body, in order */
	private static final List<String> asked = new CopyOnWriteArrayList<>();

	private TestServer() {
	}

	public static synchronized SchoolServer fresh() {
		if (server != null) {
			server.stop();
		}
		answers.clear();
		asked.clear();
		ZoneId zone = ZoneId.systemDefault();
		LocalDate wednesday = LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusDays(2);
		Clock clock = Clock.fixed(wednesday.atTime(LocalTime.of(10, 30)).atZone(zone).toInstant(), zone);
		server = new SchoolServer(clock).start(0);
		if (front == null) {
			try {
				front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("school.port")), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			front.setExecutor(Executors.newCachedThreadPool());
			front.createContext("/", TestServer::pass);
			front.start();
		}
		return server;
	}

	/**
	 * From now on the operation method= name, or the one at path .../name, gets this status and
	 * body, a moment late, as a slow failing server would.
	 */
	public static void answer(String method, int status, String body) {
		answers.put(method, new Object[] {status, body});
	}

	/** The operation method= name reaches the stand-in again. */
	public static void restore(String method) {
		answers.remove(method);
	}

	/** The path and parameters of the last request of the operation name, as "/sign/x.do&a=1&b=2&", or null. */
	public static String lastAsked(String method) {
		for (int i = asked.size() - 1; i >= 0; i--) {
			if (names(asked.get(i), method)) {
				return asked.get(i);
			}
		}
		return null;
	}

	private static void pass(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String query = ex.getRequestURI().getRawQuery();
		String params = ex.getRequestURI().getPath() + "&" + (query == null ? "" : query) + "&"
				+ new String(body, StandardCharsets.ISO_8859_1) + "&";
		asked.add(params);
		for (Map.Entry<String, Object[]> answer : answers.entrySet()) {
			if (names(params, answer.getKey())) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				reply(ex, (Integer) answer.getValue()[0], "text/plain; charset=UTF-8",
						((String) answer.getValue()[1]).getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + ex.getRequestURI()).openConnection();
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod(ex.getRequestMethod());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null) {
			c.setRequestProperty("Content-Type", type);
		}
		if (body.length > 0) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		int status = c.getResponseCode();
		InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
		reply(ex, status, c.getContentType(), in == null ? new byte[0] : in.readAllBytes());
	}

	private static boolean names(String asked, String method) {
		return asked.contains("&method=" + method + "&") || asked.startsWith("/sign/" + method + "&");
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
