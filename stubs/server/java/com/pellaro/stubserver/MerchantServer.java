// Stand-in for the merchant's web server, which can't be had here: serves the app's API from the JSON files in stubs/server/data.
package com.pellaro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class MerchantServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern DISPOSITION = Pattern.compile("(?i)\\b(name|filename)=\"([^\"]*)\"");
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Path dir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private int fileCount;

    private MerchantServer(HttpServer server, Path dir) {
        this.server = server;
        this.dir = dir;
    }

    public static MerchantServer start(int port, Path dataDir) throws IOException {
        Path work = Files.createTempDirectory("merchant-server");
        try (Stream<Path> files = Files.walk(dataDir)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = work.resolve(dataDir.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
        MerchantServer ms = new MerchantServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), work);
        ms.server.createContext("/", ms::handle);
        ms.server.setExecutor(ms.executor);
        ms.server.start();
        return ms;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The working copy of the data files; a test may change an answer there (e.g. version.json). */
    public Path dir() {
        return dir;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String query = ex.getRequestURI().getRawQuery();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(query, params);
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, files);
                text = params.toString();
            } else {
                parseForm(text, params);
            }
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + text);
            Object out;
            try {
                synchronized (this) {
                    out = route(ex, path, params, files);
                }
            } catch (Exception e) {
                send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            if (out == null) {
                send(ex, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else if (out instanceof Path) {
                String mime = URLConnection.guessContentTypeFromName(out.toString());
                send(ex, 200, Files.readAllBytes((Path) out), mime == null ? "application/octet-stream" : mime);
            } else {
                send(ex, 200, GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // Text parts go to params; a file part puts its file name in params and its bytes in files.
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || split < 0) {
                continue;
            }
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = null, filename = null;
            Matcher m = DISPOSITION.matcher(part.substring(0, split));
            while (m.find()) {
                if (m.group(1).equalsIgnoreCase("name")) {
                    name = m.group(2);
                } else {
                    filename = m.group(2);
                }
            }
            if (name == null) {
                continue;
            }
            if (filename != null) {
                params.put(name, filename);
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        JsonObject merchants = read("config.json").getAsJsonObject();
        if (path.equals("/GetConfig")) {
            JsonObject entry = member(merchants, p.get("licencekey"));
            if (entry == null) {
                return msg("failure", "");
            }
            JsonObject config = new JsonObject();
            config.addProperty("config", GSON.toJson(entry.get("config")));
            config.addProperty("version", entry.get("version").getAsInt());
            return msg("success", GSON.toJson(config));
        }
        String[] seg = path.split("/", 3);
        if (seg.length < 3 || member(merchants, seg[1]) == null) {
            return null;
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + seg[1] + "/";
        String r = seg[2];
        if (r.startsWith("images/") || r.startsWith("uploads/")) {
            Path f = dir.resolve(r).normalize();
            return f.startsWith(dir.resolve(r.substring(0, r.indexOf('/')))) && Files.isRegularFile(f) ? f : null;
        }
        JsonArray users = read("users.json").getAsJsonArray();
        JsonObject o;
        switch (r) {
            case "apirequest/login/validateAndroidLogin": {
                JsonObject user = auth(users, p.get("username"), p.get("password"));
                if (user == null) {
                    return msg("failure", "Invalid username/password");
                }
                JsonObject data = user.deepCopy();
                data.remove("password");
                data.remove("priceType");
                data.remove("gcmKey");
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
                o = msg("success", "Login successful");
                o.add("data", data);
                return o;
            }
            case "apirequest/category/info": {
                List<JsonObject> found = match(num(p.get("categoryId")), p.get("searchBy"), false, p.get("filterOptions"));
                o = msg("success", "");
                if (!found.isEmpty()) {
                    double min = Double.MAX_VALUE, max = 0;
                    int stock = 0;
                    for (JsonObject pr : found) {
                        min = Math.min(min, pr.get("price").getAsDouble());
                        max = Math.max(max, pr.get("price").getAsDouble());
                        stock += pr.get("stock").getAsInt();
                    }
                    o.addProperty("data", String.format(Locale.US, "%d products, price %.2f - %.2f, %d in stock", found.size(), min, max, stock));
                }
                return o;
            }
            case "apirequest/promo/applyCoupon":
                return redeem(p);
            case "apirequest/product/AddNewProduct":
                return addProduct(p.get("data"));
            case "GetFilterOptions":
                return auth(users, p.get("username"), p.get("password")) == null
                        ? msg("failure", "Invalid UserID/Password Received!") : filters(num(p.get("categoryId")));
            case "UpdateUserPriceType": {
                JsonObject user = auth(users, p.get("loginId"), p.get("password"));
                if (user == null) {
                    return msg("failure", "Invalid username/password");
                }
                int priceType = num(p.get("priceType"));
                if (!user.getAsJsonArray("priceList").contains(GSON.toJsonTree(priceType))) {
                    return msg("failure", "Invalid price type");
                }
                user.addProperty("priceType", priceType);
                write("users.json", users);
                return msg("success", "Price type updated");
            }
            case "GetAllCouriers":
                o = msg("success", "");
                o.addProperty("data", GSON.toJson(read("couriers.json")));
                return o;
            case "apirequest/category/load":
            case "apirequest/category/sub": {
                JsonArray cats = read("categories.json").getAsJsonArray(), out = new JsonArray();
                boolean all = "true".equalsIgnoreCase(p.get("loadMainAndSub"));
                int parent = r.endsWith("sub") ? num(p.get("categoryId")) : 0;
                for (JsonElement e : cats) {
                    JsonObject c = e.getAsJsonObject();
                    if (all || c.get("parentId").getAsInt() == parent) {
                        JsonObject copy = absolute(c, base);
                        int subs = 0;
                        for (JsonElement s : cats) {
                            subs += s.getAsJsonObject().get("parentId").getAsInt() == c.get("categoryId").getAsInt() ? 1 : 0;
                        }
                        copy.addProperty("subCatCount", subs);
                        out.add(copy);
                    }
                }
                return withData(out);
            }
            case "apirequest/category/departments":
                return withData(read("departments.json"));
            case "apirequest/search/user": {
                String q = lower(p.get("searchString"));
                int start = num(p.get("start")), limit = num(p.get("limit")), i = 0;
                JsonArray out = new JsonArray();
                for (JsonElement e : read("customers.json").getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    String hay = lower(str(c, "custName") + " " + str(c, "custCompanyName") + " " + str(c, "custPhone"));
                    if (hay.contains(q) && i++ >= start && (limit <= 0 || out.size() < limit)) {
                        out.add(c);
                    }
                }
                return withData(out);
            }
            case "apirequest/product/load":
                return products(match(num(p.get("categoryId")), "", false, null), base);
            case "apirequest/search/product":
                return products(match(0, p.get("val"), false, null), base);
            case "GetAllProductsBySearch":
                return products(match(0, p.get("searchText"), "Item Code".equalsIgnoreCase(p.get("searchBy")), p.get("filterOptions")), base);
            case "GetAllProductsByBarcode": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : read("products.json").getAsJsonArray()) {
                    if (str(e.getAsJsonObject(), "barcode").equals(String.valueOf(p.get("barcode")).trim())) {
                        found.add(e.getAsJsonObject());
                    }
                }
                return products(found, base);
            }
            case "GetStoreList": {
                String loc = lower(p.get("location"));
                // Location updates ("lat, lng" lines, the latest last) give the stores within about 50 km of the latest.
                Matcher fix = Pattern.compile("(-?[\\d.]+), (-?[\\d.]+)\\s*$").matcher(loc);
                boolean byFix = fix.find();
                JsonArray out = new JsonArray();
                for (JsonElement e : read("stores.json").getAsJsonArray()) {
                    JsonObject s = e.getAsJsonObject();
                    if (byFix ? Math.hypot(s.get("latitude").getAsDouble() - Double.parseDouble(fix.group(1)),
                            s.get("longitude").getAsDouble() - Double.parseDouble(fix.group(2))) < 0.5
                            : lower(str(s, "name") + " " + str(s, "address")).contains(loc)) {
                        out.add(e);
                    }
                }
                return withData(out);
            }
            case "RegisterFCMKey": {
                JsonObject user = find(users, "loginId", p.get("loginId"));
                if (user == null || str(p, "gcmKey").isEmpty()) {
                    return msg("failure", "Unknown user or empty key");
                }
                user.addProperty("gcmKey", p.get("gcmKey"));
                write("users.json", users);
                return msg("success", "FCM key registered");
            }
            case "GetLatestAppVersion":
                o = msg("success", "");
                for (Map.Entry<String, JsonElement> en : read("version.json").getAsJsonObject().entrySet()) {
                    o.add(en.getKey(), en.getValue());
                }
                return o;
            case "apirequest/order/create": {
                if (str(p, "orderdata").isEmpty()) {
                    return msg("failure", "No order data");
                }
                JsonArray orders = Files.exists(dir.resolve("orders.json")) ? read("orders.json").getAsJsonArray() : new JsonArray();
                JsonObject order = new JsonObject();
                order.addProperty("id", orders.size() + 1);
                order.addProperty("orderdata", p.get("orderdata"));
                orders.add(order);
                write("orders.json", orders);
                return msg("success", "Order saved: " + orders.size());
            }
            case "UploadImage":
            case "UploadAttachment": {
                byte[] bytes = files.get("file");
                if (bytes == null) {
                    return msg("failure", "No file received");
                }
                boolean attachment = r.equals("UploadAttachment");
                String folder = attachment ? "attachments" : str(p, "folder").replaceAll("[^A-Za-z0-9_-]", "");
                folder = folder.isEmpty() ? "images" : folder;
                int id = ++fileCount;
                String name = id + "_" + Paths.get(p.get("file")).getFileName().toString().replaceAll("[^A-Za-z0-9._-]", "_");
                Files.createDirectories(dir.resolve("uploads").resolve(folder));
                Files.write(dir.resolve("uploads").resolve(folder).resolve(name), bytes);
                o = msg("success", "File uploaded");
                o.addProperty(attachment ? "id" : "url", attachment ? String.valueOf(id) : base + "uploads/" + folder + "/" + name);
                return o;
            }
            default:
                return null;
        }
    }

    private JsonObject redeem(Map<String, String> p) throws IOException {
        JsonArray coupons = read("coupons.json").getAsJsonArray();
        JsonObject coupon = find(coupons, "code", str(p, "couponCode").trim());
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        if (coupon == null) {
            o.addProperty("message", "Invalid coupon code");
        } else if (coupon.get("used").getAsBoolean()) {
            o.addProperty("message", "Coupon already redeemed");
        } else {
            JsonObject product = null;
            for (JsonElement e : read("products.json").getAsJsonArray()) {
                for (JsonElement d : e.getAsJsonObject().getAsJsonArray("productDataList")) {
                    product = d.getAsJsonObject().get("id").getAsInt() == num(p.get("pdId")) ? e.getAsJsonObject() : product;
                }
            }
            if (product == null || !coupon.getAsJsonArray("productIds").contains(product.get("productId"))) {
                o.addProperty("message", "Coupon not valid for this product");
            } else {
                coupon.addProperty("used", true);
                coupon.addProperty("redeemedBy", str(p, "contactNo"));
                write("coupons.json", coupons);
                o.addProperty("status", 1);
                o.addProperty("message", "Coupon redeemed: " + str(coupon, "discount") + " on " + str(product, "name"));
            }
        }
        return o;
    }

    private JsonObject addProduct(String json) throws IOException {
        JsonObject d = json == null ? null : GSON.fromJson(json, JsonObject.class);
        if (d == null || str(d, "name").trim().isEmpty()) {
            return msg("failure", "Product name is required");
        }
        JsonArray products = read("products.json").getAsJsonArray();
        int id = 0;
        for (JsonElement e : products) {
            id = Math.max(id, e.getAsJsonObject().get("productId").getAsInt());
        }
        id++;
        JsonObject category = null;
        for (JsonElement e : read("categories.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            category = str(d, "category").equalsIgnoreCase(str(c, "categoryName")) || str(d, "category").equals(str(c, "categoryId")) ? c : category;
        }
        double price = d.has("price") ? d.get("price").getAsDouble() : 0;
        JsonObject pr = new JsonObject(), pd = new JsonObject();
        pr.addProperty("productId", id);
        pr.addProperty("name", str(d, "name").trim());
        pr.addProperty("imageURL", str(d, "imageSource"));
        pr.addProperty("multiImageUrl", str(d, "multiImageUrls"));
        pr.addProperty("categoryId", category == null ? 0 : category.get("categoryId").getAsInt());
        pr.addProperty("category", category == null ? str(d, "category") : str(category, "categoryName"));
        for (String key : new String[]{"brand", "style", "avlSizes", "avlColors", "barcode"}) {
            pr.addProperty(key, "");
        }
        pr.addProperty("price", price);
        pr.addProperty("stock", 0);
        pr.addProperty("description", str(d, "description"));
        pd.addProperty("id", id * 100 + 1);
        pd.addProperty("size", "");
        pd.addProperty("price", price);
        pr.add("productDataList", new JsonArray());
        pr.getAsJsonArray("productDataList").add(pd);
        products.add(pr);
        write("products.json", products);
        return msg("success", "Product Added");
    }

    private JsonObject filters(int categoryId) throws IOException {
        Set<String> brands = new TreeSet<>(), colors = new TreeSet<>(), sizes = new TreeSet<>();
        double min = Double.MAX_VALUE, max = 0;
        List<JsonObject> found = match(categoryId, "", false, null);
        for (JsonObject pr : found) {
            brands.add(str(pr, "brand"));
            colors.addAll(Arrays.asList(str(pr, "avlColors").split("\\|")));
            sizes.addAll(Arrays.asList(str(pr, "avlSizes").split("\\|")));
            min = Math.min(min, pr.get("price").getAsDouble());
            max = Math.max(max, pr.get("price").getAsDouble());
        }
        JsonObject data = new JsonObject();
        data.add("brand", filterObject("Brand", "brand", brands));
        data.add("color", filterObject("Color", "color", colors));
        data.add("sizeUnitCombined", filterObject("Size", "sizeUnitCombined", sizes));
        data.add("maxprice", priceValue(max));
        data.add("minprice", priceValue(found.isEmpty() ? 0 : min));
        JsonObject o = msg("success", "");
        o.add("filterData", data);
        return o;
    }

    private static JsonObject filterObject(String name, String key, Set<String> values) {
        values.remove("");
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("type", "generic");
        o.addProperty("requestKey", key);
        o.add("value", GSON.toJsonTree(values));
        return o;
    }

    private static JsonObject priceValue(double v) {
        JsonObject o = new JsonObject();
        o.addProperty("value", v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v));
        return o;
    }

    // Products in the category (or its sub-categories; 0 = all) whose name (or barcode) contains text, narrowed by FilterOptions JSON.
    private List<JsonObject> match(int categoryId, String text, boolean byCode, String filterJson) throws IOException {
        JsonObject f = filterJson == null || filterJson.trim().isEmpty() ? new JsonObject() : GSON.fromJson(filterJson, JsonObject.class);
        Map<Integer, Integer> parents = new HashMap<>();
        for (JsonElement e : read("categories.json").getAsJsonArray()) {
            parents.put(e.getAsJsonObject().get("categoryId").getAsInt(), e.getAsJsonObject().get("parentId").getAsInt());
        }
        double min = f.has("minPrice") ? f.get("minPrice").getAsDouble() : 0, max = f.has("maxPrice") ? f.get("maxPrice").getAsDouble() : 0;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : read("products.json").getAsJsonArray()) {
            JsonObject pr = e.getAsJsonObject();
            int c = pr.get("categoryId").getAsInt();
            double price = pr.get("price").getAsDouble();
            if ((categoryId == 0 || c == categoryId || parents.getOrDefault(c, 0) == categoryId)
                    && lower(str(pr, byCode ? "barcode" : "name")).contains(lower(text).trim())
                    && anyOf(f, "brand", str(pr, "brand")) && anyOf(f, "color", str(pr, "avlColors"))
                    && anyOf(f, "sizeUnitValue", str(pr, "avlSizes"))
                    && (min <= 0 || price >= min) && (max <= 0 || price <= max)) {
                out.add(pr);
            }
        }
        return out;
    }

    private static boolean anyOf(JsonObject filter, String key, String values) {
        if (!filter.has(key) || !filter.get(key).isJsonArray() || filter.getAsJsonArray(key).size() == 0) {
            return true;
        }
        List<String> have = Arrays.asList(lower(values).split("\\|"));
        for (JsonElement v : filter.getAsJsonArray(key)) {
            if (have.contains(lower(v.getAsString()).trim())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject products(List<JsonObject> found, String base) {
        JsonArray out = new JsonArray();
        found.forEach(pr -> out.add(absolute(pr, base)));
        JsonObject o = withData(out);
        o.addProperty("message", found.size() + " products found");
        return o;
    }

    // Image paths in the data are relative to the merchant base URL; answers carry absolute URLs.
    private static JsonObject absolute(JsonObject o, String base) {
        JsonObject copy = o.deepCopy();
        String url = str(o, "imageURL");
        if (!url.isEmpty() && !url.startsWith("http")) {
            copy.addProperty("imageURL", base + url);
        }
        return copy;
    }

    private static JsonObject auth(JsonArray users, String loginId, String password) {
        JsonObject user = find(users, "loginId", loginId);
        return user != null && str(user, "password").equals(password) ? user : null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject member(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject msg(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject withData(JsonElement data) {
        JsonObject o = msg("success", "");
        o.add("data", data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String str(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonElement read(String name) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8), JsonElement.class);
    }

    private void write(String name, JsonElement data) throws IOException {
        Files.write(dir.resolve(name), GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
    }
}
