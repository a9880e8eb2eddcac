package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (the *.example hosts written in the code): one HTTP and one HTTPS
 * listener serve every host, routing by path. Clinic-side data (doctors, clinic patients, chat
 * subscriptions, slots, visits, lab reports, case summaries, feed, config, the replies' meta) comes from
 * stubs/backend/clinic.json; everything the app sends is kept in memory. OTPs are printed to
 * stdout, as an SMS gateway's log would show them.
 *
 * Start: java -cp target/test-classes:&lt;gson jar&gt; backend.Backend [http-port] [https-port]
 * (system properties backend.data and backend.keystore override the data file and the TLS key
 * store made by the build, target/backend/backend.p12).
 */
public final class Backend {
    static final String API_TOKEN_ERROR = "Invalid or expired token. Please login again.";
    private static final Gson GSON = new Gson();
    private static volatile Backend running;
    private static Object owner;

    private final JsonObject data;
    /** In-memory tables, each a list of JSON rows. */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** OTPs by mobile number or e-mail, kept until used or replaced. */
    private final Map<String, String> otps = new HashMap<>();
    /** OTP tokens (given after an OTP check) by token: the verified mobile number. */
    private final Map<String, String> otpTokens = new HashMap<>();
    /** Number → the OTP it was verified with (the legacy sign-up sends that OTP again to create the patient). */
    private final Map<String, String> verified = new HashMap<>();
    /** App tokens by token: the patient id. A new login replaces the patient's old token. */
    private final Map<String, String> appTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 100000; // above every id in clinic.json, so a new id never meets one there

    Backend(JsonObject data) {
        this.data = data;
        for (String table : new String[] {"patients", "appointments", "subscriptions"}) { // clinic rows the app's calls change
            for (JsonElement row : data.getAsJsonArray(table)) {
                add(table, row.getAsJsonObject().deepCopy());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80, args.length > 1 ? Integer.parseInt(args[1]) : 443);
        System.out.println("Backend stand-in running");
    }

    /** Starts the backend once per JVM (tests call this from every sandbox); later calls return it. */
    public static synchronized Backend start(int httpPort, int httpsPort) throws Exception {
        if (running != null) {
            return running;
        }
        Backend b = load();
        HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), httpPort), 0);
        http.createContext("/", ex -> running.handle(ex, "http"));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), httpsPort), 0);
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend/backend.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ex -> running.handle(ex, "https"));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        running = b;
        return b;
    }

    private static Backend load() throws Exception {
        String dataFile = System.getProperty("backend.data", "stubs/backend/clinic.json");
        return new Backend(new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** For tests: the running backend, with its state fresh from the data file for each new owner (a test's Application). */
    public static synchronized Backend startFor(int httpPort, int httpsPort, Object testOwner) throws Exception {
        start(httpPort, httpsPort);
        if (testOwner != owner) {
            owner = testOwner;
            Backend fresh = load();
            fresh.seq = running.seq; // ids are never given twice
            running = fresh;
        }
        return running;
    }

    /** The rows of an in-memory table as JSON text (for tests, which see this class through another class loader). */
    public synchronized String rows(String table) {
        return GSON.toJson(list(table));
    }

    /** The OTP currently waiting for the number or e-mail, or null. */
    public synchronized String otp(String to) {
        return otps.get(to);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request: where it went and its parameters, from a JSON body, a form's "param" field or the "param" query value. */
    static final class Req {
        String scheme, host, path, method, contentType;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        /** Multipart parts: name → {filename, content type, bytes}. */
        final Map<String, Object[]> parts = new LinkedHashMap<>();
        byte[] body;
        JsonObject in = new JsonObject();

        String url() {
            return scheme + "://" + host + path;
        }
    }

    private void handle(HttpExchange ex, String scheme) throws IOException {
        Req r = new Req();
        r.scheme = scheme;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
        r.host = r.headers.getOrDefault("host", "localhost");
        r.contentType = r.headers.getOrDefault("content-type", "");
        r.body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        String text = new String(r.body, StandardCharsets.UTF_8);
        int status = 200;
        String type = "application/json; charset=utf-8"; // Volley reads a reply without charset as ISO-8859-1
        byte[] out;
        try {
            if (r.contentType.startsWith("multipart/")) {
                parseMultipart(r);
            } else if (text.trim().startsWith("{")) {
                r.in = parse(text);
            } else {
                parseForm(text, r.form);
            }
            String param = r.form.containsKey("param") ? r.form.get("param") : r.query.get("param");
            if (param != null) {
                r.in = parse(param);
            }
            Object result;
            synchronized (this) {
                result = route(r);
            }
            if (result instanceof Integer) {
                status = (Integer) result;
                out = "{}".getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof Object[]) {
                type = (String) ((Object[]) result)[0];
                out = (byte[]) ((Object[]) result)[1];
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[backend] " + r.method + " " + r.url() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/files/")) {
            byte[] f = files.get(p);
            JsonObject meta = find("attachments", a -> p.equals(str(a, "path")));
            return f == null ? (Object) 404 : new Object[] {meta == null ? "application/octet-stream" : str(meta, "mime"), f};
        }
        if (p.startsWith("/_ah/api/restfulAPI/v1/")) {
            return endpoints(p.substring(23), r);
        }
        if (p.startsWith("/api/v1/")) {
            return uninstall(p.substring(8), r);
        }
        if (p.startsWith("/api/patient/")) {
            return api(p.substring(13), r);
        }
        int rest = p.indexOf("/rest/");
        if (rest >= 0) {
            return rest(p.substring(rest + 6), r);
        }
        return 404;
    }

    // ---------------------------------------------------------------- "api" generation: raw JSON, reply with api_error

    private Object api(String name, Req r) {
        JsonObject in = r.in;
        switch (name) {
            case "login.php":
                if (in.has("email")) {
                    JsonObject p = find("patients", x -> str(x, "email").equalsIgnoreCase(str(in, "email")) && !str(x, "email").isEmpty());
                    if (p == null || !str(p, "password").equals(md5(str(in, "password")))) {
                        return apiError("Invalid e-mail or password");
                    }
                    return loginPayload(p, true);
                }
                if (in.has("otp_token")) {
                    String phone = otpTokens.get(str(in, "otp_token"));
                    JsonObject p = patient(str(in, "patient_id"));
                    if (phone == null) {
                        return apiError("Invalid OTP token");
                    }
                    if (p == null || !sameNumber(phone, str(p, "phone"))) {
                        return apiError("Patient not found for this number");
                    }
                    if (!p.get("registered").getAsBoolean()) {
                        JsonObject o = apiError("Patient not yet registered in the app");
                        o.addProperty("error_code", 300);
                        return o;
                    }
                    return loginPayload(p, true);
                }
                JsonObject p = tokenUser(in);
                return p == null ? apiError(API_TOKEN_ERROR) : loginPayload(p, false);
            case "registerPatient.php": {
                String phone = otpTokens.get(str(in, "otp_token"));
                if (phone == null) {
                    return apiError("Invalid OTP token");
                }
                if (in.has("pid")) {
                    JsonObject q = patient(str(in, "pid"));
                    if (q == null || !sameNumber(phone, str(q, "phone"))) {
                        return apiError("Patient not found for this number");
                    }
                    q.addProperty("registered", true);
                    return loginPayload(q, true);
                }
                JsonObject doctor = doctorByRole(str(in, "dr_id"));
                if (doctor == null || str(in, "patient_name").isEmpty()) {
                    return apiError("Doctor or patient name missing");
                }
                JsonObject q = new JsonObject();
                q.addProperty("pid", String.valueOf(++seq)); // the app takes patient ids for numbers
                q.addProperty("name", str(in, "patient_name"));
                q.addProperty("age", str(in, "patient_age"));
                q.addProperty("gender", str(in, "patient_gender"));
                q.addProperty("dob", str(in, "patient_dob").isEmpty() // the app sends the age only
                        ? java.time.LocalDate.now().minusYears(Long.parseLong(str(in, "patient_age"))).toString() : str(in, "patient_dob"));
                q.addProperty("phone", str(in, "patient_phone").isEmpty() ? phone : str(in, "patient_phone"));
                q.addProperty("email", "");
                q.addProperty("doctor_role_id", str(doctor, "doctor_role_id"));
                q.addProperty("org_person_bid_str", "");
                q.addProperty("registered", true);
                add("patients", q);
                return loginPayload(q, true);
            }
            case "getDoctorDetails.php": {
                if (!otpTokens.containsKey(str(in, "otp_token"))) {
                    return apiError("Invalid OTP token");
                }
                JsonArray found = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("doctors")) {
                    JsonObject d = e.getAsJsonObject();
                    if (str(d, "code").equalsIgnoreCase(str(in, "doctor_code").trim())) {
                        JsonObject o = new JsonObject();
                        o.addProperty("doctor_name", str(d, "name"));
                        o.addProperty("branch_name", str(d, "branch_name"));
                        o.addProperty("person_role_id", str(d, "doctor_role_id"));
                        o.addProperty("org_branch_id", str(d, "org_branch_id"));
                        found.add(o);
                    }
                }
                if (found.size() == 0) {
                    return apiError("No doctor found with this code");
                }
                JsonObject o = apiError("");
                o.add("doctor_details", found);
                return o;
            }
            case "setLoginCredentials.php": {
                JsonObject u = tokenUser(in);
                if (u == null) {
                    return apiError(API_TOKEN_ERROR);
                }
                if (!useOtp(str(in, "email"), str(in, "otp"))) {
                    return apiError("Invalid OTP");
                }
                u.addProperty("email", str(in, "email"));
                u.addProperty("password", md5(str(in, "password")));
                return apiError("");
            }
            default:
                break;
        }
        // Consultations and calls: all need the app token.
        JsonObject u = tokenUser(in);
        if (u == null) {
            return apiError(API_TOKEN_ERROR);
        }
        JsonObject doctor = doctorByRole(str(u, "doctor_role_id"));
        JsonObject c = doctor.getAsJsonObject("consultation");
        switch (name) {
            case "getRemoteConsultationSlots.php": {
                String date = str(in, "date");
                JsonObject o = apiError("");
                String day = new SimpleDateFormat("EEE", Locale.US).format(parseDate(date)).toUpperCase(Locale.US);
                boolean available = false;
                for (JsonElement d : c.getAsJsonArray("days")) {
                    available |= d.getAsString().equals(day);
                }
                o.addProperty("available", available);
                JsonObject slots = new JsonObject();
                if (available) {
                    for (Map.Entry<String, JsonElement> g : c.getAsJsonObject("slots").entrySet()) {
                        JsonArray list = new JsonArray();
                        for (JsonElement t : g.getValue().getAsJsonArray()) {
                            JsonObject s = new JsonObject();
                            s.addProperty("start_time", t.getAsString());
                            boolean booked = find("bookings", b -> str(b, "date").equals(date) && str(b, "start_time").equals(t.getAsString())
                                    && str(b, "doctor_role_id").equals(str(doctor, "doctor_role_id")) && !str(b, "status").equals("CANCELLED")) != null;
                            s.addProperty("status", booked ? "BOOKED" : "AVAILABLE");
                            s.addProperty("fees", str(c, "fees"));
                            s.addProperty("service_charge", str(c, "service_charge"));
                            s.addProperty("consultation_type", hasPastConsultation(u) ? "FOLLOW_UP" : "NORMAL");
                            list.add(s);
                        }
                        slots.add(g.getKey(), list);
                    }
                }
                o.add("slots", slots);
                return o;
            }
            case "createRemoteConsultations.php": {
                String date = str(in, "date"), time = str(in, "start_time");
                if (find("bookings", b -> str(b, "date").equals(date) && str(b, "start_time").equals(time)
                        && str(b, "doctor_role_id").equals(str(doctor, "doctor_role_id")) && !str(b, "status").equals("CANCELLED")) != null) {
                    return apiError("This slot is already booked");
                }
                boolean free = "FOLLOW_UP".equals(str(in, "consultation_type"));
                if (free && !hasPastConsultation(u)) {
                    return apiError("No past consultation to follow up: the consultation fee is Rs " + str(c, "fees") + " + " + str(c, "service_charge") + " service charge");
                }
                JsonObject b = new JsonObject();
                b.addProperty("order_id", "order_" + (++seq));
                b.addProperty("pid", str(u, "pid"));
                b.addProperty("doctor_role_id", str(doctor, "doctor_role_id"));
                b.addProperty("doctor_name", str(doctor, "name"));
                b.addProperty("consultation_date", date);
                b.addProperty("date", date);
                b.addProperty("start_time", time);
                b.addProperty("consultation_time", time);
                b.addProperty("consultation_type", free ? "FOLLOW_UP" : "NORMAL");
                b.addProperty("consultation_fee", free ? "0" : str(c, "fees"));
                b.addProperty("service_charge", free ? "0" : str(c, "service_charge"));
                b.addProperty("visit_pdf", "");
                b.addProperty("status", free ? "CONFIRMED" : "PAYMENT_PENDING");
                add("bookings", b);
                JsonObject o = apiError("");
                o.addProperty("success", "true");
                o.addProperty("success_msg", free ? "Your follow-up consultation is booked" : "Slot held, complete the payment");
                JsonObject d = new JsonObject();
                d.addProperty("razor_pay_string", str(b, "order_id"));
                o.add("data", d);
                return o;
            }
            case "acceptRemoteConsultationPayment.php": {
                JsonObject b = find("bookings", x -> str(x, "order_id").equals(str(in, "razor_pay_string")) && str(x, "pid").equals(str(u, "pid"))
                        && str(x, "status").equals("PAYMENT_PENDING"));
                if (b == null) {
                    JsonObject o = apiError("No booking awaiting payment for this order");
                    o.addProperty("success", "false");
                    return o;
                }
                JsonObject pay = in.deepCopy();
                pay.remove("token");
                pay.addProperty("pid", str(u, "pid"));
                add("payments", pay);
                boolean ok = "PAYMENT_SUCCESS".equals(str(in, "payment_status"));
                b.addProperty("status", ok ? "CONFIRMED" : "CANCELLED");
                JsonObject o = apiError("");
                o.addProperty("success", "true"); // the report is recorded, paid or not
                o.addProperty("success_msg", ok ? "Your consultation is booked" : "Payment failed, the slot is released");
                return o;
            }
            case "getAllRemoteConsultations.php": {
                JsonArray upcoming = new JsonArray(), past = new JsonArray();
                long now = System.currentTimeMillis();
                for (JsonObject b : list("bookings")) {
                    if (str(b, "pid").equals(str(u, "pid")) && str(b, "status").equals("CONFIRMED")) {
                        (startMillis(b) + c.get("minutes").getAsLong() * 60000 > now ? upcoming : past).add(b.deepCopy());
                    }
                }
                JsonObject o = apiError("");
                JsonObject d = new JsonObject();
                d.add("upcoming", upcoming);
                d.add("past", past);
                o.add("data", d);
                o.addProperty("followup_text", hasPastConsultation(u) ? "Your next consultation with " + str(doctor, "name") + " is a free follow-up." : "");
                return o;
            }
            case "video/getInProgressCall.php": {
                long now = System.currentTimeMillis();
                JsonObject live = find("bookings", b -> str(b, "pid").equals(str(u, "pid")) && str(b, "doctor_role_id").equals(str(in, "dr_id")) && str(b, "status").equals("CONFIRMED")
                        && startMillis(b) <= now && now < startMillis(b) + c.get("minutes").getAsLong() * 60000);
                return apiError(live == null ? "No call in progress" : "");
            }
            default:
                return apiError("Unknown API " + name);
        }
    }

    private JsonObject loginPayload(JsonObject p, boolean newToken) {
        String token = null;
        for (Map.Entry<String, String> t : appTokens.entrySet()) {
            if (t.getValue().equals(str(p, "pid"))) {
                token = t.getKey();
            }
        }
        if (newToken || token == null) {
            appTokens.values().remove(str(p, "pid"));
            token = randomHex(16);
            appTokens.put(token, str(p, "pid"));
        }
        JsonObject doctor = doctorByRole(str(p, "doctor_role_id"));
        JsonObject o = apiError("");
        o.add("patient_details", patientDetails(p));
        o.addProperty("token", token);
        JsonObject linked = new JsonObject();
        linked.addProperty("doctor_role_id", str(doctor, "doctor_role_id"));
        linked.addProperty("name", str(doctor, "name"));
        linked.addProperty("designatioon", str(doctor, "designation"));
        o.add("linked_doctor_details", linked);
        return o;
    }

    private JsonObject patientDetails(JsonObject p) {
        JsonObject d = new JsonObject();
        for (String k : new String[] {"pid", "dob", "email", "name", "phone"}) {
            d.addProperty(k, str(p, k));
        }
        d.addProperty("gender", str(p, "gender").equals("M") ? "0" : str(p, "gender").equals("F") ? "1" : str(p, "gender")); // the app's Patient: "0" male, "1" female
        d.addProperty("qid", 0);
        d.addProperty("qpassword", "");
        d.addProperty("qlogin", "");
        d.addProperty("acq_channel", 0);
        d.addProperty("did", str(doctorByRole(str(p, "doctor_role_id")), "doctor_id"));
        d.add("key_user_meta", data.getAsJsonObject("user_meta").deepCopy());
        return d;
    }

    private static JsonObject apiError(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("api_error", message);
        return o;
    }

    // ---------------------------------------------------------------- "rest" generation: form/query "param", {error, data, meta}

    private Object rest(String name, Req r) throws Exception {
        JsonObject in = r.in;
        JsonObject d = new JsonObject();
        switch (name) {
            case "common/sendOTPMobile.php":
                sendOtp(str(in, "mobile"));
                d.addProperty("mobile_status", "Success");
                return ok(d);
            case "common/sendOTP.php": {
                if (find("patients", x -> !str(x, "email").isEmpty() && str(x, "email").equalsIgnoreCase(str(in, "user_email"))) == null
                        && tokenUser(in) == null) { // a new e-mail only with a valid app token (the profile's e-mail)
                    return err("No user with this e-mail", 404);
                }
                sendOtp(str(in, "user_email"));
                d.addProperty("mobile_status", "Success");
                return ok(d);
            }
            case "patientapp/sendOTPByQRID.php": {
                JsonObject qr = find(data.getAsJsonArray("qr_codes"), q -> str(q, "qr_id").equals(str(in, "qr_id")));
                JsonObject p = qr == null ? null : patient(str(qr, "pid"));
                if (p == null) {
                    return err("Unknown QR code", 404);
                }
                sendOtp(str(p, "phone"));
                for (String k : new String[] {"phone", "name", "email", "pid"}) {
                    d.addProperty(k, str(p, k));
                }
                JsonObject doctor = doctorByRole(str(p, "doctor_role_id")); // offline = the prescription's doctor, not the patient
                d.addProperty("is_offline", doctor.has("is_offline") ? doctor.get("is_offline").getAsInt() : 0);
                d.addProperty("acq_channel", 2);
                return ok(d);
            }
            case "common/getUserByMobileAndOTP.php": {
                String mobile = str(in, "mobile");
                if (!useOtp(mobile, str(in, "otp"))) {
                    return err("Invalid OTP", 401);
                }
                String token = randomHex(16);
                otpTokens.values().removeIf(m -> sameNumber(m, mobile));
                otpTokens.put(token, mobile);
                verified.put(mobile, str(in, "otp"));
                JsonArray persons = new JsonArray();
                for (JsonObject p : list("patients")) {
                    if (sameNumber(mobile, str(p, "phone"))) {
                        JsonObject doctor = doctorByRole(str(p, "doctor_role_id"));
                        JsonObject o = patientDetails(p);
                        for (String k : new String[] {"age", "gender", "org_person_bid_str", "doctor_role_id"}) {
                            o.addProperty(k, str(p, k));
                        }
                        o.addProperty("doctor_id", str(doctor, "doctor_id"));
                        o.addProperty("doctor_name", str(doctor, "name"));
                        o.addProperty("branch_name", str(doctor, "branch_name"));
                        o.addProperty("org_branch_id", str(doctor, "org_branch_id"));
                        o.addProperty("doctor_code", str(doctor, "code"));
                        o.addProperty("acq_channel", str(p, "email").isEmpty() ? 2 : 0); // no e-mail sign-in yet: 2 (register, as the QR path), else 0 (e-mail login)
                        persons.add(o);
                    }
                }
                d.add("persons", persons);
                d.addProperty("otp_token", token);
                return ok(d);
            }
            case "common/changePasswordWithOTP.php": {
                JsonObject p = find("patients", x -> !str(x, "email").isEmpty() && str(x, "email").equalsIgnoreCase(str(in, "user_email")));
                if (p == null || !useOtp(str(in, "user_email"), str(in, "otp"))) {
                    return err("Invalid OTP", 401);
                }
                p.addProperty("password", str(in, "password"));
                d.addProperty("status", "success");
                return ok(d);
            }
            case "patientapp/getConfig.php":
                return ok(data.getAsJsonObject("config").deepCopy());
            case "common/reportError.php": {
                System.out.println("[backend] error report: " + str(in, "errorJSON"));
                add("error_reports", in.deepCopy());
                return ok(d);
            }
            case "patientapp/addMyself.php": { // legacy sign-up: new patient under a doctor code, by an OTP-verified number
                JsonObject doctor = find(data.getAsJsonArray("doctors"), x -> str(x, "code").equalsIgnoreCase(str(in, "code")));
                if (!verifiedNumber(in)) {
                    return err("Mobile number not verified", 403);
                }
                if (doctor == null) {
                    return err("Invalid doctor code", 401);
                }
                JsonObject q = new JsonObject();
                q.addProperty("pid", String.valueOf(++seq));
                for (String k : new String[] {"name", "gender", "dob", "phone"}) {
                    q.addProperty(k, str(in, k));
                }
                q.addProperty("email", "");
                q.addProperty("doctor_role_id", str(doctor, "doctor_role_id"));
                q.addProperty("org_person_bid_str", "");
                q.addProperty("registered", false);
                add("patients", q);
                return ok(patientDetails(q));
            }
            case "patientapp/registerUserWithIDAndOTP.php": { // legacy QR path: the OTP sent for the QR's patient logs in or registers
                JsonObject qr = find(data.getAsJsonArray("qr_codes"), q -> str(q, "qr_id").equals(str(in, "qr_id")));
                JsonObject p = qr == null || !str(qr, "pid").equals(str(in, "pid")) ? null : patient(str(qr, "pid"));
                if (p == null || !useOtp(str(p, "phone"), str(in, "otp"))) {
                    return err("Invalid OTP", 401);
                }
                if (!str(in, "user_email").equalsIgnoreCase(str(p, "email"))
                        && find("patients", x -> str(x, "email").equalsIgnoreCase(str(in, "user_email"))) != null) {
                    return err("This e-mail is already registered", 409);
                }
                p.addProperty("email", str(in, "user_email"));
                p.addProperty("registered", true);
                return ok(patientDetails(p));
            }
            case "common/getUser.php": {
                JsonObject p = find("patients", x -> !str(x, "email").isEmpty() && str(x, "email").equalsIgnoreCase(str(in, "user_email")));
                if (p == null) { // 401 is "password changed" to SplashScreenActivity: not for an unknown (or OTP-only) user
                    return err("No user with this e-mail", 404);
                }
                if (!str(p, "password").equals(str(in, "password"))) {
                    return err("Invalid e-mail or password", 401);
                }
                return ok(patientDetails(p));
            }
            default:
                break;
        }
        JsonObject u = restUser(in);
        if (u == null && name.equals("patientapp/registerUsername.php")) { // legacy sign-up: no token yet
            JsonObject q = patient(str(in, "pid"));
            u = q != null && !q.get("registered").getAsBoolean() && sameNumber(str(q, "phone"), str(in, "phone"))
                    && verified.keySet().stream().anyMatch(m -> sameNumber(m, str(in, "phone"))) ? q : null;
            if (u != null) {
                u.addProperty("password", str(in, "password"));
            }
        }
        if (u == null) {
            return err("Invalid token", 401);
        }
        String pid = str(u, "pid");
        JsonObject doctor = doctorByRole(str(u, "doctor_role_id"));
        switch (name) {
            case "common/registerDevice.php":
                in.addProperty("pid", pid);
                list("devices").removeIf(x -> str(x, "deviceId").equals(str(in, "deviceId")));
                add("devices", strip(in));
                return ok(d);
            case "common/acknowledgeNotification.php":
                in.addProperty("pid", pid);
                add("acknowledgements", strip(in));
                return ok(d);
            case "patientapp/putVitals.php":
                putVitals(u, in);
                return ok(d);
            case "patientapp/getMyVitals.php":
                for (String kind : new String[] {"sugar", "insulin", "bp", "exercise", "habit"}) {
                    JsonArray a = new JsonArray();
                    for (JsonObject v : list("vitals")) {
                        if (str(v, "vital").equals(kind) && str(v, "pid").equals(pid)) {
                            JsonObject o = v.deepCopy();
                            o.remove("vital");
                            a.add(o);
                        }
                    }
                    d.add(kind, a);
                }
                JsonArray atts = new JsonArray();
                for (JsonObject a : list("attachments")) {
                    if (str(a, "sender_id").equals(pid) || str(a, "receiver_id").equals(pid)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("attachment_id", str(a, "aid"));
                        o.addProperty("label", str(a, "label"));
                        o.addProperty("title", str(a, "label"));
                        o.addProperty("category", str(a, "category"));
                        o.addProperty("file_path", str(a, "filepath"));
                        o.addProperty("mime_type", str(a, "mime"));
                        o.addProperty("created_on", str(a, "date"));
                        o.addProperty("person_id", str(a, "sender_id"));
                        o.addProperty("person_id_for", str(a, "receiver_id"));
                        atts.add(o);
                    }
                }
                d.add("attachments", atts);
                return ok(d);
            case "patientapp/getMyVisits.php":
                d.add("visits", byPid(data.getAsJsonArray("visits"), "pid", pid));
                return ok(d);
            case "patientapp/getMyLabReports.php":
                d.add("test_reports", byPid(data.getAsJsonArray("test_reports"), "pid", pid));
                d.addProperty("pid", pid);
                return ok(d);
            case "patientapp/updateMyDetails.php":
            case "patientapp/registerUsername.php":
            case "patientapp/addMyself.php":
                for (String k : new String[] {"name", "gender", "phone", "dob"}) {
                    if (!str(in, k).isEmpty()) {
                        u.addProperty(k, str(in, k));
                    }
                }
                if (!str(in, "user_email").isEmpty() && !str(in, "user_email").equalsIgnoreCase(str(u, "email"))) {
                    if (find("patients", x -> str(x, "email").equalsIgnoreCase(str(in, "user_email"))) != null) {
                        return err("This e-mail is already registered", 409);
                    }
                    u.addProperty("email", str(in, "user_email"));
                }
                u.addProperty("registered", true);
                return ok(patientDetails(u));
            case "common/changePassword.php":
                if (!str(u, "password").equals(str(in, "password"))) {
                    return err("Wrong password", 401);
                }
                u.addProperty("password", str(in, "new_password"));
                return ok(d);
            case "patientapp/getActiveDoctorChatState.php": {
                JsonObject s = subscription(u, doctor);
                for (String k : new String[] {"price", "validity", "main_string", "sub_string"}) {
                    d.add(k, doctor.getAsJsonObject("chat").get(k));
                }
                d.addProperty("did", str(doctor, "doctor_id"));
                d.addProperty("pid", pid);
                d.addProperty("chat_state", s.get("chat_state").getAsInt());
                JsonObject doc = new JsonObject();
                doc.addProperty("name", str(doctor, "name"));
                doc.addProperty("qid", 0);
                doc.addProperty("reviewPending", 0); // the app reads it as a number (1: review due)
                doc.addProperty("reviewPeriod", "");
                doc.addProperty("phone1", str(doctor, "phone"));
                doc.addProperty("phone2", "");
                doc.addProperty("branch_address", str(doctor, "branch_name"));
                d.addProperty("doctor", doc.toString());
                return ok(d);
            }
            case "patientapp/putChatRequest.php":
                subscription(u, doctor).addProperty("chat_state", 1);
                return ok(d);
            case "common/enableSubscription.php": {
                // The server only records what the app reports after a payment.
                JsonObject s = subscription(u, doctor);
                s.addProperty("chat_state", 3);
                s.addProperty("transaction_id", str(in, "transaction_id"));
                s.addProperty("amount_in_paise", str(in, "amount_in_paise"));
                return ok(d);
            }
            case "patientapp/requestCustomChatPackage.php":
            case "patientapp/sendSubscriptionFeedback.php":
                in.addProperty("pid", pid);
                add(name.contains("Feedback") ? "chat_feedback" : "chat_package_requests", strip(in));
                return ok(d);
            case "patientapp/getMyChats.php": {
                long since = parseDateTime(str(in, "last_msg_timestamp"));
                JsonArray chats = new JsonArray();
                for (JsonObject m : list("messages")) {
                    if ((str(m, "person_id_who").equals(pid) || str(m, "person_id_with").equals(pid)) && parseDateTime(str(m, "sent_time")) > since) {
                        chats.add(m.deepCopy());
                    }
                }
                d.add("chats", chats);
                return ok(d);
            }
            case "common/sendMessage.php": {
                String did = str(in, "did").isEmpty() ? str(doctor, "doctor_id") : str(in, "did");
                for (JsonElement e : in.getAsJsonArray("messages")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject m = new JsonObject();
                    m.addProperty("server_message_id", String.valueOf(++seq));
                    m.addProperty("chat_state_id", "");
                    m.addProperty("person_id_who", pid);
                    m.addProperty("person_id_with", did);
                    m.addProperty("chat_state", subscription(u, doctor).get("chat_state").getAsString());
                    m.addProperty("chat_channel", "app");
                    m.addProperty("chat_nickname", str(u, "name"));
                    m.addProperty("expiry_date", "");
                    m.addProperty("created_time", now());
                    m.addProperty("sent_time", str(s, "sentTime").isEmpty() ? now() : str(s, "sentTime"));
                    m.addProperty("msg_body", str(s, "msg_body"));
                    m.addProperty("msg_url", str(s, "msg_url"));
                    m.addProperty("role", str(in, "role").isEmpty() ? "1" : str(in, "role"));
                    add("messages", m);
                }
                return ok(d);
            }
            case "common/putReadConversation.php": {
                list("seen").removeIf(x -> str(x, "pid").equals(pid));
                JsonObject s = new JsonObject();
                s.addProperty("pid", pid);
                s.addProperty("last_msg_timestamp", str(in, "last_msg_timestamp"));
                add("seen", s);
                return ok(d);
            }
            case "common/uploadAttachment.php":
            case "common/attachFile.php": {
                JsonObject a = new JsonObject();
                String aid = str(in, "aid").isEmpty() ? String.valueOf(++seq) : str(in, "aid");
                Object[] file = r.parts.get("filename");
                byte[] bytes = file != null ? (byte[]) file[2] : Base64.getMimeDecoder().decode(str(in, "blob"));
                String fileName = file != null && file[0] != null ? (String) file[0] : aid;
                String path = "/files/" + aid + "/" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(path, bytes);
                a.addProperty("aid", aid);
                a.addProperty("sender_id", pid);
                a.addProperty("receiver_id", str(in, str(in, "receiver_id").isEmpty() ? "reciever_id" : "receiver_id"));
                a.addProperty("label", str(in, "label"));
                a.addProperty("category", str(in, "category"));
                a.addProperty("mime", file != null && file[1] != null ? (String) file[1] : str(in, "mime"));
                a.addProperty("date", now());
                a.addProperty("attach_timestamp", now());
                a.addProperty("path", path);
                a.addProperty("filepath", r.url().replaceFirst("/rest/.*", "") + path);
                add("attachments", a);
                return ok(a.deepCopy());
            }
            case "common/viewAttachments.php": {
                long since = parseDateTime(str(in, "attach_timestamp"));
                JsonArray out = new JsonArray();
                for (JsonObject a : list("attachments")) {
                    if ((str(a, "sender_id").equals(pid) || str(a, "receiver_id").equals(pid) || isShared(a, pid))
                            && parseDateTime(str(a, "attach_timestamp")) > since) {
                        out.add(a.deepCopy());
                    }
                }
                d.add("attachments", out);
                return ok(d);
            }
            case "common/shareAttachment.php": {
                JsonObject a = find("attachments", x -> str(x, "aid").equals(str(in, "attachment_id")) && str(x, "sender_id").equals(pid));
                if (a != null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("aid", str(a, "aid"));
                    s.addProperty("share_id", str(in, "share_id"));
                    add("shares", s);
                }
                d.addProperty("success", a != null);
                return ok(d);
            }
            case "common/deleteAttachment.php": {
                JsonObject a = find("attachments", x -> str(x, "aid").equals(str(in, "aid")) && str(x, "sender_id").equals(pid));
                if (a == null) {
                    return err("Attachment not found", 404);
                }
                list("attachments").remove(a);
                files.remove(str(a, "path"));
                return ok(d);
            }
            case "patientapp/getAppointments.php": {
                JsonArray all = new JsonArray();
                for (JsonObject a : list("appointments")) {
                    if (str(a, "pid").equals(pid)) {
                        JsonObject o = a.deepCopy();
                        o.remove("pid");
                        all.add(o);
                    }
                }
                d.addProperty("mobile_appnt", doctor.get("mobile_appointments").getAsInt());
                d.add("all_appointments", all);
                return ok(d);
            }
            case "patientapp/bookAppointment.php": {
                if (doctor.get("mobile_appointments").getAsInt() != 1) {
                    return err("Your clinic does not take appointments from the app", 403);
                }
                JsonObject a = new JsonObject();
                a.addProperty("pid", pid);
                a.addProperty("appnt_date", str(in, "appnt_date"));
                // Stored in a TIME column, which answers it back as HH:mm:ss.
                a.addProperty("appnt_time", str(in, "appnt_time").length() == 5 ? str(in, "appnt_time") + ":00" : str(in, "appnt_time"));
                a.addProperty("confirmed", "0");
                a.addProperty("purpose", "Booked from the app (" + str(in, "phone") + ")");
                a.addProperty("doctor", str(doctor, "name"));
                add("appointments", a);
                return ok(d);
            }
            case "patientapp/myTranslations.php": {
                JsonObject last = find("translation_choices", x -> str(x, "pid").equals(pid));
                d.add("translations", data.getAsJsonObject("translations").deepCopy());
                d.addProperty("last_translated_to", last == null ? "en" : str(last, "language"));
                return ok(d);
            }
            default:
                return err("Unknown API " + name, 404);
        }
    }

    private void putVitals(JsonObject u, JsonObject in) {
        String kind = new String[] {"", "bp", "exercise", "insulin", "sugar", "habit"}[in.get("vital").getAsInt()];
        String key = kind.equals("habit") ? "habits_data" : kind;
        int action = in.get("action").getAsInt();
        for (JsonElement e : in.getAsJsonArray(key)) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            if (v.has("visit_date")) {
                v.add("day", v.remove("visit_date"));
            }
            v.addProperty("pid", str(u, "pid"));
            v.addProperty("vital", kind);
            Predicate<JsonObject> same = x -> str(x, "vital").equals(kind) && str(x, "pid").equals(str(u, "pid"))
                    && (str(v, "rid").isEmpty() ? str(x, "day").equals(str(v, "day")) : str(x, "rid").equals(str(v, "rid")));
            JsonObject old = find("vitals", same);
            if (action == 0 || action == 2) {
                list("vitals").remove(old);
            }
            if (action != 0) {
                if (str(v, "rid").isEmpty()) {
                    v.addProperty("rid", action == 2 && old != null ? str(old, "rid") : String.valueOf(++seq));
                }
                if (kind.equals("sugar")) {
                    v.addProperty("seen", old == null ? "0" : str(old, "seen"));
                    if (!v.has("comment")) {
                        v.addProperty("comment", "");
                    }
                }
                add("vitals", v);
            }
        }
    }

    private JsonObject subscription(JsonObject u, JsonObject doctor) {
        JsonObject s = find("subscriptions", x -> str(x, "pid").equals(str(u, "pid")) && str(x, "did").equals(str(doctor, "doctor_id")));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("pid", str(u, "pid"));
            s.addProperty("did", str(doctor, "doctor_id"));
            s.addProperty("chat_state", 0);
            add("subscriptions", s);
        }
        return s;
    }

    private boolean isShared(JsonObject a, String pid) {
        return find("shares", s -> str(s, "aid").equals(str(a, "aid")) && str(s, "share_id").equals(pid)) != null;
    }

    private JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        JsonObject e = new JsonObject();
        e.addProperty("errMsg", "");
        e.addProperty("errCode", 0);
        o.add("error", e);
        o.add("data", data);
        o.add("meta", this.data.getAsJsonObject("meta").deepCopy());
        return o;
    }

    private JsonObject err(String message, int code) {
        JsonObject o = ok(new JsonObject());
        o.remove("data"); // an error reply carries no data (VerifyOtpActivity takes any data as verified)
        o.getAsJsonObject("error").addProperty("errMsg", message);
        o.getAsJsonObject("error").addProperty("errCode", code);
        return o;
    }

    // ---------------------------------------------------------------- Google API client (Cloud Endpoints style), Basic auth

    private Object endpoints(String name, Req r) throws Exception {
        Map<String, String> q = r.query;
        if (name.equals("getUploadURL")) {
            JsonObject o = new JsonObject();
            o.addProperty("url", "https://" + r.host + "/rest/common/uploadAttachment.php");
            return o;
        }
        if (name.equals("getBlobContent")) {
            byte[] f = null;
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                if (e.getKey().startsWith("/files/" + q.get("blobKey") + "/")) {
                    f = e.getValue();
                }
            }
            if (f == null) {
                return 404;
            }
            JsonObject o = new JsonObject();
            o.addProperty("content", Base64.getUrlEncoder().encodeToString(f));
            return o;
        }
        if (name.equals("getAppUpdateInfo")) {
            JsonObject c = data.getAsJsonObject("config");
            JsonObject o = new JsonObject();
            o.addProperty("criticality", c.get("appVersionCriticalness").getAsInt());
            o.addProperty("currentAppVersion", Integer.parseInt(str(c, "latestAppVersion")));
            // Endpoints send 64-bit numbers as JSON strings (the client models mark them @JsonString).
            o.addProperty("forceLogout", "0");
            o.addProperty("newFeatures", str(c, "newFeatures"));
            o.addProperty("showFeed", str(c, "showFeed"));
            return o;
        }
        JsonObject u = basicUser(r.headers.get("authorization"));
        if (u == null) {
            return 401;
        }
        String pid = str(u, "pid");
        JsonObject o = new JsonObject();
        switch (name) {
            case "getFeed": {
                int skip = Integer.parseInt(q.getOrDefault("skip", "0"));
                JsonArray items = new JsonArray();
                JsonArray feed = data.getAsJsonArray("feed");
                for (int i = skip; i < feed.size() && items.size() < 10; i++) {
                    items.add(feed.get(i).deepCopy());
                }
                o.add("items", items);
                return o;
            }
            case "getPatientCaseSummary": {
                JsonObject s = find(data.getAsJsonArray("case_summaries"), x -> str(x, "patientId").equals(q.get("patientId")));
                return s == null || !pid.equals(q.get("patientId")) ? (Object) 404 : s.deepCopy();
            }
            case "updatePatient": {
                JsonObject profile = parse(new String(r.body, StandardCharsets.UTF_8));
                for (String[] k : new String[][] {{"patientName", "name"}, {"gender", "gender"}, {"mobileNumber", "phone"}}) {
                    if (!str(profile, k[0]).isEmpty()) {
                        u.addProperty(k[1], str(profile, k[0]));
                    }
                }
                return profile;
            }
            case "getSugarCollection":
            case "getBPCollection":
            case "getInsulinCollection":
            case "getExerciseCollection": {
                String kind = name.substring(3, name.length() - 10).toLowerCase(Locale.ROOT);
                long from = Long.parseLong(q.getOrDefault("startTime", "0")), to = Long.parseLong(q.getOrDefault("endTime", "0"));
                JsonArray items = new JsonArray();
                for (JsonObject v : list("vitals")) {
                    long t = parseDateTime(str(v, "day"));
                    if (str(v, "vital").equals(kind) && str(v, "pid").equals(pid) && t >= from && (to == 0 || t <= to)) {
                        items.add(endpointsLog(kind, v, t, u));
                    }
                }
                o.add("items", items);
                return o;
            }
            case "generateBLobUploadUrl":
                o.addProperty("blobUploadUrl", "https://" + r.host + "/rest/common/uploadAttachment.php");
                return o;
            case "saveUserEventData":
                o.addProperty("pid", pid);
                o.addProperty("userType", q.get("userType"));
                o.add("userData", parse(URLDecoder.decode(q.getOrDefault("userData", "{}"), "UTF-8")));
                add("user_event_data", o);
                return 204;
            case "changePasswordForUsers":
                if (!useOtp(str(u, "email"), q.get("token"))) {
                    return 401;
                }
                u.addProperty("password", q.get("newPassword"));
                return 204;
            default:
                return 404;
        }
    }

    private static JsonObject endpointsLog(String kind, JsonObject v, long time, JsonObject u) {
        JsonObject o = new JsonObject();
        boolean exercise = kind.equals("exercise");
        o.addProperty(exercise ? "server_id" : "serverId", str(v, "rid"));
        o.addProperty(exercise ? "observation_time" : "observationTime", String.valueOf(time));
        o.addProperty("userID", str(u, "pid"));
        o.addProperty("userEmail", str(u, "email"));
        o.addProperty("updater", str(u, "pid"));
        switch (kind) {
            case "sugar":
                for (int i = 1; i <= 7; i++) {
                    o.addProperty("sugar" + i, num(v, "s" + i));
                }
                o.addProperty("userCommentString", str(v, "comment"));
                o.addProperty("seenStatus", num(v, "seen"));
                break;
            case "bp":
                o.addProperty("systolic", num(v, "sl"));
                o.addProperty("diastolic", num(v, "dl"));
                break;
            case "insulin":
                for (int t = 1; t <= 3; t++) {
                    for (int k = 1; k <= 3; k++) {
                        o.addProperty("insulinType" + t + "Dosage" + k, num(v, "it" + t + "d" + k));
                    }
                    o.addProperty("insulinBrand" + t + "String", str(v, "it" + t + "n"));
                }
                break;
            default:
                o.addProperty("exerciseDuration", num(v, "duration"));
        }
        return o;
    }

    // ---------------------------------------------------------------- uninstall library: signed JSON POSTs

    private Object uninstall(String name, Req r) throws Exception {
        String auth = r.headers.getOrDefault("authorization", "");
        String secret = str(data, "uninstall_app_secret");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((secret + "YOUR_HASH_SALT").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signed = "POST\n" + hex(MessageDigest.getInstance("MD5").digest(r.body)) + "\napplication/json\n"
                + r.headers.getOrDefault("x-date", "") + "\n" + r.url();
        String sig = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        if (!auth.equals("SDKTOKEN " + str(data, "uninstall_app_token") + ":" + sig)) {
            return 401;
        }
        JsonObject in = r.in.deepCopy();
        in.addProperty("received", now());
        in.addProperty("seq", ++seq);
        String uuid = str(in, "uuid");
        switch (name) {
            case "appusers":
                list("appusers").removeIf(x -> str(x, "uuid").equals(uuid));
                add("appusers", in);
                return new JsonObject();
            case "clients/heartbeat":
            case "clients/sync-token":
            case "clients/user-data": {
                String table = name.substring(8);
                list(table).removeIf(x -> str(x, "uuid").equals(uuid));
                add(table, in);
                return new JsonObject();
            }
            case "clients/events":
                add("events", in);
                return new JsonObject();
            default:
                return 404;
        }
    }

    // ---------------------------------------------------------------- users, tokens, OTPs

    private void sendOtp(String to) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        otps.put(to, code);
        System.out.println("[backend] SMS/e-mail to " + to + ": your WelvaTo OTP is " + code);
    }

    private boolean useOtp(String to, String code) {
        for (Map.Entry<String, String> e : otps.entrySet()) {
            if ((sameNumber(e.getKey(), to) || e.getKey().equalsIgnoreCase(to)) && e.getValue().equals(code)) {
                otps.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    private JsonObject tokenUser(JsonObject in) {
        String pid = appTokens.get(str(in, "token"));
        return pid == null ? null : patient(pid);
    }

    /** The app token, or else the e-mail and stored (md5) password the form calls carry. */
    private boolean verifiedNumber(JsonObject in) {
        for (Map.Entry<String, String> v : verified.entrySet()) {
            if (sameNumber(v.getKey(), str(in, "phone")) && v.getValue().equals(str(in, "otp"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject restUser(JsonObject in) {
        JsonObject u = tokenUser(in);
        if (u == null && !str(in, "user_email").isEmpty()) {
            u = find("patients", x -> str(x, "email").equalsIgnoreCase(str(in, "user_email")) && str(x, "password").equals(str(in, "password")));
        }
        return u;
    }

    /** Basic auth as the app sets it: e-mail (or patient id) and the stored md5 password. */
    private JsonObject basicUser(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String[] up = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return find("patients", x -> (str(x, "pid").equals(up[0]) || (!up[0].isEmpty() && str(x, "email").equalsIgnoreCase(up[0])))
                && up.length == 2 && str(x, "password").equals(up[1]));
    }

    private JsonObject patient(String pid) {
        return find("patients", p -> str(p, "pid").equals(pid));
    }

    private JsonObject doctorByRole(String roleId) {
        return find(data.getAsJsonArray("doctors"), d -> str(d, "doctor_role_id").equals(roleId));
    }

    private boolean hasPastConsultation(JsonObject u) {
        return find("bookings", b -> str(b, "pid").equals(str(u, "pid")) && str(b, "status").equals("CONFIRMED")
                && startMillis(b) < System.currentTimeMillis()) != null;
    }

    private static boolean sameNumber(String a, String b) {
        String x = a.replaceAll("\\D", ""), y = b.replaceAll("\\D", "");
        return x.length() >= 10 && y.length() >= 10 && x.substring(x.length() - 10).equals(y.substring(y.length() - 10));
    }

    // ---------------------------------------------------------------- small helpers

    private List<JsonObject> list(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    private void add(String table, JsonObject row) {
        list(table).add(row);
    }

    private JsonObject find(String table, Predicate<JsonObject> test) {
        for (JsonObject o : list(table)) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray array, Predicate<JsonObject> test) {
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray byPid(JsonArray array, String key, String pid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(pid)) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** The request without its credentials, as stored. */
    private static JsonObject strip(JsonObject in) {
        JsonObject o = in.deepCopy();
        o.remove("token");
        o.remove("password");
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A 64-bit number for the Endpoints models, as a JSON string. */
    private static String num(JsonObject o, String key) {
        try {
            return String.valueOf((long) Double.parseDouble(str(o, key)));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private static JsonObject parse(String text) {
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (Exception e) {
            return new Date();
        }
    }

    /** Millis of "yyyy-MM-dd[ HH:mm:ss]" (or of a millis number); 0 when empty or unreadable. */
    private static long parseDateTime(String s) {
        if (s.matches("\\d{11,}")) {
            return Long.parseLong(s);
        }
        if (s.matches("\\d{9,10}")) { // seconds, as the chat sends its sentTime
            return Long.parseLong(s) * 1000;
        }
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US).parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long startMillis(JsonObject booking) {
        return parseDateTime(str(booking, "date") + " " + str(booking, "start_time"));
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body; text parts go to the form, every part to parts. */
    private static void parseMultipart(Req r) {
        String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] b = r.body;
        String latin = new String(b, StandardCharsets.ISO_8859_1);
        int at = latin.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length() + 2;
            int next = latin.indexOf("\r\n" + boundary, start);
            if (next < 0) {
                break;
            }
            int headEnd = latin.indexOf("\r\n\r\n", start);
            String head = latin.substring(start, headEnd);
            byte[] content = java.util.Arrays.copyOfRange(b, headEnd + 4, next);
            String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            String fileName = head.contains("filename=\"") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            String type = head.toLowerCase(Locale.ROOT).contains("content-type:") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n;]+).*", "$1").trim() : null;
            r.parts.put(name, new Object[] {fileName, type, content});
            if (fileName == null) {
                r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }
}
