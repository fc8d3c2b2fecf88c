// Stand-in for the school's server: course evaluation and praise, class-interaction questions
// and answers (including the teacher's question history and results), push history, the
// latest version code and the APK download.
package com.landerio.stubserver;

import com.landerio.stubserver.SchoolServer.Op;
import com.landerio.stubserver.SchoolServer.Reply;
import com.landerio.stubserver.SchoolServer.Req;
import java.util.*;
import static com.landerio.stubserver.School.MINUTE;
import static com.landerio.stubserver.School.evalKey;
import static com.landerio.stubserver.School.key;
import static com.landerio.stubserver.School.parseInt;
import static com.landerio.stubserver.SchoolServer.map;

final class FeedbackOps {
    private static final List<String> TYPES = List.of("instant", "mid", "final");
    private static final int QUESTION_PAGE = 20;
    private static final int HISTORY_PAGE = 10;
    private static final int PUSH_PAGE = 5;

    private final School school;
    private final SchoolServer server;
    private final Map<Integer, School.Question> questions = new LinkedHashMap<>();

    FeedbackOps(School school, SchoolServer server) {
        this.school = school;
        this.server = server;
        school.seed.questions().forEach(q -> questions.put(q.id(), q));
    }

    void register(Map<String, Op> ops) {
        ops.put("evaluate.do#getEvaluateConfig", this::evaluationForm);
        ops.put("evaluate.do#submitEvaluate", this::submitEvaluation);
        ops.put("evaluate.do#saveGreat", this::praise);
        ops.put("evaluate.do#getDrawParameter", this::results);
        ops.put("evaluate.do#getEvaluateMainPage", this::courseInfo);
        ops.put("questionAll.do#getClsIdByStudent", this::groups);
        ops.put("questionAnswer.do#getAnswerByClassId", this::groupQuestions);
        ops.put("questionAnswer.do#save", this::answer);
        ops.put("questionAnswer.do#getAnswerByHistroyId", this::oneQuestion);
        ops.put("questionAnswer.do#getQuestionHistory", this::questionHistory);
        ops.put("questionAnswer.do#checkQuestionResult", this::questionResult);
        ops.put("pushMessage.do#getPushMessage", this::pushes);
        ops.put("CheckVersion.do#checkversion", req -> Reply.text(String.valueOf(school.seed.latestVersion())));
        ops.put("TimeTable.apk", req -> apk());
    }

    // ---- evaluation ----

    private List<School.FormItem> items(String type) {
        return "instant".equals(type) ? List.of() : school.seed.evaluation().items();
    }

    /** The form for a course and type, with this user's earlier answers and praise. */
    private Reply evaluationForm(Req req) {
        School.Section s = school.sections.get(req.p("subJectId"));
        String type = req.p("type");
        boolean known = s != null && TYPES.contains(type);
        String key = known ? evalKey(req.p("userId"), s.classId, req.p("selectTerm"), type, req.p("selectWeek"),
                req.p("selectSubject")) : "";
        School.Evaluation e = school.evaluations.get(key);
        List<Object> items = new ArrayList<>();
        List<School.FormItem> form = known ? items(type) : List.of();
        for (int i = 0; i < form.size(); i++) {
            String score = e == null ? "" : String.valueOf(e.scores().get(i));
            items.add(map("ItemName", form.get(i).name(), "itemScore", score, "itemAlias", form.get(i).alias()));
        }
        return Reply.json(map("jsh", known ? s.teacher : "", "versionName", school.seed.evaluation().versionName(),
                "great", school.praises.contains(key) ? "1" : "0", "extra", e == null ? "" : e.extra(),
                "anonymous", e == null ? "" : e.anonymous(), "items", items));
    }

    private School.Section enrolledSection(Req req, String classId) {
        School.Section s = school.sections.get(classId);
        boolean ok = s != null && school.user(req.p("userId"), "1") != null && School.enrolled(s, req.p("userId"))
                && req.p("xnxq").equals(school.termId) && TYPES.contains(req.p("type"));
        return ok ? s : null;
    }

