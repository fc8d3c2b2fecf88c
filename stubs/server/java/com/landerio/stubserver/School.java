// Stand-in for the school's server: the in-memory state (seed data, sign records, leaves,
// evaluations, answers, SMS codes) and the term calendar every operation shares.
package com.landerio.stubserver;

import com.google.gson.Gson;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.*;

final class School {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final int SLOTS = 6;

    // ---- seed shapes (component and field names are the keys of seed.json) ----

    record Seed(TermSeed term, List<SlotSeed> slots, List<User> users, List<Section> sections,
                EvaluationForm evaluation, List<Group> groups, List<Question> questions, List<Push> pushes,
                int latestVersion) {}
    record TermSeed(String id, int weeks, int todayWeek) {}
    record SlotSeed(String start, String end) {}
    record Meeting(int day, int slot) {}
    record FormItem(String name, String alias) {}
    record EvaluationForm(String versionName, int[] midWeeks, int[] finalWeeks, List<FormItem> items) {}
    record Group(String classId, String className) {}
    record Push(String tag, String title, String content, int daysAgo, String at) {}

    record Question(int id, String classId, String content, String options, String answer, String image,
                    int daysAgo, String at, boolean open) {
        boolean hasImage() {
            return image != null && !image.isEmpty();
        }
    }

    static final class User {
        String id, category, password, name, sfzh, phone;
        boolean verified;
        String className = "", major = "", department = "", title = "", counsellor = "";
        transient String previousPassword = "";
    }

    static final class Section {
        String classId, name, teacher, room, ssid, weekText, weeks;
        boolean evaluate;
        List<Meeting> meetings;
        List<String> students;
        transient Set<Integer> weekSet;
    }

    // ---- records written by the operations ----

    static final class SignRecord {
        String type, signDate, cdsj = "", pzImg = "";
        boolean late;
    }

    record Leave(String id, String student, String classId, String term, int week, String code, String type,
                 String details, String askDate, String flag) {}
    record Registration(String studentId, String subJectId, String term, String zhou, String code,
                        String ip, LocalDateTime at) {}
    record PhotoRequest(String teacher, String classId, String term, int week, String code, String at) {}
    record Evaluation(int id, String user, String classId, String term, String type, List<Integer> scores,
                      String extra, String anonymous) {}
    record SmsCode(String mobile, String code, LocalDateTime expires) {}
    record Image(String contentType, byte[] bytes) {}

    // ---- state ----

    final Clock clock;
    final Seed seed;
    final String termId;
    final int termWeeks;
    final LocalDate week1Monday;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Section> sections = new LinkedHashMap<>();
    final Map<String, SignRecord> signs = new HashMap<>();
    final List<Registration> registrations = new ArrayList<>();
    final Map<String, Leave> leaves = new LinkedHashMap<>();
    final Map<String, String> deletedLeaves = new HashMap<>();
    final Map<String, PhotoRequest> photoRequests = new LinkedHashMap<>();
    final Map<String, Evaluation> evaluations = new LinkedHashMap<>();
    final Set<String> praises = new TreeSet<>();
    final Map<Integer, Map<String, String>> answers = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, LocalDateTime> resetRights = new HashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final Map<String, String> locations = new HashMap<>();
    int nextLeaveId = 1;
    int nextPhotoId = 1;

