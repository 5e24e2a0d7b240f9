/*
 * Supplies a fixed screen by inflating the fragment_manage layout and returning it as the
 * fragment's view; there is no state, data loading or event handling.
 */
package com.gallenex.shield.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallenex.shield.R;

public class ManageFragment extends Fragment {


    public ManageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for its layout parameters; the fragment manager attaches
        // the view, so attachToRoot stays false.
        View view = inflater.inflate(R.layout.fragment_manage,container,false);
        return view;
    }
}
