// Backend stand-in: the endpoints of one area of the app (deposit gateways, UPI orders and their payments, QR payments, gateway orders and their page).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Three payment paths keep their state here. UPI app orders get ids UPI1001, UPI1002 and so on
 * from the map's size, and get_payment.php credits an order once, and only to the mobile that made
 * it. Gateway orders from either create_order route start unpaid. Either check_status route
 * credits the wallet once, only after something sets paid to true, and reports paid or pending. QR
 * requests are only stored.
 */
public final class PaymentApi {
    /** UPI app orders by transaction id, gateway orders by order token, QR payment requests. */
    public static final Map<String, JSONObject> upiOrders = new LinkedHashMap<>();
    public static final Map<String, JSONObject> orders = new LinkedHashMap<>();
    public static final List<JSONObject> qrRequests = new ArrayList<>();

    static void register() {
        Backend.route("get_gateway.php", p -> {
            JSONArray on = new JSONArray();
            JSONArray all = Backend.list("gateways");
            for (int i = 0; i < all.length(); i++) {
                if ("1".equals(all.getJSONObject(i).optString("status"))) on.put(all.getJSONObject(i));
            }
            return new JSONObject().put("success", "1").put("data", on).toString();
        });
        Backend.route("upi_payment.php", p -> {
            Backend.User user = Backend.user(p);
            if (user == null) return Backend.answer("0", "Invalid user");
            String id = "UPI" + (upiOrders.size() + 1001);
            upiOrders.put(id, new JSONObject().put("mobile", user.mobile).put("amount", p.get("amount")).put("refId", p.get("refId")));
            return new JSONObject().put("success", "1").put("transaction_id", id).toString();
        });
        // A paid UPI app order, by the reference the app reports: credited once.
        Backend.route("get_payment.php", p -> {
            Backend.User user = Backend.user(p);
            JSONObject order = upiOrders.get(p.get("refId"));
            if (user == null || order == null || !user.mobile.equals(order.getString("mobile"))) return Backend.answer("0", "Invalid payment reference");
            if (order.optBoolean("credited")) return Backend.answer("0", "Payment already credited");
            order.put("credited", true);
            Backend.record(user, order.getInt("amount"), "credit", "Deposit via UPI app");
            return new JSONObject().put("success", "1").put("msg", "Payment successful").put("wallet", String.valueOf(user.wallet)).toString();
        });
        Backend.route("qrcode.php", p -> Backend.data.getJSONObject("qr").toString());
        // The app reads success "0" as "received".
        Backend.route("submit_qr_payment.php", p -> {
            Backend.User user = Backend.user(p);
            if (user == null) return Backend.answer("1", "Invalid user");
            qrRequests.add(new JSONObject().put("mobile", user.mobile).put("amount", p.get("amount")).put("txn_id", p.get("txn_id"))
                    .put("date", Backend.today()));
            return Backend.answer("0", "Request received");
        });
        Backend.route("create_order.php", PaymentApi::createOrder);
        Backend.route("create_order_imdb.php", PaymentApi::createOrder);
        Backend.route("check_status.php", PaymentApi::checkStatus);
        Backend.route("check_status_imdb.php", PaymentApi::checkStatus);
        Backend.route("upi_pay.php", PaymentApi::page);
    }

    static String createOrder(Map<String, String> p) throws Exception {
        Backend.User user = Backend.user(p);
        if (user == null) return Backend.answer("0", "Invalid user");
        String token = p.get("orderToken");
        orders.put(token, new JSONObject().put("mobile", user.mobile).put("amount", p.get("amount")).put("paid", false).put("credited", false));
        String url = "http://127.0.0.1:" + Backend.server.getAddress().getPort() + "/apiconnect/upi_pay.php?order=" + token;
        return new JSONObject().put("success", "1").put("payment_url", url).toString();
    }

    static String checkStatus(Map<String, String> p) throws Exception {
        JSONObject order = orders.get(p.get("orderToken"));
        if (order.getBoolean("paid") && !order.getBoolean("credited")) {
            order.put("credited", true);
            Backend.record(Backend.users.get(order.getString("mobile")), order.getInt("amount"), "credit", "Deposit via UPI gateway");
        }
        return new JSONObject().put("success", "1").put("status", order.getBoolean("paid") ? "paid" : "pending").toString();
    }

    /**
     * The payment page: a UPI link and a Done button that tells the app to check the order. It is a billing stand-in:
     * an order stays unpaid unless a test itself marks it paid in {@link #orders}.
     */
    static String page(Map<String, String> p) throws Exception {
        String token = p.get("order");
        JSONObject order = orders.get(token);
        String upi = "";
        JSONArray config = Backend.list("config");
        for (int i = 0; i < config.length(); i++) {
            if ("upi".equals(config.getJSONObject(i).optString("data_key"))) upi = config.getJSONObject(i).optString("data");
        }
        String amount = order.getString("amount");
        return "<html><body><h3>Pay Rs " + amount + "</h3>"
                + "<p><a href=\"upi://pay?pa=" + upi + "&am=" + amount + "&tr=" + token + "\">Pay with a UPI app</a></p>"
                + "<button onclick=\"Interface.paymentDone()\">Done</button></body></html>";
    }
}
