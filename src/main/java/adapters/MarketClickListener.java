package adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.club.handlers.RequestData;

import com.zaltalio.gurujiclub.CopyPaste;
import com.zaltalio.gurujiclub.MultiBetActivity;

import java.util.HashMap;

/**
 * Taps on the home screen's markets: 0 a market row (play), 1 a Delhi row's copy-paste bet,
 * 2 a banner (its market, else its link).
 */
public final class MarketClickListener implements View.OnClickListener {
    public final Context context;
    public final RequestData item;
    public final int mode;

    public MarketClickListener(Context context, RequestData item, int mode) {
        this.context = context;
        this.item = item;
        this.mode = mode;
    }

    /** Betting is open while either the open or the close session still takes bets. */
    public static boolean isOpen(RequestData item) {
        return "1".equals(item.extras.get("is_open")) || "1".equals(item.extras.get("is_close"));
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                context.startActivity(new Intent(context, CopyPaste.class).putExtra("market", item.name));
                break;
            case 2:
                if ("market".equals(item.type)) {
                    play("single");
                } else if (!TextUtils.isEmpty(item.value)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.value)));
                }
                break;
            default:
                play(item.type);
        }
    }

    public final void play(String game) {
        if (!isOpen(item)) {
            Toast.makeText(context, "Market is closed for today", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap extras = item.extras;
        String sp_time = (String) extras.get("sp_time");
        Intent intent = new Intent(context, MultiBetActivity.class)
                .putExtra("game", game)
                .putExtra("market", (String) extras.get("market"))
                .putExtra("timing", extras.get("open_time") + " - " + extras.get("close_time"))
                .putExtra("timingCountDown", (String) extras.get("close_time"))
                .putExtra("sp_time", sp_time == null ? "0" : sp_time)
                .putExtra("open_av", (String) extras.get("is_open"));
        context.startActivity(intent);
    }
}
