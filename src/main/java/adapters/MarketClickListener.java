/*
 * Routes a tap on a market row, its copy-paste button or a banner to the next screen, chosen by
 * mode. Row taps and market banners end in play, which opens MultiBetActivity with the market's
 * fields from item.extras. Copy-paste opens CopyPaste with only the market name, and a banner with
 * a link hands the address to whatever app views it.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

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

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                context.startActivity(new Intent(context, CopyPaste.class).putExtra("market", (String) item.extras.get("market")));
                break;
            case 2:
                // Market banners play the single game whatever item.type says; a banner that isn't
                // a market and has an empty value ignores the tap.
                if ("market".equals(item.type)) {
                    play("single");
                } else if (!TextUtils.isEmpty(item.value)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.value)));
                }
                break;
            // Mode 0 and any unlisted mode play the game stored in item.type.
            default:
                play(item.type);
        }
    }

    private void play(String game) {
        HashMap extras = item.extras;
        // timing joins both times, e.g. "10:00" and "11:00" give "10:00 - 11:00", while the
        // countdown gets the close time alone.
        context.startActivity(new Intent(context, MultiBetActivity.class)
                .putExtra("game", game)
                .putExtra("market", (String) extras.get("market"))
                .putExtra("timing", extras.get("open_time") + " - " + extras.get("close_time"))
                .putExtra("timingCountDown", (String) extras.get("close_time"))
                .putExtra("sp_time", (String) extras.get("sp_time"))
                .putExtra("open_av", (String) extras.get("is_open")));
    }
}
