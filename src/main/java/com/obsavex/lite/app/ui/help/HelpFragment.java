/*
 * Shows the help topic list and sends taps to the HelpActivity presenter. An item tap logs the
 * topic and opens it, the title opens the website, and the action button opens a support ticket.
 * The presenter fills the list through loadHelp before the listeners are attached.
 */
package com.obsavex.lite.app.ui.help;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obsavex.lite.app.R;

import org.json.JSONException;

import unnamed.FragmentHelpBinding;
import unnamed.MixPanelHelper;

public class HelpFragment extends Fragment {

    FragmentHelpBinding binding;
    HelpActivity activity;

    public void setupListeners() {
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    MixPanelHelper.trackHelp((String) binding.listView.getItemAtPosition(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.presenter.onItemClick(position);
            }
        });

        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.presenter.openWebsite();
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.presenter.openSupportTicket();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on being hosted by HelpActivity, whose presenter already exists once its onCreate
        // has run.
        activity = (HelpActivity) getActivity();
        activity.presenter.loadHelp(binding);
        // setup listeners
        setupListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false);
        return binding.getRoot();
    }

}
