// Replacement for AutoLayout's AutoUtils: views keep the sizes their layouts give them (no scaling to a design size).
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    /** Would scale size, padding and margins from the design size; here they stay as laid out. */
    public static void auto(View view) {
        autoSize(view);
    }

    /** Would scale width and height from the design size; here they stay as laid out. */
    public static void autoSize(View view) {
    }
}
