// Stand-in for the app's two web APIs (not the real services): a plain JDK HttpServer on 127.0.0.1 that
// answers the haodanku-style POST paths and the TOP-style GET /router/rest methods the presenters send,
// computing each reply from the request and the made-up catalogue in catalogue.json beside it.
// Point the app at it with the system property api.base = baseUrl().
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ApiServer {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject catalogue;
    private final List<JsonObject> items = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/catalogue.json")) {
            catalogue = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonElement item : catalogue.getAsJsonArray("items")) {
            items.add(item.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes any free port.
     */
    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The value for the api.base system property, e.g. http://127.0.0.1:8022/.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = decode(exchange.getRequestURI().getRawPath());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            if (path.equals("/router/rest")) {
                reply(exchange, 200, "application/json; charset=utf-8", taobao(params(exchange.getRequestURI().getRawQuery()), base).toString());
            } else if (path.startsWith("/img/")) {
                reply(exchange, 200, "image/png", picture(path));
            } else if (path.startsWith("/item/") || path.startsWith("/coupon/")) {
                String page = itemPage(path);
                reply(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "not found" : page);
            } else {
                JsonObject answer = haodanku(path.substring(1), exchange, base);
                reply(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8", answer == null ? "{\"code\":0,\"msg\":\"no such path\"}" : answer.toString());
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    // ---- haodanku-style paths: endpoint/name/value/name/value/... ----

    private JsonObject haodanku(String path, HttpExchange exchange, String base) throws IOException {
        String[] segments = path.split("/", -1);
        // Every name/value pair is simply collected, so an apikey segment is taken without any
        // check, whereas the real haodanku service refuses requests without a valid key.
        Map<String, String> p = new HashMap<>();
        for (int i = 1; i + 1 < segments.length; i += 2) {
            p.put(segments[i], segments[i + 1]);
        }
        switch (segments[0]) {
            case "get_subject": {
                JsonArray data = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("subjects")) {
                    JsonObject subject = e.getAsJsonObject().deepCopy();
                    subject.remove("itemids");
                    data.add(subject);
                }
                return ok(data);
            }
            case "get_subject_item": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : catalogue.getAsJsonArray("subjects")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                        found = byIds(e.getAsJsonObject().getAsJsonArray("itemids"));
                    }
                }
                return page(found, "1", "1000", base);
            }
            case "itemlist": {
                List<String> cids = list(p.get("cid"));
                List<JsonObject> found = filter(it -> (p.get("nav") == null || has(it, "nav", p.get("nav")))
                        && (cids.isEmpty() || cids.contains(str(it, "cid"))));
                found.sort(listOrder(p.get("sort")));
                return page(found, p.get("min_id"), p.get("back"), base);
            }
            case "column": {
                String cid = p.getOrDefault("cid", "0");
                List<JsonObject> found = filter(it -> has(it, "columns", p.get("type"))
                        && (cid.isEmpty() || cid.equals("0") || cid.equals(str(it, "cid"))));
                found.sort(listOrder(p.get("sort")));
                JsonObject answer = page(found, p.get("min_id"), p.get("back"), base);
                if (answer.getAsJsonArray("data").size() == 0) {
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "no more items in this column");
                }
                return answer;
            }
            case "supersearch": {
                List<JsonObject> found = filter(it -> matches(it, p.get("keyword"))
                        && (!"1".equals(p.get("is_tmall")) || "B".equals(str(it, "shoptype")))
                        && (!"1".equals(p.get("is_coupon")) || num(it, "couponmoney") > 0));
                found.sort(searchOrder(p.get("sort")));
                JsonObject answer = page(found, p.containsKey("min_id") ? p.get("min_id") : p.get("tb_p"), p.get("back"), base);
                answer.add("tb_p", answer.get("min_id"));
                return answer;
            }
            case "get_keyword_items": {
                String cid = p.getOrDefault("cid", "0");
                List<JsonObject> found = filter(it -> matches(it, p.get("keyword"))
                        && (cid.isEmpty() || cid.equals("0") || cid.equals(str(it, "cid"))));
                found.sort(searchOrder(p.get("sort")));
                return page(found, p.get("min_id"), p.getOrDefault("back", "10"), base);
            }
            case "hot_key": {
                // the distinct short titles of the cid's six best-selling goods
                List<JsonObject> found = filter(it -> str(it, "cid").equals(p.get("cid")));
                found.sort(listOrder("1"));
                JsonArray data = new JsonArray();
                List<String> words = new ArrayList<>();
                for (JsonObject item : found) {
                    String word = str(item, "itemshorttitle");
                    if (words.size() < 6 && !words.contains(word)) {
                        words.add(word);
                        JsonObject hotKey = new JsonObject();
                        hotKey.addProperty("keyword", word);
                        data.add(hotKey);
                    }
                }
                JsonObject answer = ok(data);
                if (words.isEmpty()) {
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "no hot words for this cid");
                }
                return answer;
            }
            case "ratesurl": {
                Map<String, String> form = params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                JsonObject item = byId(form.get("itemid"));
                JsonObject answer = new JsonObject();
                if (item == null) {
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "unknown itemid");
                    answer.addProperty("data", "");
                    return answer;
                }
                JsonObject rate = new JsonObject();
                rate.addProperty("coupon_click_url", num(item, "couponmoney") > 0 ? base + "coupon/" + str(item, "itemid") + ".html" : "");
                rate.addProperty("item_url", base + "item/" + str(item, "itemid") + ".html");
                answer.addProperty("code", 1);
                answer.addProperty("msg", "SUCCESS");
                answer.add("data", rate);
                return answer;
            }
            default:
                return null;
        }
    }

    private JsonObject ok(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "SUCCESS");
        answer.add("data", data);
        return answer;
    }

    /**
     * One page of found: minId is the 1-based page number; min_id in the reply is the next page's,
     * or the same page when this one is empty.
     */
    private JsonObject page(List<JsonObject> found, String minId, String back, String base) {
        int page = Math.max(1, toInt(minId, 1));
        int size = Math.max(1, toInt(back, 20));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            data.add(goods(found.get(i), base));
        }
        JsonObject answer = ok(data);
        answer.addProperty("min_id", data.size() > 0 ? page + 1 : page);
        return answer;
    }

    /**
     * A catalogue item as a haodanku goods/video row: its own fields, a picture on this server,
     * the price after coupon and a coupon link.
     */
    private JsonObject goods(JsonObject item, String base) {
        JsonObject row = item.deepCopy();
        row.remove("nav");
        row.remove("columns");
        row.remove("cid");
        String id = str(item, "itemid");
        row.addProperty("itempic", base + "img/" + id + ".png");
        row.addProperty("itemendprice", String.format(Locale.US, "%.2f", endPrice(item)));
        row.addProperty("couponurl", num(item, "couponmoney") > 0 ? base + "coupon/" + id + ".html" : "");
        return row;
    }

    private static Comparator<JsonObject> listOrder(String sort) {
        if ("1".equals(sort)) {
            return Comparator.comparingDouble((JsonObject it) -> num(it, "itemsale")).reversed();
        }
        if ("3".equals(sort)) {
            return Comparator.comparingDouble((JsonObject it) -> num(it, "couponmoney")).reversed();
        }
        return (a, b) -> 0;
    }

    /**
     * 0 as listed, 1 newest first (highest itemid), 2 best selling, 4 price up, 5 price down.
     */
    private static Comparator<JsonObject> searchOrder(String sort) {
        switch (sort == null ? "0" : sort) {
            case "1":
                return Comparator.comparingDouble((JsonObject it) -> num(it, "itemid")).reversed();
            case "2":
                return Comparator.comparingDouble((JsonObject it) -> num(it, "itemsale")).reversed();
            case "4":
                return Comparator.comparingDouble(ApiServer::endPrice);
            case "5":
                return Comparator.comparingDouble(ApiServer::endPrice).reversed();
            default:
                return (a, b) -> 0;
        }
    }

    private static boolean matches(JsonObject item, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return false;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        return str(item, "itemtitle").toLowerCase(Locale.ROOT).contains(k)
                || str(item, "itemshorttitle").toLowerCase(Locale.ROOT).contains(k);
    }

    // ---- TOP-style GET /router/rest ----

    private JsonObject taobao(Map<String, String> q, String base) {
        // Every call is answered: app_key, timestamp and sign are never read or checked here,
        // whereas the real TOP gateway rejects calls whose key or signature is missing or wrong.
        List<JsonObject> found;
        int from = 0;
        int size;
        String method = q.getOrDefault("method", "");
        if (method.equals("taobao.tbk.uatm.favorites.item.get")) {
            JsonElement group = catalogue.getAsJsonObject("favorites").get(q.getOrDefault("favorites_id", ""));
            if (group == null) {
                return error(15, "Remote service error", "favorites_id not found");
            }
            found = byIds(group.getAsJsonArray());
            size = Math.max(1, toInt(q.get("page_size"), 20));
            from = (Math.max(1, toInt(q.get("page_no"), 1)) - 1) * size;
        } else if (method.equals("taobao.tbk.item.recommend.get")) {
            JsonObject item = byId(q.get("num_iid"));
            if (item == null) {
                return error(15, "Remote service error", "num_iid not found");
            }
            found = filter(it -> str(it, "cid").equals(str(item, "cid")) && !it.equals(item));
            size = Math.max(1, toInt(q.get("count"), 20));
        } else {
            return error(22, "Invalid method", method);
        }
        List<String> fields = list(q.get("fields"));
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject row = taobaoItem(found.get(i), base);
            if (!fields.isEmpty()) {
                for (String name : new ArrayList<>(row.keySet())) {
                    if (!fields.contains(name)) {
                        row.remove(name);
                    }
                }
            }
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", rows);
        return answer;
    }

    private static JsonObject taobaoItem(JsonObject item, String base) {
        JsonObject row = new JsonObject();
        String id = str(item, "itemid");
        row.addProperty("num_iid", id);
        row.addProperty("title", str(item, "itemtitle"));
        row.addProperty("pict_url", base + "img/" + id + ".png");
        row.addProperty("reserve_price", str(item, "itemprice"));
        row.addProperty("zk_final_price", str(item, "itemprice"));
        row.addProperty("volume", str(item, "itemsale"));
        row.addProperty("user_type", "B".equals(str(item, "shoptype")) ? "1" : "0");
        row.addProperty("nick", str(item, "sellernick"));
        row.addProperty("item_url", base + "item/" + id + ".html");
        row.addProperty("coupon_info", num(item, "couponmoney") > 0
                ? "满" + (int) Math.ceil(num(item, "itemprice")) + "元减" + str(item, "couponmoney") + "元" : "");
        return row;
    }

    private static JsonObject error(int code, String msg, String subMsg) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        error.addProperty("sub_msg", subMsg);
        JsonObject answer = new JsonObject();
        answer.add("error_response", error);
        return answer;
    }

    // ---- item pages and pictures ----

    private String itemPage(String path) {
        boolean coupon = path.startsWith("/coupon/");
        JsonObject item = byId(path.substring(path.lastIndexOf('/') + 1).replace(".html", ""));
        if (item == null || (coupon && num(item, "couponmoney") <= 0)) {
            return null;
        }
        String line = coupon ? "领取 " + str(item, "couponmoney") + " 元优惠券" : "券后价 ¥" + String.format(Locale.US, "%.2f", endPrice(item));
        return "<html><head><meta charset=\"utf-8\"><title>" + str(item, "itemtitle") + "</title></head><body><h3>"
                + str(item, "itemtitle") + "</h3><p>" + line + "</p></body></html>";
    }

    /**
     * A small square of one colour, the colour taken from the picture's name.
     */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private List<JsonObject> filter(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (test.test(item)) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject byId(String id) {
        for (JsonObject item : items) {
            if (str(item, "itemid").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private List<JsonObject> byIds(JsonArray ids) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject item = byId(id.getAsString());
            if (item != null) {
                found.add(item);
            }
        }
        return found;
    }

    private static boolean has(JsonObject item, String array, String value) {
        if (!item.has(array)) {
            return false;
        }
        for (JsonElement e : item.getAsJsonArray(array)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject item, String name) {
        return item.has(name) ? item.get(name).getAsString() : "";
    }

    private static double num(JsonObject item, String name) {
        try {
            return Double.parseDouble(str(item, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double endPrice(JsonObject item) {
        return num(item, "itemprice") - num(item, "couponmoney");
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * A comma list ("2,10,11," or "") as its non-empty entries.
     */
    private static List<String> list(String value) {
        List<String> entries = new ArrayList<>();
        for (String entry : Arrays.asList((value == null ? "" : value).split(","))) {
            if (!entry.trim().isEmpty()) {
                entries.add(entry.trim());
            }
        }
        return entries;
    }

    /**
     * Percent-decodes once; Retrofit sends the whole haodanku path as one segment, '/' as %2F.
     */
    private static String decode(String raw) {
        try {
            return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * name=value&... from a query string or a form body ('+' is a space there).
     */
    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
