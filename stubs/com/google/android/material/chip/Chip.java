// Stand-in for Material Chip: a check box whose own listener hands each change on to the user's listener.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.club.handlers.CheckedChangeListener;

public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener v;

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        v = listener;
    }
}
