/*
 * Quick-connect screen that hands its view binding, the injected repository and the host
 * MainActivity to a QuickConnectPresenter, and then passes button taps either to that presenter or
 * to FeatureActivity. onCreateView inflates the layout and injects dataManager, and only then
 * builds the presenter, so the presenter receives a filled repository. onActivityCreated, which
 * the framework calls after onCreateView, attaches the click listeners and asks the presenter to
 * load the banner ad.
 */
package com.obsavex.lite.app.ui.main.quickConnect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.fragments.BaseFragment;
import com.obsavex.lite.app.ui.features.FeatureActivity;
import com.obsavex.lite.app.ui.main.MainActivity;

import javax.inject.Inject;

import unnamed.AppRepository;
import unnamed.BindingFactory;
import unnamed.FragmentQuickConnectBinding;
import unnamed.QuickConnectContracts;
import unnamed.QuickConnectPresenter;

public class QuickConnectFragment extends BaseFragment implements QuickConnectContracts.View {


    QuickConnectPresenter presenter;
    FragmentQuickConnectBinding binding;
    /**
     * The fragment must be hosted by MainActivity, because both lifecycle methods cast
     * getActivity() to it and would throw ClassCastException otherwise.
     */
    MainActivity activity;
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static ConnectionButtonState connectionState;
    @Inject
    public AppRepository dataManager;

    //Enum for set Different button state.
    public enum ConnectionButtonState {
        CONNECTING, CONNECTED, DISCONNECT, DISABLE;
    }


    //Return the new Instance Of this Fragment.
    public static QuickConnectFragment newInstance() {
        return new QuickConnectFragment();
    }

    /**
     * initialize OnClickListener
     */
    public void setClickListeners() {

        binding.buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A no-argument Handler posts to the calling thread's looper, here the UI thread,
                // so run() executes on the UI thread 250 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left the screen within the delay.
                        if (!isAdded())
                            return;
                        Intent i = new Intent(activity, FeatureActivity.class);
                        // SINGLE_TOP reuses FeatureActivity when it is already on top of the back
                        // stack instead of stacking a second copy.
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        // Called right after startActivity so these animations replace the default
                        // transition.
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }, 250);
            }
        });

        binding.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connect tap goes straight to the presenter with no checks in the fragment.
                presenter.onConnectButtonClicked();
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reassigned here from the attached activity. This runs after onCreateView, so binding and
        // presenter already exist when the listeners below are set.
        activity = (MainActivity) getActivity();

        //This method is use for initialize OnClickListeners.
        setClickListeners();

        // Ad loading is left to the presenter, which holds the binding.
        presenter.loadBannerAd();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();

        //Use for bind the View.
        binding = BindingFactory.inflateBinding(inflater, R.layout.fragment_quick_connect, container, false);
        View rootView = binding.getRoot();
        // Injection must run before the presenter is built, because dataManager is read and passed
        // in on the next statement.
        AppController.getAppController(getActivity()).getComponent().inject(this);

        presenter = new QuickConnectPresenter(this, activity, dataManager, binding);

        return rootView;
    }


}
