/*
 * Shows one help topic by reading the HTML passed in its arguments under "htmlData" and asking the
 * HelpActivity presenter to load it into this fragment's binding. onCreateView runs before
 * onActivityCreated, so the binding and the HTML are both set by the time loadHtml is called.
 */
package com.obsavex.lite.app.ui.help;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;

import unnamed.FragmentHelpBrowserBinding;

public class HelpBrowserFragment extends Fragment {

    FragmentHelpBrowserBinding binding;
    String htmlData;
    HelpActivity activity;
    private Tracker tracker;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast holds only because this fragment is added by HelpActivity, whose presenter was
        // already built in its onCreate.
        activity = (HelpActivity) getActivity();
        activity.presenter.loadHtml(htmlData, binding);
        // Fetched here so the tracker is set before onResume uses it.
        tracker = ((AppController) getActivity().getApplication()).getTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        htmlData = getArguments().getString("htmlData");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help_browser, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.setScreenName(getClass().getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
