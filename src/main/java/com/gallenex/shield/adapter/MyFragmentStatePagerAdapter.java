/*
 * Keeps ViewPager pages as fragments, with each fragment and its saved state keyed by an item id
 * instead of by position. Between startUpdate and finishUpdate, instantiateItem and destroyItem
 * queue their adds and removes on one shared FragmentTransaction, and finishUpdate commits it.
 * instantiateItem reuses the fragment already held for an id, or asks getItem for a new one and
 * feeds it any state saved under that id. destroyItem records the fragment's state before removing
 * it, and setPrimaryItem moves the menu and user-visible flags to the current page. saveState and
 * restoreState carry both maps through a Bundle.
 */
package com.gallenex.shield.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义实现的ViewPager适配器
 * 以itemId为key维护Fragment及其保存的状态
 */
public abstract class MyFragmentStatePagerAdapter extends PagerAdapter {
    private static final String TAG = MyFragmentStatePagerAdapter.class.getSimpleName();
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;

    private SparseArray<Fragment.SavedState> mSavedState = new SparseArray<Fragment.SavedState>();
    //通过Id作为key存储fragment
    private SparseArray<Fragment> mFragments = new SparseArray<Fragment>();
    private Fragment mCurrentPrimaryItem = null;

    public MyFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * Default ids equal positions. A subclass can return ids tied to content, so that a page's
     * fragment and state follow it when positions shift.
     */
    public int getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int itemId = getItemId(position);
        // Do we already have this fragment?
        Fragment fragment = mFragments.get(itemId);
        if (fragment != null) {
            return fragment;
        }

        // Opened lazily and shared by every add and remove until finishUpdate commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        fragment = getItem(position);

        // Saved state is applied only to a newly created fragment, before it is added, which is
        // when setInitialSavedState takes effect.
        final Fragment.SavedState fss = mSavedState.get(itemId);
        if (fss != null) {
            fragment.setInitialSavedState(fss);
        }
        // New pages start with menu and user-visible hint off. Only setPrimaryItem turns them on
        // for the current page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.put(itemId, fragment);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // destroyItem receives the fragment, not its id, so the id is found by reference. A
        // fragment not in the map is still removed, but no state is saved for it.
        int index = mFragments.indexOfValue(fragment);
        if (index >= 0) {
            final int itemId = mFragments.keyAt(index);
            // A fragment that is not added stores null, which replaces any earlier state for that
            // id. saveState skips null entries.
            mSavedState.put(itemId, fragment.isAdded()
                    ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
            mFragments.remove(itemId);
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes. A null object just switches off the previous
        // page.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the batched adds and removes at once without throwing after state is saved.
            // Clearing the field lets the next update open a fresh transaction.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when that view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Stays null, so nothing is written, when there is neither saved state nor an added
        // fragment.
        Bundle state = null;
        if (mSavedState.size() > 0) {
            state = new Bundle();
            for (int i = 0; i < mSavedState.size(); i++) {
                int itemId = mSavedState.keyAt(i);
                final Fragment.SavedState fss = mSavedState.get(itemId);
                if (fss != null) {
                    // The id is prefixed with "s", for example id 3 becomes "s3". Fragments below
                    // use "f", so restoreState can tell the two kinds apart.
                    state.putParcelable("s" + itemId, fss);
                }
            }
        }
        for (int i = 0; i < mFragments.size(); i++) {
            int itemId = mFragments.keyAt(i);
            final Fragment fragment = mFragments.get(itemId);
            if (fragment != null && fragment.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String name = "f" + itemId;
                mFragmentManager.putFragment(state, name, fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A non-null bundle replaces both maps entirely. A null one leaves them untouched.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            mSavedState.clear();
            mFragments.clear();
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    // The text after the prefix is parsed as the id, so "f12" gives 12. A
                    // non-numeric suffix throws NumberFormatException.
                    int itemId = Integer.parseInt(key.substring(1));
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        // Restored fragments keep their menu hidden until setPrimaryItem picks the
                        // current page.
                        f.setMenuVisibility(false);
                        mFragments.put(itemId, f);
                    } else {
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                }

                if (key.startsWith("s")) {
                    int itemId = Integer.parseInt(key.substring(1));
                    Parcelable f = bundle.getParcelable(key);
                    if (f instanceof Fragment.SavedState) {
                        mSavedState.put(itemId, (Fragment.SavedState) f);
                    }
                }
            }
        }
    }
}
