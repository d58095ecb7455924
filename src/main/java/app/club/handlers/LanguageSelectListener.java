/*
 * A dialog click handler whose data is a String in mode 0 and a String array in every other mode;
 * data of the wrong type for the mode fails its cast.
 */
package app.club.handlers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/**
 * Mode 0 copies the new password (data) from the forgot-password dialog. Mode 1 stores the picked
 * language code (data holds the codes) and restarts the screen so it loads in that locale.
 */
public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Object data;
    public final int mode;

    public LanguageSelectListener(Activity activity, Object data, int mode) {
        this.activity = activity;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labelled "password" and holds data as given.
                clipboard.setPrimaryClip(ClipData.newPlainText("password", (String) data));
                Toast.makeText(activity, "Password copied", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                // which is the picked row, so data must hold a code for every row the dialog
                // lists; for example, codes {"en", "hi"} and the second row give "hi".
                String code = ((String[]) data)[which];
                activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("app_language", code).apply();
                dialog.dismiss();
                Intent intent = new Intent(activity, activity.getClass());
                // The new task replaces the whole back stack, so no screen still in the old
                // language can be returned to.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                // Finishing this instance leaves only the relaunched copy.
                activity.finish();
            }
        }
    }
}
