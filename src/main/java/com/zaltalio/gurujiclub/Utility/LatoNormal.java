package com.zaltalio.gurujiclub.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text in the app's normal face (the default sans-serif; a textStyle set in the layout is kept). */
public class LatoNormal extends TextView {
    public LatoNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
