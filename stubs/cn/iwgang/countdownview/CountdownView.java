// Stand-in for CountdownView: counts a time down each second on the main looper and shows it as HH:mm:ss.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call starts another timer beside any running one, while the library's CountdownView
     * stops its earlier countdown first.
     */
    public void start(long millis) {
        show(millis);
        new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    public void allShowZero() {
        show(0);
    }

    private void show(long millis) {
        long s = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
