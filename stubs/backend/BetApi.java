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
    static String bet(Map<String, String> params) throws Exception {
        Backend.User user = Backend.user(params);
        if (user == null) return Backend.answer("0", "Invalid user");
        String[] numbers = params.getOrDefault("game", "").split(",");
        String[] types = params.getOrDefault("type", "").split(",");
        String[] sessions = params.getOrDefault("bet_session", "").split(",");
        String[] amounts = params.getOrDefault("amount", "").split(",");
        int[] each = new int[numbers.length];
        int total = 0;
        for (int i = 0; i < numbers.length; i++) {
            try {
                each[i] = amounts.length == numbers.length ? Integer.parseInt(amounts[i].trim())
                        : Integer.parseInt(amounts[0].trim()) / numbers.length;
            } catch (NumberFormatException e) {
                each[i] = 0;
            }
            if (numbers[i].isEmpty() || each[i] <= 0) return Backend.answer("0", "Enter valid bet");
            total += each[i];
        }
        if (total > user.wallet) return Backend.answer("0", "Insufficient wallet balance");
        for (int i = 0; i < numbers.length; i++) {
            bets.add(new JSONObject().put("mobile", user.mobile).put("market", params.getOrDefault("market", ""))
                    .put("game", i < types.length ? types[i] : "").put("session", i < sessions.length ? sessions[i] : "")
                    .put("number", numbers[i]).put("amount", String.valueOf(each[i])).put("date", Backend.today()));
        }
        Backend.record(user, -total, "Bet", params.getOrDefault("market", "") + " bet");
        return new JSONObject().put("success", "1").put("msg", "Bet placed successfully")
                .put("wallet", String.valueOf(user.wallet)).toString();
    }
}
