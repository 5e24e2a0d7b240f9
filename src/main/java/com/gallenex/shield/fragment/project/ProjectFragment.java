/*
 * Dialog fragment that shows the fragment_project layout full screen with no title bar, with no
 * logic beyond inflating it.
 */
package com.gallenex.shield.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallenex.shield.R;

public class ProjectFragment extends DialogFragment {
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the no-title full-screen
        // theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_project, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
