// Replacement for Android-PickerView: receives the time the user picked.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the view passed to show, null when none was given. */
    void onTimeSelect(Date date, View v);
}
