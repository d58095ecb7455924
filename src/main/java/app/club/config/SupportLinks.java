package app.club.config;

import android.content.Context;
import android.content.SharedPreferences;

/** Support link and bet limits taken from the config entries that the splash stores in "matka". */
public final class SupportLinks {
    public static int minBet = 10;
    public static int maxBet = 10000;
    static String supportUrl;

    public static void refreshLinks(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("matka", Context.MODE_PRIVATE);
        String whatsapp = prefs.getString("whatsapp", "");
        // A plain number becomes a WhatsApp chat link; a stored link is used as it is.
        supportUrl = whatsapp.startsWith("http") ? whatsapp : "https://wa.me/91" + whatsapp;
        minBet = number(prefs.getString("min_bet", null), 10);
        maxBet = number(prefs.getString("max_bet", null), 10000);
    }

    public static String getSupportUrl(Context context) {
        if (supportUrl == null) refreshLinks(context);
        return supportUrl;
    }

    static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
