/*
 * BackendStub: a stand-in for the app's backend, for local runs and tests. It answers every endpoint
 * of the app's ApiService on 127.0.0.1 from its own in-memory state, seeded at start from the JSON
 * files of the data directory (system property stub.data, default stubs/data); nothing is written back.
 *
 * Demo user (stubs/data/users.json keeps only its salt and SHA-256 hash):
 *   mobile 09121234567, password demo1234, name "کاربر نمونه", province 1 (تهران), city 1 (تهران).
 *
 * Run alone: java -cp <classes>:<gson.jar> stub.BackendStub [port]   (default port 8765)
 * OTP codes are printed on the console, as an SMS gateway would send them.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int PER_PAGE = 10;
    private static final long OTP_LIFETIME_MS = 180_000;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // Average temperature of each Solar Hijri month, the base of the weather stand-in.
    private static final int[] MONTH_TEMPS = {18, 24, 30, 34, 34, 30, 23, 16, 10, 6, 8, 13};
    private static final String[][] CONDITIONS = {{"day.svg", "آفتابی"}, {"cloudy.svg", "ابری"},
            {"rainy-1.svg", "بارانی"}, {"thunder.svg", "رعد و برق"}};
    private static final Pattern CITIES = Pattern.compile("/v1/provinces/(\\d+)/cities");
    private static final Pattern TICKET = Pattern.compile("/v1/android/tickets/(\\d+)(/reply)?");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // phone -> user record
    private final Map<String, String> tokens = new HashMap<>();            // bearer token -> phone
    private final Map<String, Otp> otps = new HashMap<>();                 // phone -> last code sent
    private final JsonArray provinces;                                     // each with its cities
    private final JsonObject version;
    private final JsonObject cars;
    private final List<JsonObject> announcements = new ArrayList<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private int nextTicketId = 1;
    private int nextReplyId = 1;
    private boolean carsAvailable = true;
    private HttpServer server;
    private ExecutorService pool;

    private static final class Otp {
        String code;
        String mode;
        long expiresAt;
        boolean verified;
    }

    private static final class Ticket {
        int id;
        String owner;
        String subject;
        String message;
        String status = "open";
        String createdAt;
        String filePath;
        final List<JsonObject> replies = new ArrayList<>();
    }

    /** A status code and its JSON body. */
    private record Reply(int code, JsonElement body) {
    }

    private BackendStub(Path dataDir) throws IOException {
        for (JsonElement u : read(dataDir, "users.json").getAsJsonArray()) {
            users.put(u.getAsJsonObject().get("phone").getAsString(), u.getAsJsonObject());
        }
        provinces = read(dataDir, "provinces.json").getAsJsonArray();
        version = read(dataDir, "version.json").getAsJsonObject();
        cars = read(dataDir, "cars.json").getAsJsonObject();
        for (JsonElement a : read(dataDir, "announcements.json").getAsJsonArray()) {
            announcements.add(a.getAsJsonObject());
        }
        // Newest first, as the backend lists them.
        announcements.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
    }

    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub(Paths.get(System.getProperty("stub.data", "stubs/data")));
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        stub.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.pool);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Backend stub listening on http://127.0.0.1:" + port + "/");
    }

    // ---- test hooks ----

    public synchronized String lastOtp(String phone) {
        Otp otp = otps.get(phone);
        return otp == null ? null : otp.code;
    }

    public synchronized void setAppVersion(String appVersion) {
        version.addProperty("app_version", appVersion);
    }

    public synchronized void setDataVersion(int dataVersion) {
        version.addProperty("data_version", dataVersion);
    }

    public synchronized void setYear(int year) {
        version.addProperty("year", year);
    }

    /** Forgets every token, so the next authorised call answers 401. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** false makes the car download answer 503. */
    public synchronized void setCarsAvailable(boolean available) {
        carsAvailable = available;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(ex, body);
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, message(e.toString()));
        }
        byte[] bytes = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // An exact length, so the app can show real download progress.
        ex.sendResponseHeaders(reply.code(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange ex, byte[] body) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String key = method + " " + path;
        switch (key) {
            case "POST /v1/auth/android-login": return login(json(body));
            case "POST /v1/auth/check-user": return checkUser(json(body));
            case "POST /v1/auth/send-otp": return sendOtp(json(body));
            case "POST /v1/auth/verify-otp": return verifyOtp(json(body));
            case "POST /v1/auth/complete-registration": return register(json(body));
            case "POST /v1/auth/reset-password-android": return resetPassword(json(body));
            case "GET /v1/provinces": return provinceList();
            default: break;
        }
        Matcher cities = CITIES.matcher(path);
        if (method.equals("GET") && cities.matches()) {
            return cityList(Integer.parseInt(cities.group(1)));
        }
        if (!path.startsWith("/v1/android/")) {
            return new Reply(404, message("مسیر یافت نشد: " + key));
        }

        // Every android endpoint needs a known bearer token.
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String phone = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? tokens.get(auth.substring(7).trim()) : null;
        JsonObject user = phone == null ? null : users.get(phone);
        if (user == null) {
            return new Reply(401, message("Unauthenticated."));
        }
        int page = page(ex.getRequestURI().getRawQuery());
        switch (key) {
            case "GET /v1/android/date": return new Reply(200, today());
            case "GET /v1/android/weather": return weather(user);
            case "GET /v1/android/app/version": return ok(version.deepCopy());
            case "GET /v1/android/cars/all-data": return allCars();
            case "GET /v1/android/tickets/announcements": return ok(paged(announcements, page));
            case "GET /v1/android/tickets": return ticketList(phone, page);
            case "POST /v1/android/tickets": return createTicket(user, multipart(ex, body));
            default: break;
        }
        Matcher ticket = TICKET.matcher(path);
        if (ticket.matches()) {
            int id = Integer.parseInt(ticket.group(1));
            if (ticket.group(2) == null && method.equals("GET")) return ticketDetail(phone, id);
            if (ticket.group(2) != null && method.equals("POST")) return replyTicket(user, id, multipart(ex, body));
        }
        return new Reply(404, message("مسیر یافت نشد: " + key));
    }

    // ---- auth ----

    private Reply login(JsonObject req) {
        if (str(req, "phone").isEmpty() || str(req, "password").isEmpty() || str(req, "device_name").isEmpty()) {
            return new Reply(422, message("phone, password و device_name الزامی است"));
        }
        JsonObject user = users.get(str(req, "phone"));
        if (user == null || !hash(user.get("salt").getAsString(), str(req, "password")).equals(user.get("hash").getAsString())) {
            return new Reply(401, message("شماره موبایل یا رمز عبور اشتباه است"));
        }
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        String token = HexFormat.of().formatHex(raw);
        tokens.put(token, str(req, "phone"));
        JsonObject info = new JsonObject();
        info.add("username", user.get("username"));
        info.add("user_type", user.get("user_type"));
        JsonObject res = new JsonObject();
        res.addProperty("token", token);
        res.addProperty("message", "ورود موفق");
        res.add("user", info);
        return new Reply(200, res);
    }

    private Reply checkUser(JsonObject req) {
        boolean exists = users.containsKey(str(req, "phone"));
        JsonObject res = result(true, exists ? "این شماره قبلاً ثبت‌نام کرده است" : "شماره ثبت نشده است");
        res.addProperty("exists", exists);
        return new Reply(200, res);
    }

    private Reply sendOtp(JsonObject req) {
        String phone = str(req, "phone");
        String mode = req.has("mode") ? str(req, "mode") : "register";
        if (phone.isEmpty()) return new Reply(422, result(false, "شماره موبایل الزامی است"));
        boolean exists = users.containsKey(phone);
        if (mode.equals("forgot") && !exists) return new Reply(404, result(false, "کاربری با این شماره یافت نشد"));
        if (!mode.equals("forgot") && exists) return new Reply(422, result(false, "این شماره قبلاً ثبت‌نام کرده است"));
        Otp otp = new Otp();
        otp.code = String.valueOf(10000 + random.nextInt(90000));
        otp.mode = mode;
        otp.expiresAt = System.currentTimeMillis() + OTP_LIFETIME_MS;
        otps.put(phone, otp);
        System.out.println("OTP for " + phone + ": " + otp.code);
        return new Reply(200, result(true, "کد تایید ارسال شد"));
    }

    private Reply verifyOtp(JsonObject req) {
        Otp otp = otps.get(str(req, "phone"));
        if (otp == null || System.currentTimeMillis() > otp.expiresAt || !otp.code.equals(str(req, "code"))) {
            return new Reply(422, result(false, "کد وارد شده اشتباه یا منقضی شده است"));
        }
        otp.verified = true;
        return new Reply(200, result(true, "کد تایید شد"));
    }

    private Reply register(JsonObject req) {
        String phone = str(req, "phone");
        for (String k : new String[]{"phone", "username", "province_id", "city_id", "registration_source", "password"}) {
            if (str(req, k).isEmpty()) return new Reply(422, result(false, "فیلد " + k + " الزامی است"));
        }
        if (!req.has("user_type")) return new Reply(422, result(false, "فیلد user_type الزامی است"));
        Otp otp = otps.get(phone);
        if (otp == null || !otp.verified || otp.mode.equals("forgot")) {
            return new Reply(403, result(false, "شماره موبایل تایید نشده است"));
        }
        if (!str(req, "password").equals(str(req, "password_confirmation"))) {
            return new Reply(422, result(false, "رمز عبور و تکرار آن یکسان نیستند"));
        }
        if (users.containsKey(phone)) return new Reply(422, result(false, "این شماره قبلاً ثبت‌نام کرده است"));
        int provinceId = req.get("province_id").getAsInt();
        int cityId = req.get("city_id").getAsInt();
        JsonObject city = city(cityId);
        if (city == null || city.get("provinces_id").getAsInt() != provinceId) {
            return new Reply(422, result(false, "استان یا شهر نامعتبر است"));
        }
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("username", str(req, "username"));
        user.addProperty("province_id", provinceId);
        user.addProperty("city_id", cityId);
        user.addProperty("user_type", str(req, "user_type").isEmpty() ? "client" : str(req, "user_type"));
        setPassword(user, str(req, "password"));
        users.put(phone, user);
        otps.remove(phone);
        return new Reply(200, result(true, "ثبت‌نام با موفقیت انجام شد"));
    }

    private Reply resetPassword(JsonObject req) {
        String phone = str(req, "phone");
        Otp otp = otps.get(phone);
        if (otp == null || !otp.verified || !otp.mode.equals("forgot")) {
            return new Reply(403, result(false, "شماره موبایل تایید نشده است"));
        }
        if (str(req, "password").isEmpty() || !str(req, "password").equals(str(req, "password_confirmation"))) {
            return new Reply(422, result(false, "رمز عبور و تکرار آن یکسان نیستند"));
        }
        JsonObject user = users.get(phone);
        if (user == null) return new Reply(404, result(false, "کاربری با این شماره یافت نشد"));
        setPassword(user, str(req, "password"));
        otps.remove(phone);
        return new Reply(200, result(true, "رمز عبور با موفقیت تغییر کرد"));
    }

    private void setPassword(JsonObject user, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String saltHex = HexFormat.of().formatHex(salt);
        user.addProperty("salt", saltHex);
        user.addProperty("hash", hash(saltHex, password));
    }

    /** SHA-256 over the salt bytes followed by the UTF-8 password, as hex. */
    private static String hash(String saltHex, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(HexFormat.of().parseHex(saltHex));
            return HexFormat.of().formatHex(sha.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- provinces and cities ----

    private Reply provinceList() {
        JsonArray list = new JsonArray();
        for (JsonElement p : provinces) {
            JsonObject o = new JsonObject();
            o.add("id", p.getAsJsonObject().get("id"));
            o.add("name", p.getAsJsonObject().get("name"));
            list.add(o);
        }
        return new Reply(200, list);
    }

    private Reply cityList(int provinceId) {
        JsonArray list = new JsonArray();
        for (JsonElement p : provinces) {
            if (p.getAsJsonObject().get("id").getAsInt() != provinceId) continue;
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                list.add(city(c.getAsJsonObject().get("id").getAsInt()));
            }
        }
        return new Reply(200, list);
    }

    /** The city as CityResponse {id, name, provinces_id}, or null. */
    private JsonObject city(int cityId) {
        for (JsonElement p : provinces) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (c.getAsJsonObject().get("id").getAsInt() == cityId) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", cityId);
                    o.add("name", c.getAsJsonObject().get("name"));
                    o.add("provinces_id", p.getAsJsonObject().get("id"));
                    return o;
                }
            }
        }
        return null;
    }

    private String provinceName(int provinceId) {
        for (JsonElement p : provinces) {
            if (p.getAsJsonObject().get("id").getAsInt() == provinceId) return p.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    // ---- date and weather ----

    /** Gregorian to Solar Hijri by the usual day-count arithmetic; returns {year, month, day}. */
    static int[] toJalali(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = days < 186 ? 1 + (int) (days % 31) : 1 + (int) ((days - 186) % 30);
        return new int[]{(int) jy, jm, jd};
    }

    private static String dayName(DayOfWeek d) {
        switch (d) {
            case SATURDAY: return "شنبه";
            case SUNDAY: return "یکشنبه";
            case MONDAY: return "دوشنبه";
            case TUESDAY: return "سه‌شنبه";
            case WEDNESDAY: return "چهارشنبه";
            case THURSDAY: return "پنجشنبه";
            default: return "جمعه";
        }
    }

    /** DateResponse for today by the system clock; Fridays are the only holidays. */
    private static JsonObject today() {
        LocalDate now = LocalDate.now();
        int[] j = toJalali(now.getYear(), now.getMonthValue(), now.getDayOfMonth());
        boolean friday = now.getDayOfWeek() == DayOfWeek.FRIDAY;
        JsonObject o = new JsonObject();
        o.addProperty("solar_day", String.valueOf(j[2]));
        o.addProperty("solar_month", MONTHS[j[1] - 1]);
        o.addProperty("solar_year", String.valueOf(j[0]));
        o.addProperty("day_name", dayName(now.getDayOfWeek()));
        o.addProperty("is_holiday", friday);
        o.addProperty("event", friday ? "جمعه" : "");
        return o;
    }

    /** A plain stand-in: the month's average shifted by the city id and the day, a condition cycling by both. */
    private Reply weather(JsonObject user) {
        int cityId = user.get("city_id").getAsInt();
        JsonObject city = city(cityId);
        LocalDate now = LocalDate.now();
        int month = toJalali(now.getYear(), now.getMonthValue(), now.getDayOfMonth())[1];
        long day = now.toEpochDay();
        int temp = MONTH_TEMPS[month - 1] + cityId % 7 - 3 + (int) Math.floorMod(day + cityId, 5L) - 2;
        String[] condition = CONDITIONS[(int) Math.floorMod(day * 3 + cityId * 7L, (long) CONDITIONS.length)];
        if (condition[0].equals("rainy-1.svg") && temp <= 2) condition = new String[]{"snowy-1.svg", "برفی"};
        JsonObject o = new JsonObject();
        o.addProperty("temp", temp);
        o.addProperty("condition", condition[1]);
        o.addProperty("icon_name", condition[0]);
        o.addProperty("city", city == null ? "" : city.get("name").getAsString());
        o.addProperty("province", city == null ? "" : provinceName(city.get("provinces_id").getAsInt()));
        return new Reply(200, o);
    }

    // ---- cars ----

    private Reply allCars() {
        if (!carsAvailable) {
            return new Reply(503, error("سرویس اطلاعات خودرو در دسترس نیست"));
        }
        JsonObject data = new JsonObject();
        data.add("carTypes", cars.get("carTypes"));
        data.add("cars", cars.get("cars"));
        data.add("year", version.get("year"));
        return ok(data);
    }

    // ---- tickets ----

    private Reply ticketList(String phone, int page) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = tickets.size() - 1; i >= 0; i--) {
            if (tickets.get(i).owner.equals(phone)) mine.add(ticketJson(tickets.get(i), false));
        }
        return ok(paged(mine, page));
    }

    private Reply ticketDetail(String phone, int id) {
        Ticket t = ticket(phone, id);
        return t == null ? new Reply(404, error("تیکت یافت نشد")) : ok(ticketJson(t, true));
    }

    private Reply createTicket(JsonObject user, Map<String, Part> parts) {
        String subject = text(parts, "subject");
        String message = text(parts, "message");
        if (subject.isBlank() || message.isBlank()) {
            return new Reply(422, result(false, "موضوع و متن پیام الزامی است"));
        }
        Ticket t = new Ticket();
        t.id = nextTicketId++;
        t.owner = user.get("phone").getAsString();
        t.subject = subject;
        t.message = message;
        t.createdAt = LocalDateTime.now().format(STAMP);
        t.filePath = attachment(parts);
        tickets.add(t);
        return new Reply(200, result(true, "تیکت با موفقیت ایجاد شد"));
    }

    private Reply replyTicket(JsonObject user, int id, Map<String, Part> parts) {
        Ticket t = ticket(user.get("phone").getAsString(), id);
        if (t == null) return new Reply(404, result(false, "تیکت یافت نشد"));
        String message = text(parts, "message");
        if (message.isBlank()) return new Reply(422, result(false, "متن پاسخ الزامی است"));
        JsonObject r = new JsonObject();
        r.addProperty("id", nextReplyId++);
        r.addProperty("ticket_id", t.id);
        r.add("username", user.get("username"));
        r.addProperty("user_type", "user");   // TicketDetailReplyItem shows "user" as the app user's own reply
        r.addProperty("message", message);
        r.addProperty("file_path", attachment(parts));
        r.addProperty("created_at", LocalDateTime.now().format(STAMP));
        t.replies.add(r);
        return new Reply(200, result(true, "پاسخ با موفقیت ارسال شد"));
    }

    private Ticket ticket(String phone, int id) {
        for (Ticket t : tickets) {
            if (t.id == id && t.owner.equals(phone)) return t;
        }
        return null;
    }

    private static JsonObject ticketJson(Ticket t, boolean withReplies) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("subject", t.subject);
        o.addProperty("message", t.message);
        o.addProperty("status", t.status);
        o.addProperty("created_at", t.createdAt);
        o.addProperty("file_path", t.filePath);
        o.addProperty("replies_count", t.replies.size());
        if (withReplies) {
            JsonArray replies = new JsonArray();
            t.replies.forEach(r -> replies.add(r.deepCopy()));
            o.add("replies", replies);
        }
        return o;
    }

    // ---- multipart/form-data ----

    private record Part(String filename, byte[] content) {
    }

    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits the body at the boundary; each part's headers end at the first blank line. */
    private static Map<String, Part> multipart(HttpExchange ex, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 maps bytes to chars one to one, so the split keeps the bytes intact.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(Pattern.quote("--" + boundary))) {
            int end = chunk.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String headers = chunk.substring(0, end);
            String content = chunk.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = PART_NAME.matcher(headers);
            if (!name.find()) continue;
            Matcher file = PART_FILENAME.matcher(headers);
            parts.put(name.group(1), new Part(file.find() ? file.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    private static String text(Map<String, Part> parts, String name) {
        Part p = parts.get(name);
        return p == null ? "" : new String(p.content(), StandardCharsets.UTF_8).trim();
    }

    /** The stored path of the first file part, or null; the file itself is not kept. */
    private static String attachment(Map<String, Part> parts) {
        for (Part p : parts.values()) {
            if (p.filename() != null && !p.filename().isEmpty()) return "tickets/" + p.filename();
        }
        return null;
    }

    // ---- JSON helpers ----

    private static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
    }

    private static JsonObject json(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int page(String query) {
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith("page=")) {
                    try {
                        return Math.max(1, Integer.parseInt(kv.substring(5)));
                    } catch (NumberFormatException ignored) {
                        return 1;
                    }
                }
            }
        }
        return 1;
    }

    /** Laravel-style page: data, current_page, last_page, total, from, to (null on an empty page). */
    private static JsonObject paged(List<JsonObject> items, int page) {
        int total = items.size();
        int first = (page - 1) * PER_PAGE;
        JsonArray data = new JsonArray();
        for (int i = first; i < Math.min(first + PER_PAGE, total); i++) data.add(items.get(i).deepCopy());
        // Laravel's LengthAwarePaginator also returns per_page, path, first_page_url,
        // last_page_url, next_page_url, prev_page_url and links, while this page carries only the
        // six fields named above.
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (total + PER_PAGE - 1) / PER_PAGE));
        o.addProperty("total", total);
        o.add("from", data.size() == 0 ? JsonNull.INSTANCE : GSON.toJsonTree(first + 1));
        o.add("to", data.size() == 0 ? JsonNull.INSTANCE : GSON.toJsonTree(first + data.size()));
        return o;
    }

    private static Reply ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data);
        return new Reply(200, o);
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }
}
