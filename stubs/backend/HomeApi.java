// Backend stand-in: the home screen's endpoints (home data, Delhi markets, marquee notice).
package backend;

import org.json.JSONObject;

final class HomeApi {
    static void register() {
        // A user whose session is not the one of their last login gets the home data unverified.
        Backend.route("home.php", p -> {
            Backend.User user = Backend.user(p);
            if (user == null) return Backend.answer("0", "Invalid user");
            JSONObject update = Backend.data.getJSONObject("update");
            return new JSONObject().put("success", "1").put("wallet", String.valueOf(user.wallet))
                    .put("code", user.code).put("name", user.name)
                    .put("verify", user.session.equals(p.get("session")) ? "1" : "0")
                    .put("markets", Backend.list("markets")).put("banners", Backend.list("banners"))
                    .put("version", update.getInt("version")).put("update_url", update.getString("url"))
                    .put("changelog", update.getString("changelog")).toString();
        });
        Backend.route("delhi_markets.php", p -> Backend.user(p) == null ? Backend.answer("0", "Invalid user")
                : new JSONObject().put("success", "1").put("markets", Backend.list("delhi_markets")).toString());
        Backend.route("content_notice.php", p -> new JSONObject().put("success", "1")
                .put("notice", Backend.data.getString("notice")).toString());
    }
}
