/*
 * Serves JSON on a loopback HttpServer. Its handle method sends token requests to a credential
 * check and all others to answer, which finds the caller by the token header or body field. It
 * then reads or changes the accounts, SMS codes and orders held in concurrent maps. Tests reach
 * the same state directly through account, login, renewAccountId, code, pay and pend.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend and for Baidu's token server, which can't be had here: an HTTP
 * server on a loopback port that keeps accounts, SMS codes, tokens and orders. Answers are
 * {success, errorCode, result}; 9990: the account id sent is not the token's account's, 9991: the
 * token is unknown. Orders are paid or left pending only by a test's own call (pay, pend).
 */
public class BackendServer {
    public static class Account {
        public String accountId = UUID.randomUUID().toString();
        public transient String token;
        public String mobile;
        public String nickname;
        public String headImg = "";
        public int times;
        public boolean vipAccount;
        public String vipExpireTime;
    }

    static class Product {
        final String productId, name, type;
        final double amount, price, discountPrice;
        /** VIP days, or cards added. */
        final int quantity;

        Product(String productId, String name, String type, double amount, double price, int quantity) {
            this.productId = productId;
            this.name = name;
            this.type = type;
            this.amount = amount;
            this.discountPrice = amount;
            this.price = price;
            this.quantity = quantity;
        }
    }

    static class Order {
        final Product product;
        final Account account;
        String state = "UNPAID";

        Order(Product product, Account account) {
            this.product = product;
            this.account = account;
        }
    }

    private final List<Product> products = List.of(
            new Product("vip_month", "会员月卡", "VIP", 30, 45, 30),
            new Product("card_10", "翻译卡10张", "CARD", 9.9, 15, 10),
            new Product("card_50", "翻译卡50张", "CARD", 39.9, 60, 50));
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private String lastOrderId;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The account of a mobile number, made on first use. */
    public Account account(String mobile) {
        return accounts.computeIfAbsent(mobile, m -> {
            Account account = new Account();
            account.mobile = m;
            account.nickname = "用户" + m.substring(Math.max(0, m.length() - 4));
            return account;
        });
    }

    /** A new token for the account, as at each login. */
    public String login(Account account) {
        account.token = UUID.randomUUID().toString();
        return account.token;
    }

    /** The account id changes, so the one the app holds no longer belongs to its token. */
    public void renewAccountId(String mobile) {
        account(mobile).accountId = UUID.randomUUID().toString();
    }

    public String code(String mobile) {
        return codes.get(mobile);
    }

    public String lastOrderId() {
        return lastOrderId;
    }

    /** The test's own payment: the order is paid and its product applied to the account. */
    public void pay(String orderId) {
        Order order = orders.get(orderId);
        order.state = "PAID";
        if (order.product.type.equals("VIP")) {
            order.account.vipAccount = true;
            order.account.vipExpireTime = LocalDate.now().plusDays(order.product.quantity).toString();
        } else {
            order.account.times += order.product.quantity;
        }
    }

    public void pend(String orderId) {
        orders.get(orderId).state = "PENDING";
    }

    private Account byToken(String token) {
        for (Account account : accounts.values()) {
            if (token != null && token.equals(account.token)) return account;
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object answer;
        int status = 200;
        // The app asks for "//oauth/2.0/token", which the URI reads as an authority: match the whole.
        if (exchange.getRequestURI().toString().contains("oauth/2.0/token")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            // Any non-empty client_id and client_secret get a fresh token here, whereas a real
            // OAuth token server checks them against registered credentials.
            if ("client_credentials".equals(query.get("grant_type")) && !query.getOrDefault("client_id", "").isEmpty()
                    && !query.getOrDefault("client_secret", "").isEmpty()) {
                answer = Map.of("access_token", UUID.randomUUID().toString(), "expires_in", 2592000);
            } else {
                status = 401;
                answer = Map.of("error", "invalid_client");
            }
        } else {
            JsonObject body = exchange.getRequestMethod().equals("POST")
                    ? gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                    : null;
            answer = answer(path, body == null ? new JsonObject() : body, exchange.getRequestHeaders().getFirst("token"));
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, JsonObject body, String headerToken) {
        Account account = byToken(headerToken != null ? headerToken : text(body, "token"));
        switch (path) {
            case "/login/code":
                codes.put(text(body, "mobile"), String.valueOf(100000 + random.nextInt(900000)));
                return ok(null);
            case "/login/mobile": {
                String mobile = text(body, "mobile");
                if (!text(body, "code").equals(codes.get(mobile))) return fail("1001");
                codes.remove(mobile);
                return loggedIn(account(mobile));
            }
            case "/login/quick": {
                String mobile = new String(Base64.getDecoder().decode(text(body, "token")), StandardCharsets.UTF_8);
                return mobile.matches("1\\d{10}") ? loggedIn(account(mobile)) : fail("1002");
            }
            case "/pay/products":
                return ok(products);
            case "/user/info":
                return account == null || !account.accountId.equals(text(body, "accountId")) ? fail("9990") : ok(account);
        }
        if (account == null) return fail("9991");
        switch (path) {
            case "/user/newAccount":
                return ok(account.accountId);
            case "/user/nickname":
                account.nickname = text(body, "nickname");
                return ok(account);
            case "/pay/order": {
                Product product = products.stream().filter(p -> p.productId.equals(text(body, "productId"))).findFirst().orElse(null);
                if (product == null) return fail("2001");
                String orderId = UUID.randomUUID().toString().replace("-", "");
                orders.put(orderId, new Order(product, account));
                lastOrderId = orderId;
                String payInfo = "WECHAT_PAY".equals(text(body, "channel"))
                        ? gson.toJson(Map.of("appid", "wx_fanyiruanjian", "partnerid", "1900000109", "prepayid", orderId,
                        "noncestr", UUID.randomUUID().toString(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "packageValue", "Sign=WXPay", "sign", Integer.toHexString((orderId + product.amount).hashCode())))
                        : "out_trade_no=" + orderId + "&total_amount=" + product.amount + "&subject=" + product.name;
                return ok(Map.of("orderId", orderId, "payInfo", payInfo));
            }
            case "/pay/query": {
                Order order = orders.get(text(body, "orderId"));
                if (order == null || order.account != account) return fail("2002");
                String state = order.state.equals("PAID") ? "SUCCESS" : order.state.equals("PENDING") ? "RETRY" : "FAIL";
                return ok(Map.of("orderId", text(body, "orderId"), "status", state));
            }
            default:
                return fail("404");
        }
    }

    private Map<String, Object> loggedIn(Account account) {
        return ok(Map.of("token", login(account), "accountId", account.accountId));
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("errorCode", "");
        answer.put("result", result);
        return answer;
    }

    private static Map<String, Object> fail(String errorCode) {
        Map<String, Object> answer = ok(null);
        answer.put("success", false);
        answer.put("errorCode", errorCode);
        return answer;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
