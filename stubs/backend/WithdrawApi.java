// Backend stand-in: withdraw requests, bank details and the account's histories (transactions, wins, bets).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WithdrawApi {
    /** Every withdraw request: mobile, amount, mode, details, date, status. */
    static final List<JSONObject> requests = new ArrayList<>();
    /** Saved bank details by mobile: acno, ifsc, name, paytm, phonepe, gpay. */
    static final Map<String, JSONObject> bankDetails = new HashMap<>();

    static void register() {
        Backend.route("withdraw_request.php", WithdrawApi::withdraw);
        Backend.route("withdraw_reqs.php", p -> list(requests, p.get("mobile"), null));
        Backend.route("transaction.php", p -> list(Backend.transactions, p.get("mobile"), null));
        Backend.route("games.php", p -> list(BetApi.bets, p.get("mobile"), p.containsKey("date") ? day(p.get("date")) : null));
        Backend.route("ledger.php", p -> list(wins(), p.get("mobile"), null));
        Backend.route("get_bank_details.php", p -> bankDetails.getOrDefault(p.get("mobile"), new JSONObject()).toString());
        Backend.route("save_bank_details.php", p -> {
            bankDetails.put(p.get("mobile"), new JSONObject(p));
            return Backend.answer("1", "Bank details saved");
        });
    }

    static String withdraw(Map<String, String> p) throws Exception {
        Backend.User user = Backend.user(p);
        if (user == null) return Backend.answer("0", "Invalid user");
        int amount = Integer.parseInt(p.get("amount"));
        if (amount > user.wallet) return Backend.answer("0", "Insufficient wallet balance");
        requests.add(new JSONObject().put("mobile", user.mobile).put("amount", p.get("amount")).put("mode", p.get("mode"))
                .put("details", p.get("details")).put("date", Backend.today()).put("status", "Pending"));
        Backend.record(user, -amount, "Withdraw", "Withdraw to " + p.get("mode"));
        return new JSONObject().put("success", "1").put("msg", "Withdraw request submitted")
                .put("wallet", String.valueOf(user.wallet)).toString();
    }

    /** {"data": [...]} of the items of this mobile (on this day, when given). */
    static String list(List<JSONObject> items, String mobile, String date) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject item : items) {
            if (item.optString("mobile").equals(mobile) && (date == null || date.equals(item.optString("date")))) data.put(item);
        }
        return new JSONObject().put("success", "1").put("data", data).toString();
    }

    /** The app sends the picked day as DateFormat FULL text; bets carry dd/MM/yyyy. */
    static String day(String full) throws Exception {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(DateFormat.getDateInstance(DateFormat.FULL).parse(full));
    }

    /** Bets whose number matches a part of their market's declared result (a digit matches a jodi's digit), paid at the rate. */
    static List<JSONObject> wins() throws Exception {
        Map<String, String> results = new HashMap<>();
        for (String key : new String[]{"markets", "delhi_markets"}) {
            JSONArray markets = Backend.list(key);
            for (int i = 0; i < markets.length(); i++) results.put(markets.getJSONObject(i).optString("market"), markets.getJSONObject(i).optString("result"));
        }
        List<JSONObject> wins = new ArrayList<>();
        for (JSONObject bet : BetApi.bets) {
            String number = bet.optString("number");
            boolean won = false;
            for (String part : results.getOrDefault(bet.optString("market"), "").split("-")) {
                won |= part.equals(number) || number.length() == 1 && part.length() == 2 && part.contains(number);
            }
            if (!won) continue;
            long distinct = number.chars().distinct().count();
            String game = number.length() == 1 ? "single" : number.length() == 2 ? "jodi"
                    : distinct == 3 ? "single_patti" : distinct == 2 ? "double_patti" : "triple_patti";
            // A rate reads "10 = 950": a stake of 10 pays 950.
            String[] rate = Backend.data.getJSONObject("rates").getString(game).split("=");
            int paid = bet.optInt("amount") * Integer.parseInt(rate[1].trim()) / Integer.parseInt(rate[0].trim());
            wins.add(new JSONObject(bet.toString()).put("amount", String.valueOf(paid)));
        }
        return wins;
    }
}
