/*
 * Dispatches the clickable items of the main screen through one listener class, with the action
 * chosen by mode. Most modes open another screen using the same intent flag value. The rest
 * refresh the home data, open store or external links, show a language picker, log out, toggle the
 * navigation drawer or flip the result switch. Any mode without its own case, such as 27 or -1,
 * opens LedgerActivity. The listener holds its MainActivity and reads that activity's views and
 * preferences at click time, so those fields must be set before a click.
 */
package app.club.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zaltalio.gurujiclub.AdminMessageActivity;
import com.zaltalio.gurujiclub.ChartMenuActivity;
import com.zaltalio.gurujiclub.DepositMoneyActivity;
import com.zaltalio.gurujiclub.GameRateActivity;
import com.zaltalio.gurujiclub.HowToPlay;
import com.zaltalio.gurujiclub.LedgerActivity;
import com.zaltalio.gurujiclub.MainActivity;
import com.zaltalio.gurujiclub.NoticeActivity;
import com.zaltalio.gurujiclub.NoticeHistory;
import com.zaltalio.gurujiclub.PlayedActivity;
import com.zaltalio.gurujiclub.ProfileActivity;
import com.zaltalio.gurujiclub.R;
import com.zaltalio.gurujiclub.Refer;
import com.zaltalio.gurujiclub.SplashActivity;
import com.zaltalio.gurujiclub.WalletActivity;
import com.zaltalio.gurujiclub.WinHistoryActivity;
import com.zaltalio.gurujiclub.WithdrawActivity;
import com.zaltalio.gurujiclub.WithdrawDetails;
import app.club.config.SupportLinks;

import dialogs.AlertBuilder;
import dialogs.AlertParams;

