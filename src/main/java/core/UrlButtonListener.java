/*
 * Dialog button listener that, in mode 2, opens its stored URL with an ACTION_VIEW intent; any
 * other mode ignores the click.
 */
package core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * A dialog button that opens a link; mode 2 is the update dialog's "Update Now".
 */
public final class UrlButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String url;
    public final int mode;

    public UrlButtonListener(Activity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 2:
                // The system chooses which installed app handles the URI.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
        }
    }
}