    School(Clock clock) {
        this.clock = clock;
        try (InputStream in = School.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed /stubserver/seed.json not on the class path");
            }
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed", e);
        }
        termId = seed.term().id();
        termWeeks = seed.term().weeks();
        week1Monday = today().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .minusWeeks(seed.term().todayWeek() - 1);
        for (User u : seed.users()) {
            users.put(key(u.id), u);
        }
        for (Section s : seed.sections()) {
            s.weekSet = parseWeeks(s.weeks);
            sections.put(s.classId, s);
        }
        for (Question q : seed.questions()) {
            answers.put(q.id(), new LinkedHashMap<>());
            if (q.hasImage()) {
                images.put(q.image(), new Image("image/png", resource("/stubserver/" + q.image())));
            }
        }
    }

    static byte[] resource(String path) {
        try (InputStream in = School.class.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    static String key(String id) {
        return id == null ? "" : id.trim().toUpperCase(Locale.ROOT);
    }

    static Set<Integer> parseWeeks(String spec) {
        Set<Integer> weeks = new TreeSet<>();
        for (String part : spec.split(",")) {
            String[] range = part.trim().split("-");
            int from = Integer.parseInt(range[0].trim());
            int to = range.length > 1 ? Integer.parseInt(range[1].trim()) : from;
            for (int w = from; w <= to; w++) {
                weeks.add(w);
            }
        }
        return weeks;
    }

    // ---- lookups ----

    User user(String id) {
        return users.get(key(id));
    }

    User user(String id, String category) {
        User u = user(id);
        return u != null && u.category.equals(category) ? u : null;
    }

    String nameOf(String id) {
        User u = user(id);
        return u == null ? "" : u.name;
    }

    /** The sections a student attends or a teacher teaches. */
    List<Section> sectionsOf(User u) {
        List<Section> list = new ArrayList<>();
        for (Section s : sections.values()) {
            boolean teaches = "2".equals(u.category) && key(s.teacher).equals(key(u.id));
            if ("1".equals(u.category) && enrolled(s, u.id) || teaches) {
                list.add(s);
            }
        }
        return list;
    }

    static boolean enrolled(Section s, String student) {
        return s.students.stream().anyMatch(id -> key(id).equals(key(student)));
    }

    static boolean meets(Section s, int week, String code) {
        return s.weekSet.contains(week) && validCode(code)
                && s.meetings.stream().anyMatch(m -> m.day() == day(code) && m.slot() == slot(code));
    }

    // ---- calendar ----

    LocalDateTime now() {
        return LocalDateTime.now(clock).truncatedTo(ChronoUnit.SECONDS);
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    int currentWeek() {
        return (int) Math.floorDiv(ChronoUnit.DAYS.between(week1Monday, today()), 7) + 1;
    }

    /** Monday = 0 … Sunday = 6. */
    int todayIndex() {
        return today().getDayOfWeek().getValue() - 1;
    }

    LocalDate date(int week, int day) {
        return week1Monday.plusDays((week - 1) * 7L + day);
    }

    static String code(int day, int slot) {
        return "1" + day + slot;
    }

    static boolean validCode(String code) {
        return code != null && code.length() == 3 && code.charAt(0) == '1'
                && code.charAt(1) >= '0' && code.charAt(1) <= '6'
                && code.charAt(2) >= '1' && code.charAt(2) <= '0' + SLOTS;
    }

    static int day(String code) {
        return code.charAt(1) - '0';
    }

    static int slot(String code) {
        return code.charAt(2) - '0';
    }

    String startText(String code) {
        return seed.slots().get(slot(code) - 1).start();
    }

    String endText(String code) {
        return seed.slots().get(slot(code) - 1).end();
    }

    LocalDateTime start(int week, String code) {
        return date(week, day(code)).atTime(LocalTime.parse(startText(code)));
    }

    LocalDateTime end(int week, String code) {
        return date(week, day(code)).atTime(LocalTime.parse(endText(code)));
    }

    boolean inProgress(int week, String code) {
        LocalDateTime now = now();
        return !now.isBefore(start(week, code)) && !now.isAfter(end(week, code));
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- keyed records ----

    static String meetingKey(String student, String classId, String term, int week, String code) {
        return key(student) + "|" + classId + "|" + term + "|" + week + "|" + code;
    }

    SignRecord sign(String student, String classId, int week, String code) {
        return signs.get(meetingKey(student, classId, termId, week, code));
    }

    Leave leave(String student, String classId, int week, String code) {
        for (Leave l : leaves.values()) {
            if (key(l.student()).equals(key(student)) && l.classId().equals(classId) && l.term().equals(termId)
                    && l.week() == week && l.code().equals(code)) {
                return l;
            }
        }
        return null;
    }

    boolean photoRequested(String classId, int week, String code) {
        return photoRequests.containsKey(classId + "|" + termId + "|" + week + "|" + code);
    }

    static String evalKey(String user, String classId, String term, String type, String week, String code) {
        String k = key(user) + "|" + classId + "|" + term + "|" + type;
        return "instant".equals(type) ? k + "|" + week + "|" + code : k;
    }

    /** "cancel" without evaluation, "already" once submitted, else "open" inside its window. */
    String evalStatus(String user, Section s, String type, int week, String code) {
        if (!s.evaluate) {
            return "cancel";
        }
        if (evaluations.containsKey(evalKey(user, s.classId, termId, type, String.valueOf(week), code))) {
            return "already";
        }
        int cw = currentWeek();
        int[] window = "mid".equals(type) ? seed.evaluation().midWeeks() : seed.evaluation().finalWeeks();
        boolean open = "instant".equals(type) ? week == cw && !now().isBefore(start(week, code))
                : cw >= window[0] && cw <= window[1];
        return open ? "open" : "close";
    }

    String imageUrl(String baseUrl, String name) {
        return baseUrl + "img/" + name;
    }

    LocalDateTime pastTime(int daysAgo, String at) {
        return today().minusDays(daysAgo).atTime(LocalTime.parse(at));
    }
}
