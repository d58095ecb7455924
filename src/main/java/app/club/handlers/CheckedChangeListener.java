/*
 * Reacts to a compound button's checked change according to mode: mode 0 makes the CopyPaste
 * screen rebuild its preview from the current number input, and any other mode hands the event on
 * to the Chip's v field.
 */
package app.club.handlers;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.zaltalio.gurujiclub.CopyPaste;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

    public final KeyEvent.Callback target;
    public final int mode;

    public CheckedChangeListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (mode){
            case 0: {
                CopyPaste paste = (CopyPaste) target;
                // A null text is passed on as an empty string, so updatePreview never receives
                // null.
                paste.updatePreview(paste.numberInput.getText() == null ? "" : paste.numberInput.getText().toString());
                break;
            }
            default: {
                Chip chip = (Chip) target;

                if (chip.v != null)
                    chip.v.onCheckedChanged(compoundButton, checked);
            }
        }
    }
}
