// Backend stand-in: the information screens' endpoints (rates, how to play, notice, web pages, admin messages, charts).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers rates, how-to-play, charts and admin messages as JSON from data.json or messages. The
 * notice, ledger and chart histories come back as HTML tables built by row and page, which Backend
 * sends as text/html because they begin with "<". result_chart.php with no chart param lists each
 * chart's last result; an unknown key gives an empty Charts page.
 */
public final class InfoApi {
    /** The messages sent to the admin, by mobile. */
    public static final Map<String, JSONArray> messages = new HashMap<>();

    static void register() {
        Backend.route("rate.php", p -> Backend.data.getJSONObject("rates").toString());
        Backend.route("content.php", p -> "notice".equals(p.get("type"))
                ? new JSONObject().put("notice", Backend.list("notices").getJSONObject(0).getString("text")).toString()
                : Backend.data.getJSONObject("howtoplay").toString());
        Backend.route("notice_history.php", p -> {
            StringBuilder rows = new StringBuilder();
            JSONArray notices = Backend.list("notices");
            for (int i = 0; i < notices.length(); i++) {
                rows.append(row(notices.getJSONObject(i).getString("date"), notices.getJSONObject(i).getString("text")));
            }
            return page("Notifications", rows);
        });
        Backend.route("ledger_history.php", p -> {
            StringBuilder rows = new StringBuilder();
            for (JSONObject t : Backend.transactions) {
                if (t.getString("mobile").equals(p.get("mobile"))) {
                    rows.append(row(t.getString("date"), t.getString("type"), t.getString("amount"), t.getString("remark")));
                }
            }
            return page("Transaction History", rows);
        });
        Backend.route("charts.php", p -> new JSONObject().put("data", Backend.list("charts")).toString());
        // One chart's results by its key, or the latest result of every chart.
        Backend.route("result_chart.php", p -> {
            StringBuilder rows = new StringBuilder();
            JSONArray charts = Backend.list("charts");
            for (int i = 0; i < charts.length(); i++) {
                JSONObject chart = charts.getJSONObject(i);
                JSONArray results = chart.getJSONArray("results");
                if (!p.containsKey("chart")) {
                    JSONArray last = results.getJSONArray(results.length() - 1);
                    rows.append(row(chart.getString("name"), last.getString(0), last.getString(1)));
                } else if (chart.getString("key").equals(p.get("chart"))) {
                    for (int r = 0; r < results.length(); r++) {
                        rows.append(row(results.getJSONArray(r).getString(0), results.getJSONArray(r).getString(1)));
                    }
                    return page(chart.getString("name") + " Chart", rows);
                }
            }
            return page("Charts", rows);
        });
        Backend.route("messages.php", p -> new JSONObject()
                .put("data", messages.getOrDefault(p.get("mobile"), new JSONArray())).toString());
        Backend.route("send_message.php", p -> {
            messages.computeIfAbsent(p.get("mobile"), m -> new JSONArray())
                    .put(new JSONObject().put("message", p.get("message")).put("date", Backend.today()));
            return Backend.answer("1", "Message sent");
        });
    }

    static String row(String... cells) {
        return "<tr><td>" + String.join("</td><td>", cells) + "</td></tr>";
    }

    static String page(String title, StringBuilder rows) {
        return "<html><body><h3>" + title + "</h3><table border=\"1\">" + rows + "</table></body></html>";
    }
}
