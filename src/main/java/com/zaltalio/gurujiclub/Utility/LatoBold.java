/*
 * A TextView that draws in bold sans-serif; because it is set after the superclass reads the
 * layout attributes, it overrides any typeface given there.
 */
package com.zaltalio.gurujiclub.Utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text in the app's bold face. */
public class LatoBold extends TextView {
    public LatoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }
}
