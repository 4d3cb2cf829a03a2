// Stands in for the app's API server: every ApiService endpoint, state in memory, and the media it links to.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ApiServer {
    private static final Gson GSON = new Gson();
    private static final String VIDEO = "lecture.mp4", PDF = "notes.pdf";

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> groups = List.of("Class 11", "Class 12");
    private final List<Pkg> packages = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int lastTxn = 0;

    interface Route { Object answer(Request r); }

    record Upload(byte[] data, String type, String fileName) {}

    static class Request {
        final Map<String, String> params = new HashMap<>();
        String host;
        Upload file;
        String get(String key) { return params.getOrDefault(key, ""); }
    }

    static class Video {
        final String id, title, description;
        Video(String id, String title, String description) { this.id = id; this.title = title; this.description = description; }
    }

    static class Chapter {
        final String name;
        final List<Video> videos = new ArrayList<>();
        Chapter(String name) { this.name = name; }
    }

    static class Subject {
        final String id, name;
        final List<Chapter> chapters = new ArrayList<>();
        Subject(String id, String name) { this.id = id; this.name = name; }
    }

    static class Pkg {
        String id, name, amount, description, group;
        int months;
        final List<Subject> subjects = new ArrayList<>();
    }

    // Field names are the JSON keys of TransactionModel.
    static class Txn {
        String transactionId, status, PakegId, PakegNmae, PakegAmount, date;
        transient String paymentId;
    }

    static class Account {
        final Map<String, String> user = new LinkedHashMap<>();
        String group;
        final Map<String, String> packageStatus = new HashMap<>();
        final Map<String, LocalDate> since = new HashMap<>();
        final Set<String> watched = new HashSet<>();
        final List<Txn> txns = new ArrayList<>();
        final List<String> notifications = new ArrayList<>();
        String id() { return user.get("id"); }
    }

    private ApiServer(int port) throws IOException {
        seed();
        routes.put("POST create_account", this::createAccount);
        routes.put("GET GetClassgroup", r -> groups.stream().map(g -> map("groupName", g)).collect(Collectors.toList()));
        routes.put("POST login", this::login);
        routes.put("GET profile", this::profile);
        routes.put("GET AllGetPackeg", r -> packageRows(r, account(r.get("student_id")), null));
        routes.put("POST GetPackeg", r -> {
            Account a = account(r.get("student_id"));
            return a == null ? List.of() : packageRows(r, a, a.group);
        });
        routes.put("GET getpackeg_bystudent", this::myPackages);
        routes.put("GET GetClasslecture1", this::lectures);
        routes.put("GET buy_package", this::buyPackage);
        routes.put("POST watching_video", this::watchingVideo);
        routes.put("POST profile_pic_update", this::profilePic);
        routes.put("GET get_demo_video", r -> subjectRows(r, true));
        routes.put("GET get_PackageSubject", r -> subjectRows(r, false));
        routes.put("GET fetch_banner", r -> List.of("banner1.png", "banner2.png", "banner3.png").stream()
                .map(b -> map("Banner_Image", url(r, b))).collect(Collectors.toList()));
        routes.put("GET forget_pass_link_generate", this::forgotPassword);
        routes.put("GET notification", r -> {
            Account a = account(r.get("student_id"));
            return a == null ? List.of() : a.notifications.stream().map(m -> map("message", m)).collect(Collectors.toList());
        });
        routes.put("GET GetTransection", r -> {
            Account a = account(r.get("student_id"));
            return a == null ? List.of() : a.txns;
        });
        routes.put("POST PayNow", this::payNow);
        routes.put("POST PaymentStatus", this::paymentStatus);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + server.baseUrl());
    }

    // ---- seed data

    private void seed() {
        addPackage("1", "Science Starter", "499", 6, "Physics and chemistry for class 11", "Class 11", "11", "Physics", "12", "Chemistry");
        addPackage("2", "Maths Plus", "799", 12, "Algebra and geometry for class 11", "Class 11", "21", "Algebra", "22", "Geometry");
        addPackage("3", "Biology Prep", "999", 12, "Botany and zoology for class 12", "Class 12", "31", "Botany", "32", "Zoology");
        Account a = addAccount("Test Student", "student@example.com", "9876543210", "2006-04-12", "Pune", "Maharashtra",
                "12 Station Road", "secret", "Class 11", "admin");
        LocalDate paid = LocalDate.now().minusDays(30);
        a.packageStatus.put("1", "2");
        a.since.put("1", paid);
        a.packageStatus.put("3", "0");
        Txn t = addTxn(a, pkg("1"), paid);
        t.status = "Success";
        t.paymentId = "pay_seed_1";
        a.notifications.add("Welcome to your classes");
        a.notifications.add("New lectures added to Science Starter");
    }

    private void addPackage(String id, String name, String amount, int months, String description, String group, String... subjects) {
        Pkg p = new Pkg();
        p.id = id;
        p.name = name;
        p.amount = amount;
        p.months = months;
        p.description = description;
        p.group = group;
        for (int i = 0; i < subjects.length; i += 2) {
            Subject s = new Subject(subjects[i], subjects[i + 1]);
            for (int c = 1; c <= 2; c++) {
                Chapter ch = new Chapter(s.name + " chapter " + c);
                for (int v = 1; v <= 2; v++) {
                    ch.videos.add(new Video("vid-" + s.id + c + v, s.name + " lecture " + c + "." + v,
                            "Lecture " + v + " of " + ch.name));
                }
                s.chapters.add(ch);
            }
            p.subjects.add(s);
        }
        packages.add(p);
    }

    private Account addAccount(String name, String email, String contact, String dob, String city, String state,
                               String address, String password, String group, String createdBy) {
        Account a = new Account();
        String today = LocalDate.now().toString();
        a.group = group;
        String[] fields = {"id", String.valueOf(accounts.size() + 1), "stu_name", name, "stu_email", email,
                "stu_con_no", contact, "stu_dob", dob, "stu_class_id", String.valueOf(groups.indexOf(group) + 1),
                "stu_city", city, "stu_state", state, "stu_address", address, "stu_password", password,
                "creating_date", today, "update_date", today, "created_by", createdBy, "update_by", createdBy,
                "status", "1", "profile_path", "profile.png"};
        for (int i = 0; i < fields.length; i += 2) a.user.put(fields[i], fields[i + 1]);
        accounts.add(a);
        return a;
    }

    private Txn addTxn(Account a, Pkg p, LocalDate date) {
        Txn t = new Txn();
        t.transactionId = String.valueOf(++lastTxn);
        t.status = "Pending";
        t.PakegId = p.id;
        t.PakegNmae = p.name;
        t.PakegAmount = p.amount;
        t.date = date.toString();
        a.txns.add(t);
        return t;
    }

    // ---- endpoints

    private Object createAccount(Request r) {
        if (accounts.stream().anyMatch(a -> a.user.get("stu_email").equalsIgnoreCase(r.get("email")))) {
            return map("status", false, "msg", "Email already registered");
        }
        if (!groups.contains(r.get("ClassGroup"))) return map("status", false, "msg", "Unknown class group");
        addAccount(r.get("fname"), r.get("email"), r.get("MobileNo"), r.get("DOBTxt"), r.get("CityTxt"), r.get("StateTxt"),
                r.get("Addresstxt"), r.get("passwordTxt"), r.get("ClassGroup"), "self");
        return map("status", true, "msg", "Account created, please log in");
    }

    private Object login(Request r) {
        Account a = accounts.stream().filter(x -> x.user.get("stu_email").equalsIgnoreCase(r.get("username"))
                && x.user.get("stu_password").equals(r.get("password"))).findFirst().orElse(null);
        if (a == null) {
            String text = "Invalid email or password";
            return map("response", text, "status", false, "user_id", "", "API_key", "", "msg", text);
        }
        return map("response", "Login successful", "status", true, "user_id", a.id(),
                "API_key", UUID.randomUUID().toString(), "msg", "Login successful");
    }

    private Object profile(Request r) {
        Account a = account(r.get("id"));
        if (a == null) return List.of();
        Map<String, String> user = new LinkedHashMap<>(a.user);
        user.put("profile_path", url(r, user.get("profile_path")));
        return List.of(user);
    }

    private Object forgotPassword(Request r) {
        boolean known = accounts.stream().anyMatch(a -> a.user.get("stu_con_no").equals(r.get("contact")));
        return map("status", known, "msg", known ? "Reset link sent to " + r.get("contact") : "Contact number not registered");
    }

    private List<Object> packageRows(Request r, Account a, String group) {
        return packages.stream().filter(p -> group == null || p.group.equals(group)).map(p -> map(
                "Packeg_Id", p.id, "Packeg_Name", p.name, "Packeg_Amount", p.amount, "Packeg_duration", p.months + " Months",
                "Packeg_Image", url(r, "package.png"), "Packeg_Discriptio", p.description,
                "Subject_Name", p.subjects.get(0).name, "Subject_Id", p.subjects.get(0).id,
                "status", a == null ? "1" : a.packageStatus.getOrDefault(p.id, "1"))).collect(Collectors.toList());
    }

    private Object myPackages(Request r) {
        Account a = account(r.get("student_id"));
        if (a == null) return List.of();
        return packages.stream().filter(p -> "2".equals(a.packageStatus.get(p.id))).map(p -> map(
                "PackegId", p.id, "SubStarDate", a.since.get(p.id).toString(),
                "SubEndDate", a.since.get(p.id).plusMonths(p.months).toString(), "Packeg_Name", p.name,
                "Packeg_Amount", p.amount, "Packeg_duration", p.months + " Months", "Packeg_Image", url(r, "package.png"),
                "Packeg_Discriptio", p.description)).collect(Collectors.toList());
    }

    // Demo rows add the address of the subject's demo video (first video of its first chapter).
    private Object subjectRows(Request r, boolean demo) {
        Pkg p = pkg(r.get("packeg_id"));
        if (p == null) return List.of();
        return p.subjects.stream().map(s -> {
            Map<String, Object> row = map("Subject_Image", url(r, "subject.png"), "Subject_Name", s.name, "Subject_Id", s.id);
            if (demo) row.put("Demo_video", url(r, VIDEO));
            return row;
        }).collect(Collectors.toList());
    }

    private Object lectures(Request r) {
        String subjectId = r.get("subject_id");
        Pkg p = packages.stream().filter(x -> x.subjects.stream().anyMatch(s -> s.id.equals(subjectId))).findFirst().orElse(null);
        if (p == null) return List.of();
        Account a = account(r.get("student_id"));
        Set<String> watched = a == null ? Set.of() : a.watched;
        List<Subject> ordered = new ArrayList<>(p.subjects);
        ordered.sort((x, y) -> Boolean.compare(!x.id.equals(subjectId), !y.id.equals(subjectId)));
        return ordered.stream().map(s -> map("Subject_Name", s.name, "Subject_Id", s.id, "chapters",
                s.chapters.stream().map(ch -> map("ChapterName", ch.name, "ChapterPdf", url(r, PDF), "video",
                        ch.videos.stream().map(v -> map("VideoTitle", v.title, "VideoDescription", v.description,
                                "video_path", v == s.chapters.get(0).videos.get(0) ? url(r, VIDEO) : v.id,
                                "watched", watched.contains(v.id) ? "1" : "0", "link", url(r, VIDEO),
                                "LecturePdf", url(r, PDF), "ImgThum", url(r, "thumb.png"))).collect(Collectors.toList())))
                        .collect(Collectors.toList()))).collect(Collectors.toList());
    }

    private Object buyPackage(Request r) {
        Account a = account(r.get("student_id"));
        Pkg p = pkg(r.get("package_id"));
        if (a == null || p == null) return map("status", false, "msg", "Unknown package or student");
        if (!"2".equals(a.packageStatus.get(p.id))) a.packageStatus.put(p.id, "0");
        return map("status", true, "msg", "Package request received, payment pending");
    }

    private Object watchingVideo(Request r) {
        Account a = account(r.get("student_id"));
        boolean known = packages.stream().flatMap(p -> p.subjects.stream()).flatMap(s -> s.chapters.stream())
                .flatMap(ch -> ch.videos.stream()).anyMatch(v -> v.id.equals(r.get("video_id")));
        if (a == null || !known) return map("status", false, "msg", "Video not found");
        a.watched.add(r.get("video_id"));
        return map("status", true, "msg", "Video marked as watched");
    }

    private Object profilePic(Request r) {
        Account a = account(r.get("student_id"));
        if (a == null || r.file == null) return map("status", false, "msg", "Student or picture missing");
        int dot = r.file.fileName().lastIndexOf('.');
        String name = "profile-" + (uploads.size() + 1) + (dot < 0 ? "" : r.file.fileName().substring(dot));
        uploads.put(name, r.file);
        a.user.put("profile_path", name);
        a.user.put("update_date", LocalDate.now().toString());
        return map("status", true, "msg", "Profile picture updated");
    }

    private Object payNow(Request r) {
        Account a = account(r.get("student_id"));
        Pkg p = pkg(r.get("packeg_id"));
        if (a == null || p == null) return map("status", "false", "response", "", "ret_id", "", "Error", "Unknown package or student");
        Txn t = addTxn(a, p, LocalDate.now());
        return map("status", "true", "response", "Transaction created", "ret_id", t.transactionId, "Error", "");
    }

    private Object paymentStatus(Request r) {
        Account a = account(r.get("studentid"));
        Txn t = a == null ? null : a.txns.stream().filter(x -> x.transactionId.equals(r.get("transactions_id"))).findFirst().orElse(null);
        if (t == null) return map("status", "false", "response", "", "ret_id", "", "Error", "Transaction not found");
        t.status = "Success";
        t.paymentId = r.get("payment_id");
        a.packageStatus.put(t.PakegId, "2");
        a.since.put(t.PakegId, LocalDate.now());
        return map("status", "true", "response", "Payment successful", "ret_id", t.transactionId, "Error", "");
    }

    // ---- helpers

    private Account account(String id) {
        return accounts.stream().filter(a -> a.id().equals(id)).findFirst().orElse(null);
    }

    private Pkg pkg(String id) {
        return packages.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    private static String url(Request r, String mediaName) {
        return "http://" + r.host + "/media/" + mediaName;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/media/") && ex.getRequestMethod().equals("GET")) {
            String name = path.substring(7);
            byte[] data = media(name);
            if (data == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, mediaType(name), data);
            return;
        }
        Route route = routes.get(ex.getRequestMethod() + " " + path.substring(1));
        if (route == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Request r = new Request();
        r.host = ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port();
        parseForm(ex.getRequestURI().getRawQuery(), r);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceAll("^.*boundary=\"?([^\";]+)\"?.*$", "$1"), r);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(route.answer(r)).getBytes(StandardCharsets.UTF_8));
    }

    private byte[] media(String name) throws IOException {
        Upload u = uploads.get(name);
        if (u != null) return u.data();
        if (!name.matches("[\\w-]+\\.\\w+")) return null;
        try (InputStream in = ApiServer.class.getResourceAsStream("media/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private String mediaType(String name) {
        if (uploads.containsKey(name)) return uploads.get(name).type();
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Request r) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    // Text parts may come JSON-encoded ("1" with quotes, as Retrofit's Gson converter sends them) or plain.
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int pos = indexOf(all, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(all, delimiter, start);
            int headersEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0) return;
            String headers = new String(all, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(all, headersEnd + 4, next);
            Matcher name = NAME.matcher(headers), fileName = FILE_NAME.matcher(headers), type = TYPE.matcher(headers);
            if (fileName.find()) {
                r.file = new Upload(data, type.find() ? type.group(1) : "application/octet-stream", fileName.group(1));
            } else if (name.find()) {
                String value = new String(data, StandardCharsets.UTF_8);
                r.params.put(name.group(1), value.startsWith("\"") ? GSON.fromJson(value, String.class) : value);
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) if (data[i + j] != target[j]) continue outer;
            return i;
        }
        return -1;
    }
}