    /** resultFlag success, fail, or "2" for a second, different submission. */
    private Reply submitEvaluation(Req req) {
        School.Section s = enrolledSection(req, req.p("kch") + "@" + req.p("kxh"));
        String type = req.p("type");
        int week = parseInt(req.p("week"), -1);
        String code = req.p("subjectTime");
        if (s == null || "instant".equals(type) && (!School.meets(s, week, code) || req.p("extra").isEmpty())) {
            return Reply.json(map("resultFlag", "fail"));
        }
        List<School.FormItem> form = items(type);
        List<Integer> scores = new ArrayList<>();
        Map<String, String> given = new LinkedHashMap<>();
        for (String pair : req.p("items").split(",")) {
            String[] kv = pair.split(":");
            if (kv.length == 2) {
                given.put(kv[0].trim(), kv[1].trim());
            }
        }
        for (int i = 0; i < form.size(); i++) {
            int score = parseInt(given.getOrDefault("c" + i, ""), 0);
            if (score < 1 || score > 5) {
                return Reply.json(map("resultFlag", "fail"));
            }
            scores.add(score);
        }
        String key = evalKey(req.p("userId"), s.classId, school.termId, type, req.p("week"), code);
        School.Evaluation old = school.evaluations.get(key);
        if (old != null) {
            boolean repeat = old.scores().equals(scores) && old.extra().equals(req.p("extra"));
            return Reply.json(map("resultFlag", repeat ? "success" : "2"));
        }
        if (!"open".equals(school.evalStatus(req.p("userId"), s, type, week, code))) {
            return Reply.json(map("resultFlag", "fail"));
        }
        school.evaluations.put(key, new School.Evaluation(school.evaluations.size() + 1, req.p("userId"),
                s.classId, school.termId, type, scores, req.p("extra"), req.p("anonymous")));
        return Reply.json(map("resultFlag", "success"));
    }

    /** Praise the teacher once per course and type (per meeting for instant). */
    private Reply praise(Req req) {
        School.Section s = enrolledSection(req, req.p("subJectId"));
        if (s == null) {
            return Reply.json(map("result", "fail"));
        }
        school.praises.add(evalKey(req.p("userId"), s.classId, school.termId, req.p("type"), req.p("week"),
                req.p("subjectTime")));
        return Reply.json(map("result", "success"));
    }

    /** The distribution of scores per item, my scores and the rounded averages. */
    private Reply results(Req req) {
        School.Section s = school.sections.get(req.p("kch") + "@" + req.p("kxh"));
        String type = req.p("type");
        List<Object> mine = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        List<Object> draw = new ArrayList<>();
        if (s == null || !req.p("jsh").isEmpty() && !key(req.p("jsh")).equals(key(s.teacher))) {
            return Reply.json(map("planNum", 0, "actualNum", 0, "myEvaluateData", mine,
                    "allEvaluateData", all, "drawParameterData", draw));
        }
        List<School.Evaluation> done = new ArrayList<>();
        Set<String> people = new HashSet<>();
        School.Evaluation my = null;
        for (School.Evaluation e : school.evaluations.values()) {
            if (e.classId().equals(s.classId) && e.term().equals(req.p("xnxq")) && e.type().equals(type)) {
                done.add(e);
                people.add(key(e.user()));
                if (key(e.user()).equals(key(req.p("userId")))) {
                    my = e;
                }
            }
        }
        List<School.FormItem> form = items(type);
        for (int i = 0; i < form.size(); i++) {
            int[] counts = new int[5];
            int sum = 0;
            for (School.Evaluation e : done) {
                counts[e.scores().get(i) - 1]++;
                sum += e.scores().get(i);
            }
            Map<String, Object> row = map("itemName", form.get(i).name(), "itemAlias", form.get(i).alias());
            for (int k = 0; k < 5; k++) {
                row.put("percent" + k, String.valueOf(done.isEmpty() ? 0 : Math.round(100f * counts[k] / done.size())));
            }
            row.put("myPercent", "percent" + (my == null ? -1 : my.scores().get(i) - 1));
            draw.add(row);
            if (my != null) {
                mine.add(map("itemName", form.get(i).name(), "itemlevel", String.valueOf(my.scores().get(i))));
            }
            if (!done.isEmpty()) {
                String average = String.valueOf(Math.round((float) sum / done.size()));
                all.add(map("itemName", form.get(i).name(), "itemlevel", average));
            }
        }
        return Reply.json(map("planNum", s.students.size(), "actualNum", people.size(), "myEvaluateData", mine,
                "allEvaluateData", all, "drawParameterData", draw));
    }

