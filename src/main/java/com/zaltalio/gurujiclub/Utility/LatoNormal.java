package com.zaltalio.gurujiclub.Utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text in the app's normal face (a textStyle set in the layout is kept). */
public class LatoNormal extends TextView {
    public LatoNormal(Context context) {
        this(context, null);
    }

    public LatoNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.SANS_SERIF, getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }
}
