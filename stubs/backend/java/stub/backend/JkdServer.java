// Stand-in for the app's backend behind JkdApi (the /user.php endpoints of the merchant app):
// tokens, users, one company per user, the user's shops, categories and the goods catalogue,
// all kept in memory by each JkdServer instance.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a loopback HTTP server on /user.php that stands in for the merchant app's backend, keeping
 * all of its state in memory for each instance and answering every handled request with HTTP 200
 * and a JSON object holding status and msg. Query and form-body parameters are merged into one
 * map, so a body value overrides a query value with the same key. The map is dispatched on c and a
 * while holding the instance lock. A token from the start action is required before register,
 * login and pass_find will run. Most other actions need a sign returned by login, passed as user,
 * and shop and goods actions also need the store_id of a shop owned by that phone. Goods lists
 * come from seed JSON loaded from the classpath, are paged ten items per page, and an empty page
 * is reported as a failure.
 */
public class JkdServer {
    private static final int PAGE_SIZE = 10;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor;

    private final List<Map<String, String>> storeCategories = load("categories.json");
    private final List<Map<String, String>> goodsCategories = load("product_categories.json");
    private final List<Map<String, String>> catalogue = load("goods.json");

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> passwords = new HashMap<>();   // phone -> password
    private final Map<String, String> signs = new HashMap<>();       // sign -> phone
    private final Map<String, Map<String, String>> companies = new HashMap<>(); // phone -> company
    private final Map<String, Store> stores = new LinkedHashMap<>(); // id -> store
    private int nextStoreId = 1;

    /** A user's shop and the goods it holds (goods id -> status, "0" warehouse, "1" on sale). */
    private static class Store {
        String id;
        String owner;
        String name;
        String categoryCode;
        String ownerName;
        String ownerPhone;
        String ownerQq;
        Map<String, String> goods = new LinkedHashMap<>();
    }

