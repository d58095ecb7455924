// Stand-in for Volley.newRequestQueue(Context).
package com.bumptech.glide;

import android.content.Context;

import y1.j_2;

public class c_2 {
    public static j_2 m(Context context) {
        return new j_2();
    }
}
