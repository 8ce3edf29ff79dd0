// Stand-in for the app's own backend, which can't be had: a small working server (JDK HttpServer +
// Gson, state in memory, data files in resources/backend) that computes every answer from what the
// app sends and what it holds.
package com.solvario.chazhuang.backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Year;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BackendServer {
    private static final Gson GSON = new Gson();
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private final HttpServer server;
    private final Path images;
    private final List<Brand> brands = List.of(GSON.fromJson(resource("brands.json"), Brand[].class));
    private final Set<String> devices = new HashSet<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<Integer, Rec> records = new HashMap<>();
    private final Map<Integer, String> orders = new HashMap<>(); // order id -> product id; no payment ever arrives
    private int checks, nextId = 1, nextOrder = 1;

    static class Brand { int id, shelf_month_count; String name, logo, first_letter; boolean hot; }
    static class User { String device_id; boolean enable_review; int times, vip_days; }
    static class Resp { int code; boolean success; Object data; String message; }
    static class Rec {
        int id, remain_days, brand_id, shelf_month_count;
        boolean is_open;
        String state, brand_name, brand_logo, product_name, batch_code, manufacture_date, open_date, expire_date,
            notice_before_days_count, notice_time, image, device_id;
    }

    private BackendServer() throws IOException {
        images = Files.createTempDirectory("backend-images");
        images.toFile().deleteOnExit();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] in = ex.getRequestBody().readAllBytes();
            seen(q.get("device_id"));
            if (path.equals("config/limit.json")) {
                send(ex, 200, "application/json", resource("limit.json").getBytes(UTF_8));
                return;
            }
            Path file = path.startsWith("image/") ? images.resolve(path.substring(6)).normalize() : null;
            if (file != null && file.getParent().equals(images) && Files.isRegularFile(file)) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
                return;
            }
            Integer id = path.matches("cosmetics/\\d{1,9}") ? Integer.valueOf(path.substring(10)) : null;
            Object out;
            try {
                out = switch (ex.getRequestMethod() + " " + (id == null ? path : "cosmetics/{id}")) {
                    case "GET brands" -> ok(groups(), null);
                    case "GET brands/top" -> ok(Map.of("brands", brands.stream().filter(b -> b.hot).map(this::brief).toList()), null);
                    case "GET batch_code/check" -> check(q.get("brand_id"), q.getOrDefault("code", "").trim());
                    case "GET user" -> ok(user(q.get("device_id")), null);
                    case "POST user/update" -> {
                        // Only a device the server has seen can be updated.
                        User u = users.get(q.get("device_id"));
                        if (u == null) yield fail("用户不存在");
                        u.vip_days += Integer.parseInt(q.get("vip_days"));
                        yield ok(u, "升级成功");
                    }
                    case "GET stat" -> ok(Map.of("stat", Map.of("use_user_count", devices.size(),
                        "total_check_count", checks, "total_record_count", records.size())), null);
                    case "GET cosmetics" -> ok(Map.of("records", list(q.getOrDefault("scope", "create_asc"), q.get("status"))), null);
                    case "POST cosmetics" -> save(new Rec(), ex.getRequestHeaders().getFirst("Content-Type"), in);
                    case "PUT cosmetics/{id}" -> records.containsKey(id)
                        ? save(records.get(id), ex.getRequestHeaders().getFirst("Content-Type"), in) : fail("记录不存在");
                    case "DELETE cosmetics/{id}" -> records.remove(id) != null ? ok(null, "删除成功") : fail("记录不存在");
                    case "POST wxpay/order" -> order(q.get("product_id"));
                    default -> null;
                };
            } catch (RuntimeException e) {
                out = fail("请求有误: " + e.getMessage());
            }
            if (out == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private List<Map<String, Object>> groups() {
        Map<String, List<Object>> g = new TreeMap<>(Comparator.comparing((String s) -> s.equals("#")).thenComparing(s -> s));
        brands.stream().sorted(Comparator.comparing(b -> b.name))
            .forEach(b -> g.computeIfAbsent(b.first_letter, k -> new ArrayList<>()).add(brief(b)));
        List<Map<String, Object>> out = new ArrayList<>();
        g.forEach((letter, list) -> out.add(Map.of("first_letter", letter, "brands", list)));
        return out;
    }

    private Map<String, Object> brief(Brand b) {
        return Map.of("id", b.id, "name", b.name, "logo", baseUrl() + b.logo);
    }

    private Brand brand(String id) {
        return brands.stream().filter(b -> String.valueOf(b.id).equals(id)).findFirst().orElse(null);
    }

    // Batch-code rule: the first char is a digit, the last digit of the year (the latest such year not
    // after this year); the next three digits are the day of that year (001..365, or 366 in a leap year);
    // letters or digits may follow. Shelf date = manufacture date + the brand's shelf-life months.
    private Resp check(String brandId, String code) {
        checks++;
        Brand b = brand(brandId);
        if (b == null) return fail("未知品牌");
        if (!code.matches("\\d{4}[0-9A-Za-z]*")) return fail("批号无法识别: 应以4位数字开头");
        int now = Year.now().getValue(), year = now - Math.floorMod(now - (code.charAt(0) - '0'), 10);
        LocalDate made;
        try {
            made = LocalDate.ofYearDay(year, Integer.parseInt(code.substring(1, 4)));
        } catch (DateTimeException e) {
            return fail("批号无法识别: " + year + "年没有第" + code.substring(1, 4) + "天");
        }
        return ok(Map.of("batch_code", code, "manufacture_date", made.toString(),
            "shelf_date", made.plusMonths(b.shelf_month_count).toString(), "shelf_month_count", b.shelf_month_count), null);
    }

    private User user(String did) {
        return users.computeIfAbsent(did == null ? "" : did, k -> {
            User u = new User();
            u.device_id = k;
            return u;
        });
    }

    private List<Rec> list(String scope, String status) {
        Comparator<Rec> c = scope.startsWith("expire") ? Comparator.comparing(r -> r.expire_date) : Comparator.comparingInt(r -> r.id);
        return records.values().stream().map(this::fresh)
            .filter(r -> status == null || status.equals("all") || status.equals(r.state))
            .sorted(scope.endsWith("desc") ? c.reversed() : c).collect(Collectors.toList());
    }

    // remain_days counts from today to the expiry; within 30 days is will_expire.
    private Rec fresh(Rec r) {
        r.remain_days = (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(r.expire_date));
        r.state = r.remain_days < 0 ? "expired" : r.remain_days <= 30 ? "will_expire" : "in_use";
        return r;
    }

    private Resp save(Rec r, String type, byte[] body) throws IOException {
        Map<String, String> f = multipart(type, body);
        Brand b = brand(text(f, "brand_id"));
        if (b == null) return fail("请选择品牌");
        LocalDate expire;
        try {
            expire = LocalDate.parse(text(f, "expire_date").substring(0, 10));
        } catch (RuntimeException e) {
            return fail("过期日期无效");
        }
        boolean created = r.id == 0;
        if (created) r.id = nextId++;
        r.device_id = text(f, "device_id");
        r.brand_id = b.id;
        r.brand_name = b.name;
        r.brand_logo = baseUrl() + b.logo;
        r.product_name = text(f, "product_name");
        r.is_open = Boolean.parseBoolean(text(f, "is_open"));
        r.batch_code = text(f, "batch_code");
        r.manufacture_date = text(f, "manufacture_date");
        r.open_date = text(f, "open_date");
        r.shelf_month_count = text(f, "shelf_month_count").isEmpty() ? 0 : Integer.parseInt(text(f, "shelf_month_count"));
        r.expire_date = expire.toString();
        r.notice_time = text(f, "notice_time");
        r.notice_before_days_count = text(f, "notice_before_days_count");
        if (f.containsKey("image:file")) {
            String name = f.get("image:file"), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            Path img = images.resolve(r.id + "-" + System.nanoTime() + ext.replaceAll("[^.\\w]", ""));
            Files.write(img, f.get("image").getBytes(ISO_8859_1));
            img.toFile().deleteOnExit();
            r.image = baseUrl() + "image/" + img.getFileName();
        }
        seen(r.device_id);
        records.put(r.id, fresh(r));
        return ok(Map.of("record", r), created ? "添加成功" : "修改成功");
    }

    private Map<String, Object> order(String product) {
        int id = nextOrder++;
        orders.put(id, String.valueOf(product));
        Map<String, String> p = new TreeMap<>(Map.of("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "1900000109",
            "prepayid", "wx_prepay_" + id, "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
            "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        // The MD5 is taken over the sorted key=value pairs alone, unlike WeChat Pay's signing,
        // which appends &key= and the merchant's API key before hashing.
        String signed = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        try {
            p.put("sign", HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(signed.getBytes(UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return Map.of("success", true, "pay_request", p);
    }

    private void seen(String did) {
        if (did != null && !did.isEmpty()) devices.add(did);
    }

    private static Resp ok(Object data, String message) {
        Resp r = new Resp();
        r.code = 200;
        r.success = true;
        r.data = data;
        r.message = message == null ? "成功" : message;
        return r;
    }

    private static Resp fail(String message) {
        Resp r = ok(null, message);
        r.code = 400;
        r.success = false;
        return r;
    }

    // Parts of a multipart/form-data body, name -> raw bytes as ISO-8859-1 text; "<name>:file" holds a file's name.
    private static Map<String, String> multipart(String type, byte[] body) {
        Map<String, String> f = new HashMap<>();
        Matcher bm = Pattern.compile("^multipart/form-data;.*boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!bm.find()) return f;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher n = NAME.matcher(part.substring(0, h)), fn = FILE.matcher(part.substring(0, h));
            if (!n.find()) continue;
            f.put(n.group(1), part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()));
            if (fn.find()) f.put(n.group(1) + ":file", fn.group(1));
        }
        return f;
    }

    private static String text(Map<String, String> f, String name) {
        return new String(f.getOrDefault(name, "").getBytes(ISO_8859_1), UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return q;
    }

    private static String resource(String name) {
        try (var in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return new String(in.readAllBytes(), UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
