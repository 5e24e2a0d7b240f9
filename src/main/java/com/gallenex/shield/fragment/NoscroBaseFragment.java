/*
 * Holds back a subclass's setup until its view exists and it has been reported visible to the
 * user. Each of the two lifecycle hooks sets its own flag and then calls lazyLoading, which
 * subclasses override to check both flags.
 */
package com.gallenex.shield.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public class NoscroBaseFragment  extends Fragment{


    /**
     * Set in onViewCreated and cleared in onDestroyView; subclasses may also clear it once their
     * setup has run.
     */
    public boolean isViewCreated = false;
    /**
     * Only ever set to true here, since a hidden report does not reset it.
     */
    public boolean isUIVisible = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            isUIVisible = true;
            lazyLoading();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }
    public  void  lazyLoading(){}
}
