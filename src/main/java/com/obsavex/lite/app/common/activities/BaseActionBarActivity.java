/*
 * Base activity that builds a non-cancelable spinner progress dialog and resets the AppLog
 * delegate when it is created. It installs a toolbar as the support action bar with a custom title
 * font, shows one-button alert dialogs, and treats the home/up item as "pop the support fragment
 * back stack, or finish when it is empty". setupToolbar sets the title before calling
 * findToolbarTitleView, because that search finds the title view by matching its text.
 * backStackListener, once registered, keeps the framework action bar's up arrow in step with the
 * framework fragment back stack.
 */
package com.obsavex.lite.app.common.activities;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.fragments.AlertDialogFragment;

import unnamed.AppLog;
import unnamed.DialogCallback;
import unnamed.NoOpLogDelegate;

public class BaseActionBarActivity extends AppCompatActivity
{
    /**
     * Created in onCreate with a spinner, the please_wait message, and no cancel; it is public so
     * subclasses and other callers can show and hide the same instance.
     */
    public ProgressDialog progressDialog;

    /**
     * Each back stack change re-evaluates whether the up arrow should show.
     */
    protected FragmentManager.OnBackStackChangedListener backStackListener =
            new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    updateUpAffordance();
                }
            };

    /**
     * Takes the title from the support action bar first and falls back to the toolbar's own title.
     * It then returns the first direct child TextView whose text equals that title and whose id is
     * unset. For example, title "Settings" with children [ImageButton, TextView "Settings" with
     * NO_ID] returns that TextView. It returns null when there is no title or no child matches.
     */
    public static TextView findToolbarTitleView(AppCompatActivity context, Toolbar bar) {

        TextView titleView = null;
        CharSequence title = null;

        ActionBar actionBar = context.getSupportActionBar();
        if (actionBar != null) {
            title = actionBar.getTitle();
        }

        // if we still don't have a title string available here, manually try to obtain one
        // try to get title string directly from the toolbar
        if (TextUtils.isEmpty(title)) {
            title = bar.getTitle();
        }


        // if we have a title string, use it to sort through the contents of the toolbar
        if (!TextUtils.isEmpty(title)) {

            for(int index = 0; index < bar.getChildCount(); index++) {

                View v = bar.getChildAt(index);
                // getChildAt can yield null, so such a slot is skipped rather than dereferenced.
                if (v == null) {
                    continue;
                } else if (v instanceof TextView) {

                    // A TextView with matching text but an assigned id is passed over, so views
                    // declared with ids in layouts are not mistaken for the title.
                    TextView currView =  (TextView) v;
                    CharSequence currText =  currView.getText();

                    if (TextUtils.isEmpty(currText)) {
                        continue;
                    }else if(title.equals(currText) && currView.getId()== View.NO_ID) {

                        // Only if the title string matches the string we have, the id is View.NO_ID, and it is a TextView, go for it!
                        titleView =  currView;
                        return titleView;
                    }
                }
            }
        } else {
            // With no title text there is nothing to match against, so the children are not
            // scanned.
            return titleView;
        }

        return titleView; // NULL!

    }

    /**
     * Shows the up arrow only while the framework fragment back stack holds at least one entry; it
     * does nothing when getActionBar() returns null.
     */
    private void updateUpAffordance() {
        int backStackEntryCount = getFragmentManager().getBackStackEntryCount();

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(backStackEntryCount > 0);
        }
    }

    /**
     * Home/up pops a single support back stack entry when one exists. With a count of 2, the count
     * drops to 1; with 0, the activity finishes instead.
     */
    private void navigateBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void initLogger()
    {
        // Replaces the global AppLog delegate with a NoOpLogDelegate, then sends a ready message
        // through it.
        AppLog.setDelegate(new NoOpLogDelegate());
        AppLog.info("Base Activity", "Ready");
    }

    /**
     * The title must be set first, since findToolbarTitleView matches views against it. Any
     * exception thrown in these steps is caught and ignored, so the remaining steps are skipped
     * without notice.
     */
    protected void setupToolbar(Toolbar toolbar, String title) {
        try {
            toolbar.setTitle(title);
            TextView titleView = findToolbarTitleView(this, toolbar);

            // Null means no matching title view was found, so the custom font is not applied.
            if (titleView != null) {
                titleView.setTypeface(FontBinder.get("avenirl-book"));
            }

            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }catch (Exception e){}


    }

    /**
     * Shows a one-button AlertDialogFragment under the tag "Dialog" on the support fragment
     * manager; any exception from creating or showing it is swallowed.
     */
    public void showAlertDialog(String message, String positive, DialogCallback callback) {
        try {
            AlertDialogFragment newFragment = AlertDialogFragment.newInstance(message, positive, callback);
            newFragment.show(getSupportFragmentManager(), "Dialog");
        }catch (Exception e){}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh dialog is built on every creation, including recreation, so it is bound to the
        // current activity instance.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        initLogger();
    }

    @Override
    protected void onDestroy()
    {
       super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The up/home button is handled here, so the superclass never sees it.
            case android.R.id.home:
                navigateBack();
                result = true;
                break;

            default:
                // Every other menu item falls through to the default handling and its result.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
