/*
 * Supplies a fixed screen: the fragment inflates the fragment_drive layout and returns it as its
 * view, holding no state and doing no other work.
 */
package com.gallenex.shield.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallenex.shield.R;

public class DriveFragment extends Fragment {


    public DriveFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, so inflating with true would attach it twice.
        View view = inflater.inflate(R.layout.fragment_drive,container,false);
        return view;
    }

}