public final class MenuClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int mode;

    public MenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {

                // setFlags replaces any flags already on the intent with this single value; modes
                // 0 to 10, modes 20 to 26 and the default all use the same value.
                activity.startActivity(new Intent(activity, WinHistoryActivity.class).setFlags(268435456));
                break;
            }
            case 1: {

                activity.startActivity(new Intent(activity, AdminMessageActivity.class).setFlags(268435456));
                break;
            }
            case 2: {

                activity.startActivity(new Intent(activity, GameRateActivity.class).setFlags(268435456));

                break;
            }
            case 3: {
                activity.startActivity(new Intent(activity, ChartMenuActivity.class).setFlags(268435456));

                break;
            }
            case 4: {

                activity.startActivity(new Intent(activity, NoticeActivity.class).setFlags(268435456));

                break;
            }
            case 5: {

                activity.startActivity(new Intent(activity, NoticeHistory.class).setFlags(268435456));
                break;
            }
            case 6: {
                activity.startActivity(new Intent(activity, WithdrawDetails.class).setFlags(268435456));
                break;
            }
            case 7: {
                activity.startActivity(new Intent(activity, HowToPlay.class).setFlags(268435456));
                break;
            }
            case 8: {
                // Modes 8 and 9 open the same screen, as do 7 and 25, 21 and 22, and 23 and 24, so
                // two different controls can share one target.
                activity.startActivity(new Intent(activity, Refer.class).setFlags(268435456));
                break;
            }
            case 9: {
                activity.startActivity(new Intent(activity, Refer.class).setFlags(268435456));
                break;
            }
            case 10: {
                activity.startActivity(new Intent(activity, ProfileActivity.class).setFlags(268435456));
                break;
            }
            case 11: {
                // The button is disabled before the rotation starts. A failed animation load is
                // ignored and leaves the button disabled, and the fetches below still run.
                if (activity.refreshFab != null) {
                    activity.refreshFab.setEnabled(false);
                    try {
                        Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.rotate);
                        activity.refreshFab.startAnimation(rotate);
                    } catch (Exception e) {
                    }
                }
                // The list is hidden and the loading image shown before both fetches start, so the
                // loading state is visible while they run.
                activity.swipeRefresh.setVisibility(View.GONE);
                activity.loadingGif.setVisibility(View.VISIBLE);
                // Both fetches are requested back to back, and this listener does not wait for
                // either of them before returning.
                activity.fetchHomeData();
                activity.fetchDelhiMarkets();
                break;
            }
            case 12: {
                String packageName = activity.getPackageName();

                try {
                    // The market: scheme needs an installed store app. When none can handle it,
                    // ActivityNotFoundException sends the user to the web page for the same
                    // package id.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            }
            case 13: {
                // The dialog lists langNames and the listener is given langCodes, which are kept
                // in matching order; for example, index 1 holds हिन्दी and hi.
                final String[] langNames = new String[]{"English", "हिन्दी", "मराठी", "ગુજરાતી", "বাংলা", "தமிழ்", "తెలుగు", "ಕನ್ನಡ", "മലയാളം", "ਪੰਜਾਬੀ"};
                final String[] langCodes = new String[]{"en","hi","mr","gu","bn","ta","te","kn","ml","pa"};
                AlertBuilder builder = new AlertBuilder(activity);
                // Dialog parameters: title, items and item click listener
                AlertParams params = builder.params;
                params.title = "Choose Language";
                LanguageSelectListener listener = new LanguageSelectListener(activity, langCodes, 1);
                params.items = langNames;
                params.itemsListener = listener;
                builder.show();
                break;
            }
            case 14: {
                // The link comes from SupportLinks using the application context, not from the
                // stored preferences as in modes 15 and 16.
                Uri uri = Uri.parse(SupportLinks.getSupportUrl(activity.getApplicationContext()));
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                break;
            }
            case 15: {
                // An unset telegram_details preference parses as an empty Uri.
                Uri uri = Uri.parse(activity.getSharedPreferences("matka", 0).getString("telegram_details", ""));
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                break;
            }
            case 16: {
                Uri uri = Uri.parse(activity.getSharedPreferences("matka", 0).getString("market_result", null));
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                break;
            }
            case 17: {
                // Logout removes the mobile, session and LoginActivity keys. apply writes them in
                // the background but updates the in-memory preferences at once.
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.remove("mobile");
                editor.remove("session");
                editor.remove("LoginActivity");
                editor.apply();

                Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
                // addFlags keeps any other flags on the intent, and finish() then removes this
                // activity from the back stack after the splash screen starts.
                intent.addFlags(335544320);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 18: {
                View drawerView = activity.drawerLayout.findDrawerWithGravity(Gravity.START);
                // Toggles the start drawer: closes all drawers when it is open, and otherwise
                // opens it.
                if (drawerView != null && DrawerLayout.isDrawerOpen(drawerView)) {
                    activity.drawerLayout.closeDrawers(false);
                } else {
                    DrawerLayout drawerLayout = activity.drawerLayout;
                    View startDrawer = drawerLayout.findDrawerWithGravity(Gravity.START);
                    // Throws IllegalArgumentException when the layout has no view for gravity START.
                    if (startDrawer == null) {
                        throw new IllegalArgumentException("No drawer view found with gravity LEFT");
                    }
                    drawerLayout.openDrawer(startDrawer);
                }
                break;
            }
            case 19: {
                SwitchCompat switchCompat = activity.resultSwitch;
                // Flipping the state through setChecked fires the switch's checked-change
                // listener, if one is set, just as a tap would.
                switchCompat.setChecked(!switchCompat.isChecked());
                break;
            }
            case 20:
                activity.startActivity(new Intent(activity, WalletActivity.class).setFlags(268435456));
                break;
            case 21:
            case 22:
                activity.startActivity(new Intent(activity, DepositMoneyActivity.class).setFlags(268435456));
                break;
            case 23:
            case 24:
                activity.startActivity(new Intent(activity, WithdrawActivity.class).setFlags(268435456));
                break;
            case 25:
                activity.startActivity(new Intent(activity, HowToPlay.class).setFlags(268435456));
                break;
            case 26:
                activity.startActivity(new Intent(activity, PlayedActivity.class).setFlags(268435456));
                break;
            default:
                activity.startActivity(new Intent(activity, LedgerActivity.class).setFlags(268435456));
        }

    }
}
