/*
 * Serves both buttons of the referral screen through a mode fixed at construction. Mode 0 shares
 * an invitation text containing the stored referral code through the system chooser, and any other
 * mode closes the screen.
 */
package app.club.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltalio.gurujiclub.R;
import com.zaltalio.gurujiclub.Refer;

public final class ReferClickListener implements View.OnClickListener {
    public final int mode;
    public final Refer refer;

    public ReferClickListener(Refer refer, int mode) {
        this.mode = mode;
        this.refer = refer;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Refer refer = this.refer;
                {
                    int UNUSED_FLAG = Refer.UNUSED_FLAG;
                    // The code is read from the "matka" preferences at click time, so a code saved
                    // later is picked up without recreating the listener.
                    String refercode_shared = refer.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("code", null);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "Use this referral code " + refercode_shared + " at Registration.\nDownload " + refer.getString(R.string.app_name) + " and Earn money at home, Download link - https://app.example/");
                    sendIntent.setType("text/plain");
                    // A chooser with no title lets the user pick any app that accepts plain text.
                    refer.startActivity(Intent.createChooser(sendIntent, null));
                }
                break;
            default:
                Refer refer1 = this.refer;
                {
                    int UNUSED_FLAG = Refer.UNUSED_FLAG;
                    refer1.finish();
                }
                break;
        }
    }
}
