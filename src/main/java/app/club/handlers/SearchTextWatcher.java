/*
 * Reacts to text edits on two screens, chosen by a mode fixed at construction, with host cast to
 * the matching activity. Mode 0 filters ChartMenuActivity's chart list, and any other mode watches
 * LoginActivity's OTP field. Only afterTextChanged does any work; the other two callbacks are
 * empty in both modes.
 */
package app.club.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltalio.gurujiclub.ChartMenuActivity;
import com.zaltalio.gurujiclub.LoginActivity;

import adapters.ChartAdapter;

public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * This must be a ChartMenuActivity in mode 0 and a LoginActivity otherwise, or the cast in
     * afterTextChanged fails.
     */
    public final BaseActivity host;

    public SearchTextWatcher(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                ChartMenuActivity activity = (ChartMenuActivity) this.host;
                {
                    java.util.ArrayList keys = activity.values;
                    java.util.ArrayList names = activity.names;
                    // Emptiness is checked on searchInput while the filter uses s, so this watcher
                    // is expected to sit on that same field.
                    if (!activity.searchInput.getText().toString().isEmpty()) {
                        java.util.ArrayList filteredNames = new java.util.ArrayList();
                        java.util.ArrayList filteredValues = new java.util.ArrayList();
                        // names and values are parallel lists, and each matching name is copied
                        // together with the value at the same index. Example: with names ["Alpha
                        // Day","Beta Night"], the query "DAY" lowercases to "day", so only index 0
                        // and its value are kept.
                        for (int i = 0; i < names.size(); i++) {
                            if (((String) names.get(i)).toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredNames.add((String) names.get(i));
                                filteredValues.add((String) keys.get(i));
                            }
                        }
                        // A new adapter and a two-column grid are set on every edit. An empty
                        // query restores the full lists.
                        ChartAdapter adapter = new ChartAdapter(activity, filteredNames, filteredValues);
                        activity.chartList.setLayoutManager(new GridLayoutManager(activity, 2));
                        activity.chartList.setAdapter(adapter);
                        adapter.notifyChanged();
                    } else {
                        ChartAdapter adapter2 = new ChartAdapter(activity, names, keys);
                        activity.chartList.setLayoutManager(new GridLayoutManager(activity, 2));
                        activity.chartList.setAdapter(adapter2);
                        adapter2.notifyChanged();
                    }
                }
                break;
            default:
                LoginActivity activity1 = (LoginActivity) this.host;
                {
                    String otp = s.toString().trim();
                    // Verifies automatically once exactly 6 characters are typed while OTP mode is
                    // on and the mobile field holds 10 characters after trimming. Every edit that
                    // lands on 6 characters sends another verify call.
                    if (activity1.otpEnabled && activity1.otpMode && otp.length() == 6) {
                        String mobile = activity1.mobileField.getText().toString().trim();
                        if (mobile.length() == 10) {
                            activity1.verifyOtp(mobile, otp, activity1.sessionToken);
                        }
                    }
                }
                break;
        }
    }
}
