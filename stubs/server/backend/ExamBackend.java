// Stand-in for the exam app's backend (the real exam server cannot be had): a small working
// replacement on the JDK's HTTP server that serves the paths of ApiService under /api/, from the
// seed data in exam-seed.json beside this file, keeping each student's exam state in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ExamBackend {
    public static final String SEED = "stubs/server/exam-seed.json";

    static class Student { String name, phone, password; }
    static class Course { int id; String name; }
    static class Media { int id, type; String title, url; }
    static class Item { int course, correct; String title; String[] options; }
    static class Exam {
        int id, level, active, time;
        double delta, two;
        String name;
        List<Course> courses;
        List<Media> media;
        List<Item> questions;
    }
    static class Seed { List<Student> students; List<Exam> exams; List<SeedSheet> sheets; }
    static class SeedSheet { int exam; String phone, answers; }

    /** One student's state in one exam: when it started, whether it is finished, the choices by question number. */
    static class Sheet {
        long start = System.currentTimeMillis();
        boolean finished;
        Map<Integer, Integer> answers = new HashMap<>();
    }

    private final Gson gson = new Gson();
    private final Seed seed;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<Integer, Sheet>> sheets = new HashMap<>();
    private final HttpServer server;

    public ExamBackend(int port) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(SEED)), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        for (SeedSheet s : seed.sheets) {
            Sheet sheet = sheet(s.phone, s.exam, true);
            sheet.finished = true;
            for (int n = 1; n <= s.answers.length(); n++)
                sheet.answers.put(n, s.answers.charAt(n - 1) - '0');
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The base URL that RetrofitInstance takes from the maktoob.baseUrl property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The choice a student saved for a question number, 0 for none. */
    public synchronized int answer(String phone, int examid, int number) {
        Sheet sheet = sheet(phone, examid, false);
        return sheet == null ? 0 : sheet.answers.getOrDefault(number, 0);
    }

    private Sheet sheet(String phone, int examid, boolean create) {
        Map<Integer, Sheet> byExam = sheets.computeIfAbsent(phone, p -> new HashMap<>());
        return create ? byExam.computeIfAbsent(examid, e -> new Sheet()) : byExam.get(examid);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        Object reply;
        try {
            reply = route(p, exchange);
        } catch (RuntimeException e) {
            reply = refuse("درخواست نامعتبر است");
        }
        byte[] body = (reply == null ? "not found" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String[] p, HttpExchange exchange) throws IOException {
        String path = String.join("/", p);
        if (path.equals("auth/login"))
            return login(exchange);
        String phone = tokens.get(exchange.getRequestHeaders().getFirst("Token"));
        if (phone == null)
            return refuse("لطفا دوباره وارد شوید");
        if (p.length == 3 && path.startsWith("exam/getexambyid/"))
            return exams(phone, Integer.parseInt(p[2]));
        if (p.length == 5 && path.startsWith("question/sendanswer/"))
            return sendAnswer(phone, Integer.parseInt(p[2]), Integer.parseInt(p[3]), exam(p[4]));
        boolean question = p[0].equals("question") && p.length == 3;
        Exam exam = exam(question ? p[1] : p[p.length - 1]);
        if (exam == null)
            return refuse("آزمون پیدا نشد");
        Sheet sheet = sheet(phone, exam.id, false);
        boolean finished = sheet != null && sheet.finished;
        switch (question ? "question" : path.substring(0, path.lastIndexOf('/'))) {
            case "categoried/allcatefory":
                return ok(exam.courses);
            case "exam/getexaminfo":
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("examid", exam.id);
                info.put("startexam", exam.active == 1 && !finished ? 1 : 0);
                info.put("answer", finished ? 1 : 0);
                info.put("workbook", finished ? 1 : 0);
                return ok(info);
            case "startexam":
                if (exam.active != 1 || finished)
                    return refuse("این آزمون در دسترس نیست");
                long left = secondsLeft(exam, sheet(phone, exam.id, true));
                return left > 0 ? ok(left) : refuse("زمان آزمون به پایان رسیده است");
            case "question":
                if (sheet == null || finished)
                    return refuse("آزمون شروع نشده یا به پایان رسیده است");
                return ok(questions(exam, sheet, Integer.parseInt(p[2]), false));
            case "finishexam":
                if (sheet == null)
                    return refuse("آزمون شروع نشده است");
                sheet.finished = true;
                return ok("آزمون به پایان رسید");
            case "questions/getanswer":
                return finished ? ok(questions(exam, sheet, 0, true)) : refuse("پاسخ‌ها پس از پایان آزمون نمایش داده می‌شوند");
            case "formool":
                Map<String, Object> formool = new LinkedHashMap<>();
                formool.put("delta", exam.delta);
                formool.put("two", exam.two);
                return ok(formool);
            case "report/getworkbook":
                return ok(finished ? workbook(exam, phone) : new ArrayList<>());
            case "media/getmedai":
                return ok(exam.media);
            default:
                return null;
        }
    }

    private Object login(HttpExchange exchange) throws IOException {
        JsonObject body;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = gson.fromJson(reader, JsonObject.class);
        }
        for (Student s : seed.students) {
            if (body != null && s.phone.equals(body.get("username").getAsString()) && s.password.equals(body.get("password").getAsString())) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, s.phone);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("name", s.name);
                data.put("phone", s.phone);
                data.put("password", s.password);
                data.put("token", token);
                return ok(data);
            }
        }
        return refuse("شماره موبایل یا رمز عبور اشتباه است");
    }

    private Object exams(String phone, int level) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Exam exam : seed.exams) {
            if (exam.level != level)
                continue;
            int started = 0;
            for (Map<Integer, Sheet> byExam : sheets.values())
                if (byExam.containsKey(exam.id))
                    started++;
            Sheet mine = sheet(phone, exam.id, false);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", exam.id);
            row.put("name", exam.name);
            row.put("count", started);
            row.put("active", exam.active);
            row.put("workbook", mine != null && mine.finished ? 1 : 0);
            row.put("time", exam.time);
            row.put("courses", exam.courses.size());
            row.put("countquestion", exam.questions.size());
            list.add(row);
        }
        return ok(list);
    }

    private Object sendAnswer(String phone, int number, int choice, Exam exam) {
        Sheet sheet = exam == null ? null : sheet(phone, exam.id, false);
        if (sheet == null || sheet.finished || secondsLeft(exam, sheet) <= 0)
            return refuse("پاسخ ثبت نشد: آزمون در جریان نیست");
        if (number < 1 || number > exam.questions.size() || choice < 0 || choice > 4)
            return refuse("پاسخ نامعتبر است");
        sheet.answers.put(number, choice);
        return ok(choice == 0 ? "پاسخ پاک شد" : "پاسخ ثبت شد");
    }

    /** A course's questions (every question for course 0) with this student's answer, and the right option when asked. */
    private List<Map<String, Object>> questions(Exam exam, Sheet sheet, int course, boolean withCorrect) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int n = 1; n <= exam.questions.size(); n++) {
            Item q = exam.questions.get(n - 1);
            if (course != 0 && q.course != course)
                continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", exam.id * 1000 + n);
            row.put("numberquestion", n);
            row.put("examid", exam.id);
            row.put("Title", q.title);
            row.put("OptionA", q.options[0]);
            row.put("OptionB", q.options[1]);
            row.put("OptionC", q.options[2]);
            row.put("OptionD", q.options[3]);
            row.put("answer", sheet.answers.getOrDefault(n, 0));
            if (withCorrect)
                row.put("correctid", q.correct);
            list.add(row);
        }
        return list;
    }

    /**
     * One row per course and a courseid 0 row for the whole exam, over every student who finished it:
     * percent p = (3 * right - wrong) * 100 / (3 * questions), taraz = 5000 + 1000 * (p - mean) / sd
     * (5000 where sd is 0), rank = 1 + the number of those students with a higher taraz.
     */
    private List<Map<String, Object>> workbook(Exam exam, String phone) {
        List<String> finishers = new ArrayList<>();
        for (Map.Entry<String, Map<Integer, Sheet>> e : sheets.entrySet()) {
            Sheet s = e.getValue().get(exam.id);
            if (s != null && s.finished)
                finishers.add(e.getKey());
        }
        List<Course> parts = new ArrayList<>();
        Course whole = new Course();
        whole.name = "کل آزمون";
        parts.add(whole);
        parts.addAll(exam.courses);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Course c : parts) {
            int[][] counts = new int[finishers.size()][];
            double[] percents = new double[finishers.size()];
            double sum = 0;
            for (int i = 0; i < finishers.size(); i++) {
                counts[i] = count(exam, sheet(finishers.get(i), exam.id, false), c.id);
                int questions = counts[i][0] + counts[i][1] + counts[i][2];
                percents[i] = (3.0 * counts[i][0] - counts[i][1]) * 100 / (3.0 * questions);
                sum += percents[i];
            }
            double mean = sum / finishers.size(), squares = 0;
            for (double p : percents)
                squares += (p - mean) * (p - mean);
            double sd = Math.sqrt(squares / finishers.size());
            int[] taraz = new int[finishers.size()];
            for (int i = 0; i < taraz.length; i++)
                taraz[i] = sd == 0 ? 5000 : (int) Math.round(5000 + 1000 * (percents[i] - mean) / sd);
            int me = finishers.indexOf(phone);
            int rank = 1;
            for (int t : taraz)
                if (t > taraz[me])
                    rank++;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("courseid", c.id);
            row.put("name", c.name);
            row.put("truea", counts[me][0]);
            row.put("falsea", counts[me][1]);
            row.put("emptyaa", counts[me][2]);
            row.put("taraz", taraz[me]);
            row.put("rank", rank);
            rows.add(row);
        }
        return rows;
    }

    /** right, wrong and empty answers of a sheet in one course, or in the whole exam for course 0. */
    private int[] count(Exam exam, Sheet sheet, int course) {
        int[] c = new int[3];
        for (int n = 1; n <= exam.questions.size(); n++) {
            Item q = exam.questions.get(n - 1);
            if (course != 0 && q.course != course)
                continue;
            int a = sheet.answers.getOrDefault(n, 0);
            c[a == 0 ? 2 : a == q.correct ? 0 : 1]++;
        }
        return c;
    }

    private long secondsLeft(Exam exam, Sheet sheet) {
        return exam.time - (System.currentTimeMillis() - sheet.start) / 1000;
    }

    private Exam exam(String id) {
        for (Exam exam : seed.exams)
            if (String.valueOf(exam.id).equals(id))
                return exam;
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", true);
        reply.put("message", "");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> refuse(String reason) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", false);
        reply.put("message", reason);
        reply.put("data", reason);
        return reply;
    }
}
