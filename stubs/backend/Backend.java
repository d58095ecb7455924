// Stand-in for the app's server: one HTTP server on 127.0.0.1 that answers apiconnect/*.php from in-memory state and data.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Backend {
    /** One endpoint: answers from the request's params. */
    public interface Api {
        String answer(Map<String, String> params) throws Exception;
    }

    public static final class User {
        public String mobile, name, email = "", password, code, session = "";
        public int wallet;
    }

    public static final Map<String, Api> ROUTES = new HashMap<>();
    public static final Map<String, User> users = new LinkedHashMap<>();
    /** Every wallet movement: mobile, amount, type, remark, date. */
    public static final List<JSONObject> transactions = new ArrayList<>();
    public static JSONObject data;
    static HttpServer server;

    public static void route(String name, Api api) {
        ROUTES.put(name, api);
    }

    /** Starts the server once on a free port and points the app's requests at it; returns its address. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            try (InputStream in = Backend.class.getResourceAsStream("/backend/data.json")) {
                data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            AccountApi.register();
            HomeApi.register();
            InfoApi.register();
            PaymentApi.register();
            WithdrawApi.register();
            BetApi.register();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", Backend::handle);
            server.start();
        }
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("gurujiclub.backend", address);
        return address;
    }

    public static User user(Map<String, String> params) {
        return users.get(params.get("mobile"));
    }

    public static void record(User user, int amount, String type, String remark) throws Exception {
        user.wallet += amount;
        transactions.add(new JSONObject().put("mobile", user.mobile).put("amount", String.valueOf(Math.abs(amount)))
                .put("type", type).put("remark", remark).put("date", today()));
    }

    public static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
    }

    public static String answer(String success, String msg) throws Exception {
        return new JSONObject().put("success", success).put("msg", msg).toString();
    }

    public static JSONArray list(String key) throws Exception {
        return data.getJSONArray(key);
    }

    static void handle(HttpExchange exchange) {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            // Parsed after the query, so a body value wins on a duplicate key.
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            byte[] bytes;
            String type = "application/json";
            int status = 200;
            if (path.startsWith("/home786/")) {
                bytes = png(path.hashCode());
                type = "image/png";
            } else {
                Api api = ROUTES.get(path.substring(path.lastIndexOf('/') + 1));
                String answer;
                synchronized (Backend.class) {
                    answer = api == null ? answer("0", "Not found") : api.answer(params);
                }
                if (api == null) status = 404;
                if (answer.startsWith("<")) type = "text/html";
                bytes = answer.getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A small solid-colour PNG (the home786/ images). */
    static byte[] png(int colour) throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) image.setRGB(x, y, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
