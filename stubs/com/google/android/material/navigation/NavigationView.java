// Stand-in for Material NavigationView: a frame holding the drawer's menu views.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