    /** Course page with evaluation buttons, praise flags and evaluation ids. */
    private Reply courseInfo(Req req) {
        School.Section s = school.sections.get(req.p("subJectId"));
        String code = req.p("selectSubject");
        String week = req.p("selectWeek");
        String term = req.p("selectTerm");
        String user = req.p("userId");
        if (s == null || !School.validCode(code)) {
            return Reply.json(map());
        }
        Map<String, Object> buttons = new LinkedHashMap<>();
        Map<String, Object> greats = new LinkedHashMap<>();
        Map<String, Object> ids = new LinkedHashMap<>();
        for (String type : TYPES) {
            String status = school.evalStatus(user, s, type, parseInt(week, -1), code);
            if (!"instant".equals(type)) {
                buttons.put(type + "Button", "open".equals(status) ? "success" : status);
            }
            String key = evalKey(user, s.classId, term, type, week, code);
            greats.put(type + "Great", school.praises.contains(key) ? "1" : "0");
            School.Evaluation e = school.evaluations.get(key);
            ids.put(type + "Id", e == null ? "" : String.valueOf(e.id()));
        }
        School.User t = school.user(s.teacher);
        String[] parts = s.classId.split("@", 2);
        return Reply.json(map("kxh", parts[1], "subjectTime", code,
                "subjectTimeStr", "第" + week + "周,星期" + (School.day(code) + 1) + ",第" + School.slot(code)
                        + "节",
                "week", week, "buttonMap", buttons, "greatFlag", greats, "ids", ids,
                "subjectInfoMap", map("jsh", s.teacher, "kch", parts[0], "subjectDifficultPoint", "",
                        "subjectKeyPoint", "", "subjectName", s.name, "subjectPlace", s.room,
                        "teacherContact", t == null ? "" : t.phone,
                        "teacherInfo", t == null ? "" : t.name + " " + t.title, "weekRange", s.weekText,
                        "xh", user, "xnxq", school.termId)));
    }

    // ---- class interaction ----

    private boolean member(String user, String classId) {
        School.Section s = school.sections.get(classId);
        return s != null && !user.isEmpty() && (School.enrolled(s, user) || key(s.teacher).equals(key(user)));
    }

    /** The groups of the sections the user attends or teaches. */
    private Reply groups(Req req) {
        List<Object> list = new ArrayList<>();
        for (School.Group g : school.seed.groups()) {
            if (member(req.p("studentId"), g.classId())) {
                list.add(map("classId", g.classId(), "className", g.className()));
            }
        }
        return Reply.json(map("data", list));
    }

    private String imageUrl(School.Question q) {
        return q.hasImage() ? school.imageUrl(server.baseUrl(), q.image()) : "";
    }

    private String times(School.Question q) {
        return school.pastTime(q.daysAgo(), q.at()).format(MINUTE);
    }

    private List<School.Question> newestFirst(List<School.Question> list) {
        list.sort(Comparator.comparing((School.Question q) -> school.pastTime(q.daysAgo(), q.at())).reversed()
                .thenComparing(q -> -q.id()));
        return list;
    }

    /** A question as this student sees it: 0 new, 1 answered and open, 2 expired, 3 right, 4 wrong. */
    private Map<String, Object> studentView(School.Question q, String student) {
        String mine = school.answers.get(q.id()).getOrDefault(key(student), "");
        String status = q.open() ? (mine.isEmpty() ? "0" : "1")
                : mine.isEmpty() ? "2" : mine.equals(q.answer()) ? "3" : "4";
        return map("questionId", q.id(), "content", q.content(), "options", q.options(), "url", imageUrl(q),
                "correctAnswer", q.open() ? "" : q.answer(), "yourAnswer", mine, "status", status, "times", times(q));
    }

    /** The questions of one group, newest first. */
    private Reply groupQuestions(Req req) {
        String student = req.p("studentId");
        List<School.Question> list = new ArrayList<>();
        if (member(student, req.p("classId"))) {
            questions.values().stream().filter(q -> q.classId().equals(req.p("classId"))).forEach(list::add);
        }
        List<Object> page = new ArrayList<>();
        int from = Math.max(0, parseInt(req.p("currentpage"), 0)) * QUESTION_PAGE;
        newestFirst(list).stream().skip(from).limit(QUESTION_PAGE).forEach(q -> page.add(studentView(q, student)));
        return Reply.json(map("data", page));
    }