    public JkdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/user.php", this::handle);
        server.start();
    }

    public static JkdServer start(int port) throws IOException {
        return new JkdServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        JkdServer s = new JkdServer(port);
        System.out.println("JkdServer listening on http://127.0.0.1:" + s.port() + "/user.php");
    }

    private static List<Map<String, String>> load(String name) {
        try (InputStream in = JkdServer.class.getResourceAsStream(name);
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (IOException e) {
            throw new RuntimeException("cannot load seed " + name, e);
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
        }
        Map<String, Object> out;
        synchronized (this) {
            out = dispatch(p);
        }
        byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", true);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", false);
        m.put("msg", msg);
        return m;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int page(Map<String, String> p) {
        try {
            return Integer.parseInt(str(p, "page"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ---- routing ----

    private Map<String, Object> dispatch(Map<String, String> p) {
        String c = str(p, "c");
        String a = str(p, "a");
        if (c.equals("public")) {
            if (a.equals("category")) {
                return list(storeCategories);
            }
            if (a.equals("product_category")) {
                return list(goodsCategories);
            }
            return fail("未知接口");
        }
        if (!c.equals("app")) {
            return fail("未知接口");
        }
        switch (a) {
            case "start":
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                Map<String, Object> m = ok("获取成功");
                m.put("token", token);
                return m;
            case "register":
            case "login":
            case "pass_find":
                if (!tokens.contains(str(p, "token"))) {
                    return fail("token无效");
                }
                return a.equals("register") ? register(p) : a.equals("login") ? login(p) : passFind(p);
            default:
                break;
        }
        String phone = signs.get(str(p, "user"));
        if (phone == null) {
            Map<String, Object> m = fail("请先登录");
            if (a.equals("mygoods_list")) {
                m.put("all", "0");
            }
            return m;
        }
        switch (a) {
            case "logout":
                signs.remove(str(p, "user"));
                return ok("退出成功");
            case "pass_set":
                return passSet(phone, p);
            case "company_info":
                return companyInfo(phone);
            case "company_add":
                return companySave(phone, p, true);
            case "company_edit":
                return companySave(phone, p, false);
            case "store_add":
                return storeAdd(phone, p);
            case "store_list":
                return storeList(phone);
            default:
                break;
        }
        Store store = stores.get(str(p, "store_id"));
        if (store == null || !store.owner.equals(phone)) {
            Map<String, Object> m = fail("店铺不存在");
            if (a.equals("mygoods_list")) {
                m.put("all", "0");
            }
            return m;
        }
        switch (a) {
            case "store_info":
                return storeInfo(store);
            case "store_edit":
                store.ownerName = str(p, "owner_name");
                store.ownerPhone = str(p, "owner_phone");
                store.ownerQq = str(p, "owner_qq");
                return ok("修改成功");
            case "goods_list":
                return goodsList(store, p);
            case "goods_add":
                return goodsAdd(store, p);
            case "mygoods_list":
                return myGoodsList(store, p);
            case "goods_status":
                return goodsStatus(store, p);
            case "goods_delete":
                return goodsDelete(store, p);
            default:
                return fail("未知接口");
        }
    }

    private Map<String, Object> list(List<?> data) {
        Map<String, Object> m = ok("获取成功");
        m.put("data", data);
        return m;
    }

    // ---- users ----

    private Map<String, Object> register(Map<String, String> p) {
        String phone = str(p, "phone");
        String password = str(p, "password");
        if (phone.isEmpty() || password.isEmpty()) {
            return fail("手机号和密码不能为空");
        }
        if (passwords.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        passwords.put(phone, password);
        return ok("注册成功");
    }

    private Map<String, Object> login(Map<String, String> p) {
        String phone = str(p, "phone");
        String password = str(p, "password");
        if (password.isEmpty() || !password.equals(passwords.get(phone))) {
            return fail("用户名或密码错误");
        }
        String sign = UUID.randomUUID().toString().replace("-", "");
        signs.put(sign, phone);
        Map<String, Object> m = ok("登录成功");
        m.put("sign", sign);
        return m;
    }

    private Map<String, Object> passFind(Map<String, String> p) {
        String phone = str(p, "phone");
        String password = str(p, "password");
        if (!passwords.containsKey(phone)) {
            return fail("该手机号未注册");
        }
        if (password.isEmpty()) {
            return fail("密码不能为空");
        }
        passwords.put(phone, password);
        return ok("密码已重置");
    }

    private Map<String, Object> passSet(String phone, Map<String, String> p) {
        if (!str(p, "password").equals(passwords.get(phone))) {
            return fail("原密码错误");
        }
        String newPassword = str(p, "newpassword");
        if (newPassword.isEmpty()) {
            return fail("新密码不能为空");
        }
        passwords.put(phone, newPassword);
        return ok("修改成功");
    }

    // ---- company ----

    private Map<String, Object> companyInfo(String phone) {
        Map<String, String> company = companies.get(phone);
        if (company == null) {
            return fail("尚未创建公司");
        }
        List<Map<String, String>> data = new ArrayList<>();
        data.add(company);
        return list(data);
    }

    private Map<String, Object> companySave(String phone, Map<String, String> p, boolean add) {
        if (add && companies.containsKey(phone)) {
            return fail("公司已存在");
        }
        if (!add && !companies.containsKey(phone)) {
            return fail("尚未创建公司");
        }
        if (str(p, "name").isEmpty()) {
            return fail("公司名称不能为空");
        }
        Map<String, String> company = new LinkedHashMap<>();
        for (String k : new String[] {"name", "province_code", "city_code", "area_code", "address"}) {
            company.put(k, str(p, k));
        }
        companies.put(phone, company);
        return ok(add ? "创建成功" : "修改成功");
    }

    // ---- shops ----

    private Map<String, Object> storeAdd(String phone, Map<String, String> p) {
        String name = str(p, "store_name");
        String code = str(p, "category_code");
        if (name.isEmpty()) {
            return fail("店铺名称不能为空");
        }
        if (find(storeCategories, "code", code) == null) {
            return fail("店铺分类不存在");
        }
        Store s = new Store();
        s.id = String.valueOf(nextStoreId++);
        s.owner = phone;
        s.name = name;
        s.categoryCode = code;
        s.ownerName = str(p, "owner_name");
        s.ownerPhone = str(p, "owner_phone");
        s.ownerQq = str(p, "owner_qq");
        stores.put(s.id, s);
        return ok("添加成功");
    }

    private Map<String, Object> storeList(String phone) {
        List<Map<String, String>> data = new ArrayList<>();
        for (Store s : stores.values()) {
            if (s.owner.equals(phone)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", s.id);
                item.put("name", s.name);
                data.add(item);
            }
        }
        return list(data);
    }

    private Map<String, Object> storeInfo(Store s) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("store_id", s.id);
        item.put("store_name", s.name);
        item.put("category_code", s.categoryCode);
        item.put("owner_name", s.ownerName);
        item.put("owner_phone", s.ownerPhone);
        item.put("owner_qq", s.ownerQq);
        List<Map<String, String>> data = new ArrayList<>();
        data.add(item);
        return list(data);
    }

    // ---- goods ----

    private static Map<String, String> find(List<Map<String, String>> items, String key, String value) {
        for (Map<String, String> item : items) {
            if (item.get(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static boolean inCategory(Map<String, String> goods, String category) {
        return category.isEmpty() || category.equals("0") || category.equals(goods.get("category"));
    }

    private static List<String> ids(Map<String, String> p) {
        List<String> ids = new ArrayList<>();
        for (String id : str(p, "product_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** One page of the given goods, each copied with store_id set to the shop's id. */
    private Map<String, Object> pageOf(Store s, List<Map<String, String>> goods, int page) {
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; page >= 1 && i < goods.size() && data.size() < PAGE_SIZE; i++) {
            Map<String, String> item = new LinkedHashMap<>(goods.get(i));
            item.put("store_id", s.id);
            data.add(item);
        }
        if (data.isEmpty()) {
            return fail("没有更多了");
        }
        return list(data);
    }

    private Map<String, Object> goodsList(Store s, Map<String, String> p) {
        String category = str(p, "category");
        List<Map<String, String>> goods = new ArrayList<>();
        for (Map<String, String> g : catalogue) {
            if (inCategory(g, category) && !s.goods.containsKey(g.get("id"))) {
                goods.add(g);
            }
        }
        return pageOf(s, goods, page(p));
    }

    private Map<String, Object> goodsAdd(Store s, Map<String, String> p) {
        int added = 0;
        for (String id : ids(p)) {
            if (find(catalogue, "id", id) != null && !s.goods.containsKey(id)) {
                s.goods.put(id, "0");
                added++;
            }
        }
        return added > 0 ? ok("已添加" + added + "件商品") : fail("没有可添加的商品");
    }

    private Map<String, Object> myGoodsList(Store s, Map<String, String> p) {
        String status = str(p, "status");
        String category = str(p, "category");
        List<Map<String, String>> goods = new ArrayList<>();
        int all = 0;
        for (Map.Entry<String, String> e : s.goods.entrySet()) {
            if (e.getValue().equals(status)) {
                all++;
                Map<String, String> g = find(catalogue, "id", e.getKey());
                if (inCategory(g, category)) {
                    goods.add(g);
                }
            }
        }
        Map<String, Object> m = pageOf(s, goods, page(p));
        m.put("all", String.valueOf(all));
        return m;
    }

    private Map<String, Object> goodsStatus(Store s, Map<String, String> p) {
        String status = str(p, "status");
        if (!status.equals("0") && !status.equals("1")) {
            return fail("状态无效");
        }
        int changed = 0;
        for (String id : ids(p)) {
            if (s.goods.containsKey(id)) {
                s.goods.put(id, status);
                changed++;
            }
        }
        return changed > 0 ? ok("操作成功") : fail("没有可操作的商品");
    }

    private Map<String, Object> goodsDelete(Store s, Map<String, String> p) {
        int removed = 0;
        for (String id : ids(p)) {
            if (s.goods.remove(id) != null) {
                removed++;
            }
        }
        return removed > 0 ? ok("删除成功") : fail("没有可删除的商品");
    }
}
