/*
 * Abstract support Fragment base that enables options-menu callbacks for every subclass once its
 * activity is created, and holds a shared static active flag that starts false.
 */
package com.obsavex.lite.app.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;

public abstract class BaseFragment extends Fragment {
    // Members
    public static boolean active = false;

    // Overrides
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
