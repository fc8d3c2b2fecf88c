// Stand-in for the school's server: the HTTP side (binding, parameter parsing from query,
// form, multipart and JSON bodies, routing of <name>.do + method= to the operations) and the
// public API that tests and the app's start use.
package com.landerio.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SchoolServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String JSON = "application/json; charset=UTF-8";
    static final String TEXT = "text/plain; charset=UTF-8";

    /** One request: parameters from every source, uploaded files, the caller's address. */
    record Req(Map<String, String> params, Map<String, FilePart> files, String ip) {
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    record FilePart(String fileName, String contentType, byte[] bytes) {}

    /** One answer: status, content type and body. */
    record Reply(int status, String contentType, byte[] body) {
        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply json(int status, Object value) {
            return new Reply(status, JSON, GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, TEXT, text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String msg) {
            return json(status, map("ret", 1, "msg", msg));
        }
    }

    interface Op {
        Reply handle(Req req);
    }

    /** Builds an ordered JSON object from key/value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private final School school;
    private final Map<String, Op> ops = new HashMap<>();
    private HttpServer http;

    public SchoolServer(Clock clock) {
        school = new School(clock);
        new AccountOps(school, this).register(ops);
        new AttendanceOps(school, this).register(ops);
        new FeedbackOps(school, this).register(ops);
    }

    public SchoolServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/sign/";
    }

    public String smsCode(String username) {
        synchronized (school) {
            School.SmsCode c = school.smsCodes.get(School.key(username));
            return c == null ? null : c.code();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SchoolServer server = new SchoolServer(Clock.systemDefaultZone()).start(port);
        System.out.println("school server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- request handling ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "服务器错误");
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/sign/")) {
            return Reply.error(404, "未知地址");
        }
        String name = path.substring("/sign/".length());
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, FilePart> files = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/form-data")) {
            parseMultipart(body, type, params, files);
        } else if (lower.contains("json") || name.equals("register.cgi")) {
            parseJsonArg(body, params);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Req req = new Req(params, files, ex.getRemoteAddress().getAddress().getHostAddress());
        synchronized (school) {
            if (name.startsWith("img/")) {
                School.Image img = school.images.get(name.substring(4));
                return img == null || img.bytes() == null ? Reply.error(404, "图片不存在")
                        : new Reply(200, img.contentType(), img.bytes());
            }
            Op op = ops.get(name + "#" + req.p("method"));
            if (op == null) {
                op = ops.get(name);
            }
            return op == null ? Reply.error(404, "未知操作") : op.handle(req);
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** register.cgi sends {"arg":"k=v&k=v"}. */
    private static void parseJsonArg(byte[] body, Map<String, String> into) {
        try {
            JsonObject o = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (o != null && o.has("arg") && o.get("arg").isJsonPrimitive()) {
                parseForm(o.get("arg").getAsString(), into);
            }
        } catch (RuntimeException e) {
            // not the expected JSON: the request keeps its query parameters only
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
                                       Map<String, FilePart> files) {
        int at = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 maps bytes 1:1 to chars, so string offsets are byte offsets.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = raw.indexOf(delimiter);
        while (pos >= 0) {
            int headStart = pos + delimiter.length();
            if (raw.startsWith("--", headStart)) {
                break;
            }
            headStart = raw.indexOf("\r\n", headStart) + 2;
            int headEnd = raw.indexOf("\r\n\r\n", headStart);
            int next = raw.indexOf("\r\n" + delimiter, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = raw.substring(headStart, headEnd);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name != null && fileName != null) {
                String ct = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        ct = line.substring(13).trim();
                    }
                }
                files.put(name, new FilePart(fileName, ct, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String head, String param) {
        Matcher m = Pattern.compile("(?i)(?<![a-z])" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
