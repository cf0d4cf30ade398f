package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the app's backend, for tests and tries. It is not the real server: a plain JDK HTTP server on the
 * loopback address with one in-memory store, answering only the paths the app calls (the host of the app's URLs is
 * ignored; the app is pointed here by the system property "djanguipay.backend"). Every answer is computed from what
 * was posted before: tables of rows (one row = the form fields posted, plus an id, a key and a creation date).
 * Users have no sign-up call in the app: they are added with {@link #addUser} or with "email:password" arguments.
 * Start: java stubs/backend/src/main/java/backend/Backend.java [port, default 8089] [email:password ...]
 */
public final class Backend {

    private static final Map<String, Map<String, Map<String, String>>> tables = new HashMap<>();
    private static final Map<String, byte[]> media = new HashMap<>();
    private static long seq = 100; // ids 0 and 1 mean "no user" to the app
    private static HttpServer server;
    private static ExecutorService executor;

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        for (int i = 1; i < args.length; i++) {
            String[] u = args[i].split(":", 2);
            addUser(u[0], u[0], "na", u[1]);
        }
        System.out.println("backend stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the loopback address (port 0 picks a free port, see {@link #port()}). */
    public static synchronized void start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", Backend::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdown();
        }
        server = null;
        synchronized (tables) {
            tables.clear();
            media.clear();
        }
    }

    public static int port() {
        return server.getAddress().getPort();
    }

    /** Adds a user that /mobile_api/user/login then finds; returns its user_id. */
    public static String addUser(String name, String email, String phone, String password) {
        synchronized (tables) {
            return insert("user", Map.of("name", name, "email", email, "phone", phone, "password", password, "situation", "na",
                    "number_of_name", "0", "received_day", "0")).get("user_id");
        }
    }

    /** The rows of a table (user, business, business_client, business_client_payment, ...), for tests. */
    public static List<Map<String, String>> rows(String table) {
        synchronized (tables) {
            return new ArrayList<>(table(table).values());
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Object answer;
        int code = 200;
        synchronized (tables) {
            if (type.startsWith("multipart/")) {
                answer = upload(type, body);
            } else if (path.startsWith("/media/") && ex.getRequestMethod().equals("GET")) {
                answer = media.get(path.substring(path.lastIndexOf('/') + 1));
                if (answer == null) code = 404;
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
                answer = route(path, p);
                if (answer == null) {
                    code = 404;
                    answer = fail("unknown endpoint " + path);
                }
            }
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : json(answer)).getBytes(StandardCharsets.UTF_8);
        if (!(answer instanceof byte[])) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object route(String path, Map<String, String> p) {
        String[] seg = path.split("/");
        String name = seg.length > 2 ? seg[seg.length - 1] : "";
        if (path.startsWith("/mysalary/topics_authenticate/") || path.startsWith("/mysalary/topics_business_authenticate/")
                || path.startsWith("/mysalary/propose_topic_authenticate/")) {
            return chat(seg[2], seg[3], seg.length > 4, p);
        }
        switch (name) {
            // owner login
            case "login": {
                for (Map<String, String> u : table("user").values()) {
                    if ((eq(u.get("email"), p.get("email")) || eq(u.get("phone"), p.get("phone"))) && eq(u.get("password"), p.get("password"))) {
                        Map<String, String> user = new LinkedHashMap<>(u);
                        user.remove("password");
                        return ok("user", user);
                    }
                }
                return ok("error", true, "error_msg", "wrong credentials");
            }
            case "resetpasswort": {
                for (Map<String, String> u : table("user").values()) {
                    if (eq(u.get("email"), p.get("email")) || eq(u.get("phone"), p.get("phone"))) return ok("message", "reset sent");
                }
                return fail("unknown user");
            }
            case "getBusinessOfUser": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> b : find("business", "user_id", p.get("user_id"))) {
                    Map<String, Object> o = new LinkedHashMap<>(b);
                    o.put("business_event", List.of());
                    list.add(o);
                }
                return ok("business", list);
            }
            case "save_business_info": {
                String[] f = p.getOrDefault("business_info_list", "").split(";", -1);
                String[] names = {"name", "info", "address", "city", "country", "opentime", "closetime", "quarter", "business_type",
                        "state", "currency", "kwatt", "ratenumber", "email", "payementmode", "", "", "position_Latitude",
                        "position_Longitude", "imageUrl"};
                Map<String, String> v = new LinkedHashMap<>();
                for (int i = 0; i < names.length; i++) if (!names[i].isEmpty()) v.put(names[i], i < f.length ? f[i] : "");
                v.put("user_id", p.get("user_id"));
                v.put("phone", p.get("phone"));
                if (p.containsKey("extra_infos")) v.put("extra_infos", p.get("extra_infos"));
                Map<String, String> b = table("business").get(p.get("business_id"));
                if (b == null) b = insert("business", v);
                else b.putAll(v);
                return ok("business_id", b.get("business_id"), "business_key", b.get("business_key"));
            }
            case "updatebusiness_server_sms_info_list": {
                List<Map<String, String>> bs = find("business", "business_key", p.get("business_key"));
                if (bs.isEmpty()) return fail("unknown business");
                bs.get(0).put("server_sms_info_list", p.get("server_sms_info_list"));
                return ok();
            }
            // clients
            case "createbusiness_client_authenticate": {
                for (Map<String, String> c : find("business_client", "business_key", p.get("business_key"))) {
                    if (eq(c.get("username"), p.get("username"))) return ok("business_client_id", "-2");
                }
                Map<String, String> c = insert("business_client", p);
                if (c.get("phone").isEmpty()) c.put("phone", c.get("username"));
                return ok("business_client_id", c.get("business_client_id"));
            }
            case "updatebusiness_client_authenticate": case "change_passwort": case "change_phone": case "change_name":
            case "change_transaction_pin": case "payapp_change_passwort": case "payapp_change_name": case "payapp_change_transaction_pin": {
                Map<String, String> c = table("business_client").get(p.get("business_client_id"));
                if (c == null) return fail("unknown client");
                c.putAll(p);
                String[][] renames = {{"new_password", "passwort"}, {"new_phone", "phone"}, {"new_name", "name"}};
                for (String[] r : renames) if (p.containsKey(r[0])) c.put(r[1], p.get(r[0]));
                if ("1".equals(p.get("is_recharge"))) insert("business_client_recharge", p);
                return ok("business_client_id", c.get("business_client_id"));
            }
            case "deleteBusiness_client": case "deleteBusiness_employe": case "deleteBusiness_agent": case "deleteBusiness_client_requet": {
                String t = name.substring("delete".length()).toLowerCase();
                for (String id : p.getOrDefault(t + "_id", "").split("--")) table(t).remove(id);
                return ok();
            }
            case "GetAllBusinessClientByBusinessKey":
                return ok("business_client", find("business_client", "business_key", p.get("business_key")));
            case "getBusinessClientByBusinessIDLigh_authenticate":
                return ok("business_client", find("business_client", "business_id", p.get("business_id")));
            case "GetAllBusinessClientByAndClientIDKey": case "GetAllBusinessClientByAndClientIDKeyAuthenticate":
                return clientLogin(p);
            case "payapp_is_client_exist_by_phone": case "payapp_is_client_exist_by_id": {
                for (Map<String, String> c : table("business_client").values()) {
                    if (eq(c.get("business_client_id"), p.get("business_client_id")) || eq(c.get("phone"), p.get("phone"))
                            || eq(c.get("phone"), p.get("number"))) {
                        return ok("business_client_id", c.get("business_client_id"), "current_solde", c.getOrDefault("new_solde", "0"));
                    }
                }
                return ok();
            }
            // employees and agents
            case "createbusiness_employe": case "createbusiness_agent": case "updatebusiness_employe": case "updatebusiness_agent": {
                String t = name.substring(name.indexOf("business_"));
                Map<String, String> r = table(t).get(p.get(t + "_id"));
                if (r == null) r = insert(t, p);
                else r.putAll(p);
                return ok(t + "_id", r.get(t + "_id") + "," + r.get(t + "_key"));
            }
            case "GetAllBusinessEmployeByBusinessKey": case "getAllBusinessEmployeByBusinessKey_authenticate":
            case "getAllBusinessEmployeByAgenyKey_authenticate": {
                String k = p.containsKey("business_agency_key") ? "business_agency_key" : "business_key";
                List<Map<String, String>> bs = find("business", "business_key", p.get("business_key"));
                Map<String, Object> o = ok("business_employe", find("business_employe", k, p.get(k)));
                if (!bs.isEmpty()) o.put("businessname", bs.get(0).get("name"));
                return o;
            }
            // pay requests and payments
            case "send_agent_pay_request": case "requestpayment": case "make_payement_momo": {
                if ("1".equals(p.get("isCancelTransaction"))) {
                    for (Map<String, String> r : find("business_client_payment", "business_client_id", p.get("business_client_id"))) {
                        if (eq(r.get("status"), "not_confirmed")) r.put("status", "cancelled");
                    }
                    return ok();
                }
                Map<String, String> r = payment(p);
                if (name.equals("make_payement_momo")) return ok("StatusCode", "01", "business_client_payment_id", r.get("business_client_payment_id"));
                Map<String, String> c = table("business_client").get(p.get("business_client_id"));
                return ok("business_client_payment_id", r.get("business_client_payment_id"),
                        "current_solde", num(c == null ? null : c.get("new_solde")), "current_commiss", 0, "current_commission_rate", 0);
            }
            case "getPayStatus": case "sendPayCheck": {
                Map<String, String> r = table("business_client_payment").get(p.get("business_client_payment_id"));
                if (r == null) return fail("unknown payment");
                return ok("status", r.get("status"), "receiver_client_id", r.getOrDefault("business_client_id", "na"));
            }
            case "send_agent_pay_confirmation": {
                for (Map<String, String> r : table("business_client_payment").values()) {
                    if (eq(r.get("status"), "not_confirmed") && eq(r.get("number"), p.get("number")) && eq(r.get("amount"), p.get("amount"))) {
                        r.put("status", p.getOrDefault("pay_status", "SUCCEED"));
                        return ok("business_client_payment_id", r.get("business_client_payment_id"));
                    }
                }
                p.putIfAbsent("status", p.getOrDefault("pay_status", "SUCCEED"));
                return ok("business_client_payment_id", payment(p).get("business_client_payment_id"));
            }
            case "confirm_business_client_pendingpayment": {
                Map<String, String> r = table("business_client_payment").get(p.get("business_client_payment_id"));
                if (r == null) return fail("unknown payment");
                r.put("status", "SUCCEED");
                r.put("confirmed_agent_name", p.get("confirmed_agent_name"));
                return ok();
            }
            case "GetClientPaymentByBusinessClientId_authenticate":
                return ok("business_client_payment", find("business_client_payment", "business_client_id", p.get("business_client_id")));
            case "GetAllBusinessClientPaymentByBusinessKeyAuthenticate": case "GetAllBusinessClientPaymentByBusinessKeyLight_authenticate":
            case "GetAllBusinessClientPaymentByBusinessKeyLastModifLight_authenticate":
                return ok("business_client_payment", find("business_client_payment", "business_key", p.get("business_key")));
            case "GetAllBusinessClientNotPendingPaymentByBusiness_authenticate": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : byKey("business_client_payment", p)) {
                    if (!eq(r.get("status"), "not_confirmed")) continue;
                    Map<String, String> o = new LinkedHashMap<>(r);
                    o.put("business_client_pendingpayment_id", r.get("business_client_payment_id"));
                    o.put("pay_status", r.get("status"));
                    o.put("sender_mobile_number", r.get("number"));
                    o.put("mobile_money_operator", r.get("operator"));
                    list.add(o);
                }
                return list;
            }
            // requests on unprocessed payments
            case "send_requet_for_unproceeed_pay":
                return ok("business_client_requet_id", insert("business_client_requet", p).get("business_client_requet_id"));
            case "getAllbusiness_request_authenticate": case "getAllbusiness_request_by_client_id_authenticate":
                return ok("business_client_requet", byKey("business_client_requet", p));
            // TV card activations (made from pay requests whose payment names a bouquet)
            case "GetAllBusinessClientAllActivationByBusiness_authenticate": case "GetAllBusinessClientActivation_authenticate":
            case "GetAllBusinessClientNotActivationByBusiness_authenticate": case "GetAllBusinessClientNotActivationByAgency_authenticate": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : byKey("business_client_activation", p)) {
                    if (!name.contains("Not") || eq(r.get("status"), "pending")) list.add(r);
                }
                return list;
            }
            case "disable_client_activation_card_authenticate": case "updatebusiness_client_activation_status_authenticate": {
                Map<String, String> r = table("business_client_activation").get(p.get("business_client_activation_id"));
                if (r == null) return fail("unknown activation");
                boolean disable = name.startsWith("disable");
                r.putAll(p);
                r.put("status", disable ? "disabled" : "1");
                r.put(disable ? "is_disable_succeeded" : "cancellation_date", disable ? "1" : now());
                return disable ? ok("mboaiptvResponseCode", "0") : ok();
            }
            // calls whose outcome arrives later by push: recorded, so that a test can see them
            case "admin_checker": case "money_to_main_sim": case "notify_abord": case "updatebusiness_server_log_info":
            case "upload_djanguipay_server_log_info": case "send_info_to_client": case "djanguipay_transfer_to_main_confirmation":
            case "djanguipay_extra_payment_verification": {
                Map<String, String> v = new LinkedHashMap<>(p);
                v.put("path", path);
                return ok("call_id", insert("call", v).get("call_id"));
            }
            default:
                return null;
        }
    }

    private static Object clientLogin(Map<String, String> p) {
        Map<String, String> c = null;
        for (Map<String, String> r : find("business_client", "business_key", p.get("business_key"))) {
            if ((eq(r.get("username"), p.get("username")) || eq(r.get("phone"), p.get("username"))) && eq(r.get("passwort"), p.get("passwort"))) c = r;
        }
        if (c == null) return fail("wrong credentials");
        String id = c.get("business_client_id");
        Map<String, Object> o = new LinkedHashMap<>(c);
        List<Object> pays = new ArrayList<>(), recharges = new ArrayList<>(), affiliated = new ArrayList<>();
        pays.addAll(find("business_client_payment", "business_client_id", id));
        for (Map<String, String> r : find("business_client_recharge", "business_client_id", id)) {
            recharges.add(Map.of("business_client_recharge_list", r.get("business_client_recharge_list")));
        }
        for (Map<String, String> a : find("business_client", "affiliated_business_client_id", id)) {
            affiliated.add(Map.of("business_client_id", a.get("business_client_id"), "subscription_date", a.get("created_at"),
                    "name", a.getOrDefault("name", ""), "is_affiliated_paid", "0"));
        }
        o.put("business_client_payment", pays);
        o.put("recharges", recharges);
        o.put("affiliatedClients", affiliated);
        Map<String, Object> answer = ok("business_client", List.of(o), "business_id", c.get("business_id"));
        List<Map<String, String>> bs = find("business", "business_key", p.get("business_key"));
        if (!bs.isEmpty()) {
            Map<String, String> b = bs.get(0);
            answer.put("business_id", b.get("business_id"));
            answer.put("businessname", b.get("name"));
            answer.put("currency", b.get("currency"));
            answer.put("businessPaymentMode", b.get("payementmode"));
            if (b.containsKey("server_sms_info_list")) answer.put("server_sms_info_list", b.get("server_sms_info_list"));
        }
        return answer;
    }

    private static Object chat(String kind, String id, boolean message, Map<String, String> p) {
        if (kind.equals("topics_business_authenticate")) return ok("topics_business", find("business_topics", "business_key", id));
        if (kind.equals("propose_topic_authenticate")) {
            Map<String, String> v = new LinkedHashMap<>(p);
            v.put("business_key", id);
            v.putIfAbsent("is_admin", "0");
            v.putIfAbsent("name", "");
            v.putIfAbsent("sender_name", "");
            return ok("business_topics_id", insert("business_topics", v).get("business_topics_id"));
        }
        if (!message) return ok("messages", find("business_message", "business_topics_id", id));
        Map<String, String> v = new LinkedHashMap<>();
        for (String k : new String[]{"user_id", "business_client_id", "business_employe_id", "business_agent_id"}) v.put(k, "-1");
        v.put("sendername", "");
        v.put("message", "");
        v.putAll(p);
        v.put("business_topics_id", id);
        Map<String, String> m = insert("business_message", v);
        Map<String, Object> answer = ok("message", Map.of("business_message_id", m.get("business_message_id"),
                "message", m.getOrDefault("message", ""), "created_at", m.get("created_at")));
        for (String t : new String[]{"client", "employe", "agent"}) {
            Map<String, String> who = table("business_" + t).get(p.get("business_" + t + "_id"));
            if (who != null) {
                answer.put(t, Map.of("business_" + t + "_id", who.get("business_" + t + "_id"), "business_" + t + "_list",
                        who.getOrDefault("business_" + t + "_list", ""), "name", m.getOrDefault("sendername", "")));
            }
        }
        return answer;
    }

    /** Stores a pay request; a payment that names a bouquet also opens a card activation. */
    private static Map<String, String> payment(Map<String, String> p) {
        Map<String, String> v = new LinkedHashMap<>(p);
        if (!v.containsKey("number")) v.put("number", p.getOrDefault("tel", ""));
        v.putIfAbsent("business_client_id", "-1");
        v.putIfAbsent("status", "not_confirmed");
        v.putIfAbsent("pay_typ", p.getOrDefault("operation_typ", "na"));
        v.putIfAbsent("operator", "na");
        v.putIfAbsent("request_date", now());
        v.putIfAbsent("pay_date", v.get("request_date"));
        Map<String, String> c = table("business_client").get(p.get("business_client_id"));
        v.putIfAbsent("name", c != null ? c.getOrDefault("name", "") : v.get("number"));
        v.putIfAbsent("business_client_payment_list", json(Map.of("amount", v.getOrDefault("amount", ""), "status", v.get("status"),
                "pay_methode", v.get("operator"), "operator", v.get("operator"), "number", v.get("number"), "pay_date", v.get("pay_date"),
                "name", v.get("name"), "client_name", v.get("name"))));
        Map<String, String> r = insert("business_client_payment", v);
        String bouquet = field(r.get("business_client_payment_list"), "bouquet_name");
        if (bouquet != null && !bouquet.isEmpty()) {
            Map<String, String> a = new LinkedHashMap<>();
            for (String k : new String[]{"bouquet_id", "number_of_month", "client_carte_id", "pay_methode"}) {
                String f = field(r.get("business_client_payment_list"), k);
                if (f != null) a.put(k, f);
            }
            a.put("bouquet_name", bouquet);
            a.put("amount", r.get("amount"));
            a.put("client_id", r.getOrDefault("business_client_id", "na"));
            a.put("business_client_id", a.get("client_id"));
            a.put("client_name", r.get("name"));
            a.put("client_phone", r.get("number"));
            a.put("business_key", r.getOrDefault("business_key", ""));
            a.put("status", "pending");
            a.put("pay_date", r.get("pay_date"));
            insert("business_client_activation", a);
        }
        return r;
    }

    /** Rows of a list call, selected by the first key parameter the app sent. */
    private static List<Map<String, String>> byKey(String table, Map<String, String> p) {
        for (String k : new String[]{"business_agency_key", "business_client_id", "business_key"}) {
            if (p.containsKey(k)) return find(table, k, p.get(k));
        }
        return new ArrayList<>(table(table).values());
    }

    private static Map<String, Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private static Map<String, String> insert(String table, Map<String, String> values) {
        String id = String.valueOf(++seq);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("archived", "0");
        row.put("archivename", "na");
        row.put("deleted", "0");
        row.put("comment", "nop");
        row.put("username", "");
        row.put("phone", "");
        row.putAll(values);
        row.put(table + "_id", id);
        row.put(table + "_key", table.replace("business_", "") + id);
        row.put("created_at", now());
        table(table).put(id, row);
        return row;
    }

    private static List<Map<String, String>> find(String table, String field, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : table(table).values()) if (value != null && value.equals(r.get(field))) out.add(r);
        return out;
    }

    /** Multipart upload (UploadActivity's "image" part or UploadToServer's "uploaded_file"): kept for GET /media/.../name. */
    private static Object upload(String type, byte[] body) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        List<String> names = new ArrayList<>();
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher f = Pattern.compile("filename=[\"']?([^\"';\r\n]+)").matcher(split < 0 ? "" : part.substring(0, split));
            if (!f.find()) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String file = f.group(1).substring(f.group(1).lastIndexOf('/') + 1);
            media.put(file, content.getBytes(StandardCharsets.ISO_8859_1));
            names.add(file);
        }
        return names.isEmpty() ? fail("no file") : ok("file_name", String.join(",", names));
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A string field of a flat JSON text, or null. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1) : null;
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    private static Object num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", false);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return ok("error", true, "message", message);
    }

    private static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Boolean || o instanceof Number) return o.toString();
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(b.length() == 0 ? "{" : ",").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof List) {
            for (Object e : (List<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(e));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        b.append('"');
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
