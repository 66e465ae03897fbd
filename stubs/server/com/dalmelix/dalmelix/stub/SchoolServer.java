// Stands in for the school's web service, which can't be had here: a small working replacement
// that serves every method the app calls from one data file (stubs/server/demo-data.json).
package com.dalmelix.dalmelix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The school's web service on this machine. Every request is a form POST to .../PAGE.asmx/METHOD
 * and gets {"status", "message", "result": [...]}. A plain list method answers the rows of
 * data[METHOD] whose keys match every posted param that the rows hold; the other methods are worked
 * out below. Changes (read marks, deletions, bus registrations) last while the server runs.
 */
public class SchoolServer {

    private static final String DATA_FILE = "stubs/server/demo-data.json";

    /** Methods that read the rows of another method's table. */
    private static final Map<String, String> TABLES = new HashMap<>();
    /** "No ... Found" messages that the method name does not give (see notFound). */
    private static final Map<String, String> NOT_FOUND = new HashMap<>();

    static {
        TABLES.put("ATTENDANCE_PUNCHING_BYMONTH", "ATTENDANCE_PUNCHING");
        TABLES.put("LOAD_LATE_PRESENT_TIME", "ATTENDANCE_PUNCHING");
        TABLES.put("LOAD_HOLIDAY", "LOAD_HOLIDAYS");
        NOT_FOUND.put("LOAD_ACADEMICYEARS_BYTYPE", "No Academic Year Found");
        NOT_FOUND.put("ATTENDANCE_PUNCHING", "No Punching Details Found");
        NOT_FOUND.put("LOAD_LATE_PRESENT_TIME", "No Time Available!!");
        NOT_FOUND.put("LOAD_PROGRESS_REPORT_MARKS_NEW", "No Marks Found");
        NOT_FOUND.put("LOAD_BUSSETTINGS_STATUS", "No Details Available.");
    }

    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private SchoolServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Loads the data file afresh and serves it on the port (0 = any free port). */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP last sent to this mobile number or email, or null. */
    public String otpFor(String mob) {
        return otps.get(mob);
    }

