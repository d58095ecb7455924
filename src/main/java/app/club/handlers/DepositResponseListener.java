/*
 * Reads the deposit screen's server answers, one listener per request, with mode choosing how the
 * answer is read. Mode 5 carries a payment result: it closes the loader, stores and shows the new
 * wallet on success, and always shows the message. Mode 2 copies each key and value of the config
 * list into the screen's preferences and fills three notice texts. Any other mode treats the list
 * as the payment gateways on offer, showing only their icons and storing the gateway screen that
 * DepositClickListener later reads under "upi_gateway".
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.zaltalio.gurujiclub.DepositMoneyActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DepositResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final DepositMoneyActivity activity;
    /**
     * Only 2 and 5 are told apart in onResponse; every other value is read as a gateway list.
     */
    public final int mode;

    public DepositResponseListener(DepositMoneyActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // Modes 1 (gateways), 4 (UPI order) and 5 (paid UPI payment) hold the loading dialog; 3 (config) does not.
        if (mode != 3) activity.setLoading(false);
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        DepositMoneyActivity activity = this.activity;
        try {
            JSONObject json = new JSONObject(response);
            // Handled before "data" is read, so a payment answer needs no data array.
            if (mode == 5) {
                activity.setLoading(false);
                if ("1".equals(json.getString("success"))) {
                    activity.prefs.edit().putString("wallet", json.getString("wallet")).apply();
                    activity.walletText.setText(json.getString("wallet"));
                }
                Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing or non-array "data" throws and ends in the catch below.
            JSONArray data = json.getJSONArray("data");
            switch (mode) {
                case 2: {
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject entry = data.getJSONObject(i);
                        String key = entry.optString("data_key");
                        String value = entry.optString("data");
                        // Every entry is stored, even keys with no notice view; optString turns a
                        // missing key or value into an empty string.
                        editor.putString(key, value);
                        if ("add_fund_notice".equals(key)) activity.addFundNotice.setText(value);
                        else if ("deposit_bonus_notice".equals(key)) activity.depositBonusNotice.setText(value);
                        else if ("deposit_notice".equals(key)) activity.noticeDeposit.setText(value);
                    }
                    // One apply for the whole list writes all entries together.
                    editor.apply();
                    break;
                }
                default: {
                    activity.setLoading(false);
                    // icons and names are index-aligned: names[j] is the gateway name that shows
                    // icons[j].
                    View[] icons = {activity.paytmIcon, activity.gpayIcon, activity.phonepeIcon, activity.upiGatewayIcon, activity.qrcodeLayout};
                    String[] names = {"paytm", "gpay", "phonepe", "upigateway", "qrcode"};
                    // All icons are hidden first, so one left out of the answer stays hidden, and
                    // a name not in names shows nothing.
                    for (View icon : icons) icon.setVisibility(View.GONE);
                    String screen = null;
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject gateway = data.getJSONObject(i);
                        String name = gateway.optString("name");
                        for (int j = 0; j < names.length; j++) {
                            if (names[j].equals(name)) icons[j].setVisibility(View.VISIBLE);
                        }
                        // If several entries are named "upigateway", the last one's screen wins.
                        if ("upigateway".equals(name)) screen = gateway.optString("screen");
                    }
                    // With no such entry screen is null, and putString with null removes the key;
                    // DepositClickListener then reads "" and shows its gateway toast.
                    activity.prefs.edit().putString("upi_gateway", screen).apply();
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Mode 2 does not close the loader here, matching its success path, which never
            // touches it.
            if (mode != 2) activity.setLoading(false);
            Toast.makeText(activity, "Server error", Toast.LENGTH_SHORT).show();
        }
    }
}
