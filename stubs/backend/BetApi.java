// Backend stand-in: bet.php records each entry of a bet and lowers the wallet.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BetApi {
    /** Every entry of every bet: mobile, market, game, session, number, amount, date. */
    public static final List<JSONObject> bets = new ArrayList<>();

    static void register() {
        Backend.route("bet.php", BetApi::bet);
    }

    // game, type, amount and bet_session are comma lists, one item per number; one amount for several numbers is their total.
    static String bet(Map<String, String> p) throws Exception {
        Backend.User user = Backend.user(p);
        if (user == null) return Backend.answer("0", "Invalid user");
        String[] numbers = p.get("game").split(","), types = p.get("type").split(","), sessions = p.get("bet_session").split(",");
        String[] amounts = p.get("amount").split(",");
        int[] each = new int[numbers.length];
        int total = 0;
        for (int i = 0; i < numbers.length; i++) {
            each[i] = amounts.length == numbers.length ? Integer.parseInt(amounts[i]) : Integer.parseInt(amounts[0]) / numbers.length;
            total += each[i];
        }
        if (total > user.wallet) return Backend.answer("0", "Insufficient wallet balance");
        for (int i = 0; i < numbers.length; i++) {
            bets.add(new JSONObject().put("mobile", user.mobile).put("market", p.get("market")).put("game", types[i])
                    .put("session", sessions[i]).put("number", numbers[i]).put("amount", String.valueOf(each[i])).put("date", Backend.today()));
        }
        Backend.record(user, -total, "Bet", p.get("market") + " bet");
        return new JSONObject().put("success", "1").put("msg", "Bet placed successfully")
                .put("wallet", String.valueOf(user.wallet)).toString();
    }
}
