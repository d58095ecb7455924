/*
 * Routes clicks on the how-to-play screen by the action code given at construction. Code 0 closes
 * the activity, and 1 opens the "telegram_details" preference as a URL. Code 2 opens the support
 * URL, 3 opens the "youtube" preference, and 4 or any other code dials the "whatsapp" number. Each
 * link path wraps its string in an ACTION_VIEW or ACTION_DIAL intent started from the activity, so
 * these values must already be saved in the "matka" preferences.
 */
package app.club.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltalio.gurujiclub.HowToPlay;

import app.club.config.SupportLinks;

public final class HowToPlayClickListener implements View.OnClickListener {
    public final int action;
    public final HowToPlay activity;

    public HowToPlayClickListener(HowToPlay activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action)
        {
            case 0:
                {
                    final HowToPlay activity = this.activity;
                    int ZERO = HowToPlay.ZERO;
                    activity.finish();
                    return;
                }
            case 1:
                {
                    final HowToPlay activity = this.activity;
                    int ZERO = HowToPlay.ZERO;
                    // A missing telegram value falls back to an empty string, which parses to an
                    // empty Uri, so the view intent has no target.
                    String telegramUrl = activity.getSharedPreferences("matka", 0).getString("telegram_details", "");
                    Uri uri = Uri.parse(telegramUrl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    activity.startActivity(intent);
                    return;
                }
            case 2:
                {
                    final HowToPlay activity = this.activity;
                    int ZERO = HowToPlay.ZERO;
                    Uri uri = Uri.parse(SupportLinks.getSupportUrl(activity.getApplicationContext()));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    activity.startActivity(intent);
                    return;
                }
            case 3:
                {
                    final HowToPlay activity = this.activity;
                    int ZERO = HowToPlay.ZERO;
                    // The default here is null, and Uri.parse throws NullPointerException on null,
                    // so the "youtube" entry must exist before this is tapped.
                    Uri uri = Uri.parse(activity.getSharedPreferences("matka", 0).getString("youtube", null));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    activity.startActivity(intent);
                    return;
                }
            // Code 4 shares the default branch, so any unknown code also opens the dialer.
            case 4:
            default:
                {
                    final HowToPlay activity = this.activity;
                    int ZERO = HowToPlay.ZERO;
                    String phone = activity.getSharedPreferences("matka", 0).getString("whatsapp", null);
                    // As with the other dial path, a missing "whatsapp" value makes Uri.fromParts
                    // throw NullPointerException.
                    Uri uri = Uri.fromParts("tel", phone, null);
                    Intent intent = new Intent("android.intent.action.DIAL", uri);
                    activity.startActivity(intent);
                    return;
                }
        }

    }
}