    /** A student's answer to an open question, once. */
    private Reply answer(Req req) {
        School.Question q = questions.get(parseInt(req.p("questionId"), -1));
        String student = req.p("studentId");
        String choice = req.p("answer").toUpperCase();
        if (q == null || school.user(student, "1") == null || !member(student, q.classId())) {
            return Reply.json(map("code", "0", "msg", "题目不存在"));
        }
        if (!List.of("A", "B", "C", "D").contains(choice)) {
            return Reply.json(map("code", "0", "msg", "请选择答案"));
        }
        String earlier = school.answers.get(q.id()).get(key(student));
        if (earlier != null) {
            return Reply.json(earlier.equals(choice) ? map("code", "1", "msg", "提交成功")
                    : map("code", "0", "msg", "已经作答"));
        }
        if (!q.open()) {
            return Reply.json(map("code", "0", "msg", "答题已结束"));
        }
        school.answers.get(q.id()).put(key(student), choice);
        return Reply.json(map("code", "1", "msg", "提交成功"));
    }

    /** One question's state for a student (data[0] is always present on 200). */
    private Reply oneQuestion(Req req) {
        School.Question q = questions.get(parseInt(req.p("historyId"), -1));
        if (q == null || !member(req.p("studentId"), q.classId())) {
            return Reply.error(404, "题目不存在");
        }
        return Reply.json(map("data", List.of(studentView(q, req.p("studentId")))));
    }

    /** A page of the teacher's questions, optionally for one section. */
    private Reply questionHistory(Req req) {
        School.User t = school.user(req.p("userId"), "2");
        if (t == null) {
            return Reply.json(map("ret", 1, "msg", "用户不存在"));
        }
        List<School.Question> list = new ArrayList<>();
        for (School.Question q : questions.values()) {
            School.Section s = school.sections.get(q.classId());
            if (s != null && key(s.teacher).equals(key(t.id))
                    && (req.p("subjectId").isEmpty() || req.p("subjectId").equals(q.classId()))) {
                list.add(q);
            }
        }
        List<Object> page = new ArrayList<>();
        int from = Math.max(0, parseInt(req.p("currentpage"), 0)) * HISTORY_PAGE;
        newestFirst(list).stream().skip(from).limit(HISTORY_PAGE).forEach(q -> page.add(map("id", q.id(),
                "correctAnswer", q.answer(), "options", q.options(), "content", q.content(), "times", times(q),
                "url", imageUrl(q))));
        return Reply.json(map("data", page));
    }

    /** How many chose each option, and how many answered. */
    private Reply questionResult(Req req) {
        School.Question q = questions.get(parseInt(req.p("historyId"), -1));
        if (q == null) {
            return Reply.json(map("ret", 1, "msg", "题目不存在"));
        }
        int[] counts = new int[4];
        school.answers.get(q.id()).values().forEach(a -> counts[a.charAt(0) - 'A']++);
        return Reply.json(map("data", List.of(map("result", q.answer(), "SelcetA", String.valueOf(counts[0]),
                "SelcetB", String.valueOf(counts[1]), "SelcetC", String.valueOf(counts[2]),
                "SelcetD", String.valueOf(counts[3]),
                "allPerson", String.valueOf(school.answers.get(q.id()).size())))));
    }

    // ---- pushes, version, package ----

    /** Push history for a tag, newest first, five a page; [] past the end. */
    private Reply pushes(Req req) {
        String tag = req.p("tag");
        List<School.Push> list = new ArrayList<>();
        for (School.Push p : school.seed.pushes()) {
            if (tag.isEmpty() || "all".equals(p.tag()) || tag.equals(p.tag())) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((School.Push p) -> school.pastTime(p.daysAgo(), p.at())).reversed());
        int page = Math.max(1, parseInt(req.p("page"), 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * PUSH_PAGE; i < Math.min(list.size(), page * PUSH_PAGE); i++) {
            School.Push p = list.get(i);
            rows.add(map("messageTitle", p.title(), "rownum", String.valueOf(i + 1),
                    "pushTime", school.pastTime(p.daysAgo(), p.at()).format(MINUTE), "messageContent", p.content()));
        }
        return Reply.json(map("perPageNum", PUSH_PAGE, "pageTotal", (list.size() + PUSH_PAGE - 1) / PUSH_PAGE,
                "page", String.valueOf(page), "data", rows));
    }

    /** Served only if a package is placed beside the seed. */
    private Reply apk() {
        byte[] apk = School.resource("/stubserver/TimeTable.apk");
        return apk == null ? Reply.error(404, "没有可下载的安装包")
                : new Reply(200, "application/vnd.android.package-archive", apk);
    }
}