    /** The live rows of a table (a method's name), for a test that needs other data, e.g. VerCode "121". */
    public JsonArray rows(String table) {
        return data.getAsJsonArray(table);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("School server on http://" + server.http.getAddress().getHostString() + ":" + server.port() + "/ serving " + DATA_FILE);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject reply = answer(method, params);
        byte[] bytes = (reply != null ? reply.toString() : "Unknown method " + method).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply != null ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(reply != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String method, Map<String, String> params) {
        switch (method) {
            case "OTP_GET":
                return otpGet(params.get("Mob"));
            case "OTP_VERIFY":
                String otp = otps.get(String.valueOf(params.get("Mob")));
                if (otp == null || !otp.equals(params.get("OTP"))) {
                    return reply(false, "Invalid OTP", new JsonArray());
                }
                otps.remove(params.get("Mob"));
                return reply(true, "OTP verified", new JsonArray());
            case "LOAD_STUDENTDETAILSFORREG":
                return students(params.get("Mob"));
        }
        if (!signedIn(params)) {
            return reply(false, "Invalid school credentials", new JsonArray());
        }
        switch (method) {
            case "LOAD_NEW_COUNT":
                return newCount(params);
            case "LOAD_ATTENDANCEBYMONTH":
                return attendanceByMonth(params);
            case "LOAD_ATTENDANCESUMMARY":
                return attendanceSummary(params);
            case "LOAD_EXAM_MARKS":
                return examMarks(params);
            case "GET_EXAM_MARK_PRINT_TYPE":
                boolean columns = matching("LOAD_EXAM_MARKS_TYPEWISE", params).size() > 0;
                return reply(true, columns ? "EXAM_TYPE_AS_COLUMN" : "EXAM_TYPE_AS_ROW", new JsonArray());
            case "LOAD_EXAM_MARKS_TYPEWISE":
                return examMarksTypewise(params);
            case "INSERT_READ_EXAM":
                return markRead("LOAD_EXAMS", "ES_IdNo", params, "No Exam Found");
            case "UPDATE_MESSAGE_READ":
                return markRead("LOAD_MESSAGES", "MB_IdNo", params, "No Message Found");
            case "DELETE_MESSAGE":
                return deleteMessage(params);
            case "BUS_REGISTRATION":
                return busRegistration(params);
            default:
                return list(method, params);
        }
    }

    // ---- sign-in ----

    private JsonObject otpGet(String mob) {
        if (findStudents(mob).size() == 0) {
            return reply(false, "This mobile number or email is not registered with the school", new JsonArray());
        }
        String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        otps.put(mob, otp);
        System.out.println("OTP for " + mob + ": " + otp);
        return reply(true, "OTP sent to " + mob, new JsonArray());
    }

    private JsonObject students(String mob) {
        JsonArray found = findStudents(mob);
        return found.size() > 0 ? reply(true, "Success", found)
                : reply(false, "No Students Found", found);
    }

    /** The students registered with this mobile number or email. */
    private JsonArray findStudents(String mob) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("LOAD_STUDENTDETAILSFORREG")) {
            JsonObject row = e.getAsJsonObject();
            if (mob != null && (mob.equals(text(row, "Mob")) || mob.equalsIgnoreCase(text(row, "Email")))) {
                found.add(row);
            }
        }
        return found;
    }

    /** True when Userid and Password are those of a school in LOAD_SCHOOL_INFO. */
    private boolean signedIn(Map<String, String> params) {
        for (JsonElement e : data.getAsJsonArray("LOAD_SCHOOL_INFO")) {
            JsonObject school = e.getAsJsonObject();
            if (text(school, "Userid").equals(params.get("Userid")) && text(school, "Password").equals(params.get("Password"))) {
                return true;
            }
        }
        return false;
    }

    // ---- plain lists ----

    private JsonObject list(String method, Map<String, String> params) {
        String table = TABLES.getOrDefault(method, method);
        if (!data.has(table)) {
            return null;
        }
        JsonArray rows = matching(table, params);
        return rows.size() > 0 ? reply(true, "Success", rows) : reply(false, notFound(method), rows);
    }

    /** The rows of the table whose keys match every posted param that they hold. */
    private JsonArray matching(String table, Map<String, String> params) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (row.has(param.getKey()) && !text(row, param.getKey()).equals(param.getValue())) {
                    match = false;
                }
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /** "No Marks Found" for LOAD_EXAM_MARKS, "No Fee Terms Found" for LOAD_FEE_TERMS, ... */
    private static String notFound(String method) {
        if (NOT_FOUND.containsKey(method)) {
            return NOT_FOUND.get(method);
        }
        if (method.contains("MARK")) {
            return "No Marks Found";
        }
        if (method.contains("ATTENDANCE")) {
            return "No Attendance Found";
        }
        StringBuilder words = new StringBuilder();
        for (String word : method.replaceFirst("^LOAD_", "").split("_")) {
            words.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT)).append(' ');
        }
        return "No " + words + "Found";
    }

    // ---- worked out ----

    private JsonObject newCount(Map<String, String> params) {
        String[][] kinds = {{"NewsCount", "LOAD_NEWS"}, {"ExamCount", "LOAD_EXAMS"}, {"MessageCount", "LOAD_MESSAGES"},
                {"DownloadCount", "LOAD_DOWNLOADS"}, {"ActivityCount", "LOAD_CLASS_ACTIVITY"}, {"LiveClassCount", "LOAD_LIVE_CLASS"}};
        JsonObject counts = new JsonObject();
        for (String[] kind : kinds) {
            int count = 0;
            for (JsonElement e : matching(kind[1], params)) {
                JsonObject row = e.getAsJsonObject();
                if (text(row, "Status").equalsIgnoreCase("New") || text(row, "STATUS").equalsIgnoreCase("New")) {
                    count++;
                }
            }
            counts.addProperty(kind[0], String.valueOf(count));
        }
        return reply(true, "Success", one(counts));
    }

    /** The days of each status in one ATTENDANCE_DAYS row ("P,A,-,H,...": the status of day 1, 2, ...). */
    private static Map<String, List<String>> daysByStatus(JsonObject month) {
        Map<String, List<String>> days = new HashMap<>();
        String[] statuses = text(month, "Days").split(",");
        for (int day = 1; day <= statuses.length; day++) {
            days.computeIfAbsent(statuses[day - 1].trim(), status -> new ArrayList<>()).add(String.valueOf(day));
        }
        return days;
    }

    private static List<String> days(Map<String, List<String>> days, String status) {
        return days.getOrDefault(status, new ArrayList<>());
    }

    private static int count(Map<String, List<String>> days, String... statuses) {
        int count = 0;
        for (String status : statuses) {
            count += days(days, status).size();
        }
        return count;
    }

    private JsonObject attendanceByMonth(Map<String, String> params) {
        JsonArray months = matching("ATTENDANCE_DAYS", params);
        if (months.size() == 0) {
            return reply(false, "No Attendance Found", months);
        }
        Map<String, List<String>> days = daysByStatus(months.get(0).getAsJsonObject());
        int halfDays = count(days, "FN", "AN");
        int sessionDays = count(days, "SESSION");
        JsonObject row = new JsonObject();
        row.addProperty("TotNoWorkingDays", String.valueOf(count(days, "P", "A", "LP", "FN", "AN", "SESSION")));
        row.addProperty("PresentDaysCount", String.valueOf(count(days, "P", "LP", "SESSION")));
        row.addProperty("Presentdates", String.join(",", days(days, "P")));
        row.addProperty("NoAbsentDays", String.valueOf(count(days, "A")));
        row.addProperty("AbsentDate", String.join(",", days(days, "A")));
        row.addProperty("NoLatePresentDays", String.valueOf(count(days, "LP")));
        row.addProperty("LatePresentdates", String.join(",", days(days, "LP")));
        row.addProperty("HoliDaysCount", String.valueOf(count(days, "H")));
        row.addProperty("HoliDays", String.join(",", days(days, "H")));
        row.addProperty("HalfDays", halfDays > 0 ? String.valueOf(halfDays) : "");
        row.addProperty("ForeNoondates", String.join(",", days(days, "FN")));
        row.addProperty("AfterNoondates", String.join(",", days(days, "AN")));
        row.addProperty("SessionAttendanceDaysCount", sessionDays > 0 ? String.valueOf(sessionDays) : "");
        row.addProperty("SessionAttendanceDays", String.join(",", days(days, "SESSION")));
        return reply(true, "Success", one(row));
    }

    /** A row per month of the academic year; a half day (FN, AN) is half present, half absent. */
    private JsonObject attendanceSummary(Map<String, String> params) {
        JsonArray summary = new JsonArray();
        for (JsonElement e : matching("ATTENDANCE_DAYS", params)) {
            JsonObject month = e.getAsJsonObject();
            Map<String, List<String>> days = daysByStatus(month);
            double half = count(days, "FN", "AN") / 2.0;
            JsonObject row = new JsonObject();
            row.addProperty("Month", text(month, "Month") + " " + text(month, "Year"));
            row.addProperty("WorkingDays", String.valueOf(count(days, "P", "A", "LP", "FN", "AN", "SESSION")));
            row.addProperty("PresentDays", number(count(days, "P", "LP", "SESSION") + half));
            row.addProperty("AbsentDays", number(count(days, "A") + half));
            summary.add(row);
        }
        return summary.size() > 0 ? reply(true, "Success", summary) : reply(false, "No Attendance Found", summary);
    }

    /** The subject rows and a TOTAL row summed from them. */
    private JsonObject examMarks(Map<String, String> params) {
        JsonArray rows = matching("LOAD_EXAM_MARKS", params).deepCopy();
        if (rows.size() == 0) {
            return reply(false, "No Marks Found", rows);
        }
        double scored = 0, max = 0;
        for (JsonElement e : rows) {
            scored += mark(text(e.getAsJsonObject(), "ME_MarksScored"));
            max += mark(text(e.getAsJsonObject(), "ESS_MaxMark"));
        }
        JsonObject total = new JsonObject();
        total.addProperty("SS_SubCode", "TOTAL");
        total.addProperty("SS_SubName", "TOTAL");
        total.addProperty("ET_ExamTypeDescription", "THEORY");
        total.addProperty("ESS_MaxMark", number(max));
        total.addProperty("ME_MarksScored", String.format(Locale.ROOT, "%.2f", scored));
        total.addProperty("ME_Grade", grade(scored, max));
        total.addProperty("TopMark", "");
        rows.add(total);
        return reply(true, "Success", rows);
    }

    /** A header row naming the exam types (EXAM_TYPE_HEADERS), the subject rows, then their TOTAL. */
    private JsonObject examMarksTypewise(Map<String, String> params) {
        JsonArray rows = matching("LOAD_EXAM_MARKS_TYPEWISE", params).deepCopy();
        if (rows.size() == 0) {
            return reply(false, "No Marks Found", rows);
        }
        JsonArray headers = matching("EXAM_TYPE_HEADERS", params);
        JsonObject header = headers.size() > 0 ? headers.get(0).getAsJsonObject().deepCopy() : new JsonObject();
        header.addProperty("SubName", "Subject");
        header.addProperty("TotalScored", "Total");
        header.addProperty("Grade", "Grade");
        JsonObject total = new JsonObject();
        total.addProperty("SubName", "TOTAL");
        total.addProperty("SubCode", "TOTAL");
        for (String key : new String[]{"Type1", "TypeMax1", "Type2", "TypeMax2", "Type3", "TypeMax3", "TotalScored", "TotalMark"}) {
            double sum = 0;
            boolean any = false;
            for (JsonElement e : rows) {
                String value = text(e.getAsJsonObject(), key);
                any |= !value.isEmpty();
                sum += mark(value);
            }
            boolean isMax = key.startsWith("TypeMax") || key.equals("TotalMark");
            total.addProperty(key, !any ? "" : isMax ? number(sum) : String.format(Locale.ROOT, "%.2f", sum));
        }
        total.addProperty("Grade", grade(mark(text(total, "TotalScored")), mark(text(total, "TotalMark"))));
        rows.add(total);
        JsonArray result = one(header);
        result.addAll(rows);
        return reply(true, "Success", result);
    }

    /** Sets Status "Read" on the rows of the table that the posted id (and the other params) pick. */
    private JsonObject markRead(String table, String idKey, Map<String, String> params, String notFound) {
        JsonArray rows = params.containsKey(idKey) ? matching(table, params) : new JsonArray();
        for (JsonElement e : rows) {
            e.getAsJsonObject().addProperty("Status", "Read");
        }
        return rows.size() > 0 ? reply(true, "Success", new JsonArray()) : reply(false, notFound, new JsonArray());
    }

    private JsonObject deleteMessage(Map<String, String> params) {
        int removed = 0;
        Iterator<JsonElement> rows = data.getAsJsonArray("LOAD_MESSAGES").iterator();
        while (rows.hasNext()) {
            if (text(rows.next().getAsJsonObject(), "MB_IdNo").equals(params.get("MB_IdNo"))) {
                rows.remove();
                removed++;
            }
        }
        return removed > 0 ? reply(true, "Message Deleted Successfully.", new JsonArray())
                : reply(false, "No Message Found", new JsonArray());
    }

    /** Records the bus point in the student's LOAD_BUSSETTINGS_STATUS row while registration is open. */
    private JsonObject busRegistration(Map<String, String> params) {
        JsonArray points = params.containsKey("BP_IdNo") ? matching("LOAD_BUS_POINTS", params) : new JsonArray();
        JsonArray settings = matching("LOAD_BUSSETTINGS_STATUS", params);
        if (points.size() == 0) {
            return reply(false, "No such bus point", new JsonArray());
        }
        if (settings.size() == 0 || !text(settings.get(0).getAsJsonObject(), "BusRegistration").equals("Yes")) {
            return reply(false, "Bus registration is closed", new JsonArray());
        }
        JsonObject point = points.get(0).getAsJsonObject();
        JsonObject status = settings.get(0).getAsJsonObject();
        status.addProperty("BusRegistration", "No");
        status.addProperty("BusDetails", text(point, "Route") + "#" + text(point, "Point") + "#" + text(point, "Type")
                + "#" + text(point, "MorningTime") + "#" + text(point, "EveningTime"));
        return reply(true, "Registered for " + text(point, "Point") + " (" + text(point, "Route") + ")", new JsonArray());
    }

    // ---- helpers ----

    private static JsonObject reply(boolean status, String message, JsonArray result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("result", result);
        return reply;
    }

    private static JsonArray one(JsonObject row) {
        JsonArray array = new JsonArray();
        array.add(row);
        return array;
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A mark as a number; "AB" and other text count 0. */
    private static double mark(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 12.0 -> "12", 12.5 -> "12.5". */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String grade(double scored, double max) {
        double percent = max > 0 ? scored * 100 / max : 0;
        String[] grades = {"A1", "A2", "B1", "B2", "C1", "C2", "D"};
        double[] floors = {90, 80, 70, 60, 50, 40, 33};
        for (int i = 0; i < floors.length; i++) {
            if (percent >= floors[i]) {
                return grades[i];
            }
        }
        return "E";
    }
}
