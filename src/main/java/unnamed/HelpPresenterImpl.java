/*
 * Drives the help screen. loadHelp shows the cached help body if one parses; otherwise it asks the
 * repository, and if that request fails with nothing cached it falls back to a bundled JSON asset.
 * Each successful source sorts the entries, stores body and timestamp in preferences, and passes
 * them to populateList. populateList fills the list with titles and keeps the matching
 * descriptions for onItemClick. Separate actions render an HTML string in a WebView whose link
 * taps leave the app, open the support ticket screen, and open a support link kept in preferences.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.HelpBody;
import com.obsavex.lite.app.data.models.HelpContent;
import com.obsavex.lite.app.data.retrofitResponses.HelpContentResponse;
import com.obsavex.lite.app.ui.help.HelpActivity;
import com.obsavex.lite.app.ui.supportTicket.SupportTicketActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class HelpPresenterImpl implements HelpContract.HelpPresenter {
    private final HelpContract.HelpView view;
    HelpActivity activity;
    AppRepository apiService;
    ActivityHelpBinding screen;

    public HelpPresenterImpl(HelpContract.HelpView view, HelpActivity activity, ActivityHelpBinding screen) {
        this.view = view;
        this.activity = activity;
        this.screen = screen;
        // The repository is read from the activity, so the activity must already have been
        // injected when this presenter is built.
        this.apiService = activity.apiService;
    }

    /**
     * Holds descriptions parallel to the list rows. populateList sets it, and it is null until a
     * list has been populated.
     */
    String[] descriptions;

    private void fetchHelpContent(final FragmentHelpBinding binding) {
        apiService.fetchHelpContent(new ResponseCallback<HelpContentResponse>() {
            @Override
            public void onResponse(HelpContentResponse possibleResponse) {
                if (possibleResponse != null) {
                    // Sorting before caching means the stored copy and the shown list follow the
                    // same order.
                    Collections.sort(possibleResponse.getBody().getHelpContent(), HelpContent.sortComparator);
                    Utilities.putObjectPref(activity, "HelpContent", possibleResponse.getBody());
                    Utilities.putStringPref(activity, "HelpContentTimeStamp", possibleResponse.getBody().getSTimeStamp());
                    populateList(binding, possibleResponse.getBody());
                }
            }

            @Override
            public void onMessage(String possibleReason) {
                // Falls back to the bundled asset only when no help text is cached at all. A
                // cached value that failed to parse in loadHelp does not trigger it.
                if (TextUtils.isEmpty(Utilities.getStringPrefOrEmpty(activity,"HelpContent"))) {
                    loadHelpFromAssets(binding, activity);
                }
            }

            @Override
            public void onError(String possibleErrorMessage) {
                if (TextUtils.isEmpty(Utilities.getStringPrefOrEmpty(activity,"HelpContent"))) {
                    loadHelpFromAssets(binding, activity);
                }
            }
        });
    }

    @Override
    public void openSupportTicket() {
        Intent i = new Intent(activity, SupportTicketActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onItemClick(int index) {
        // Only the upper bound is checked, and populateList must have run first so descriptions
        // exists.
        if (index < descriptions.length) {
            view.showDescription(descriptions[index]);
        }
    }

    @Override
    public void loadHtml(String content, FragmentHelpBrowserBinding binding) {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.getSettings().setBuiltInZoomControls(false);
        binding.webView.getSettings().setDisplayZoomControls(false);
        // Use wide viewport
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String
                    description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(i);
                }

                return true;
            }
        });
        // The content is loaded as inline HTML declared as UTF-8, with no base URL.
        binding.webView.loadData(content, "text/html", "UTF-8");
    }

    @Override
    public void loadHelp(FragmentHelpBinding binding) {
        Gson gson = new Gson();
        String json = Utilities.getStringPrefOrEmpty(activity, "HelpContent");
        // An empty preference and a body that deserializes to null both lead to a network fetch.
        if(!TextUtils.isEmpty(json)){
            HelpBody helpBody = gson.fromJson(json, HelpBody.class);
            if (helpBody != null) {
                populateList(binding, helpBody);
            }else{
                fetchHelpContent(binding);
            }
        }else{
            fetchHelpContent(binding);
        }
    }

    public void populateList(FragmentHelpBinding binding, HelpBody possibleResponse) {
        // Titles and descriptions share indexes, so row 3 of the list maps to descriptions[3].
        String[] items = new String[possibleResponse.getHelpContent().size()];
        descriptions = new String[possibleResponse.getHelpContent().size()];
        for (int index = 0; index < possibleResponse.getHelpContent().size(); index++) {
            items[index] = possibleResponse.getHelpContent().get(index).getTitle();
            descriptions[index] = possibleResponse.getHelpContent().get(index).getDescription();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.item_help, items) {
            // Each row reuses the stock TextView built by the adapter and only overrides its text
            // color and font.
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(Color.parseColor("#575757"));
                tv.setTypeface(FontBinder.get("avenirl-book"));
                return tv;
            }
        };

        binding.listView.setAdapter(adapter);
    }

    public void loadHelpFromAssets(FragmentHelpBinding binding, HelpActivity activity) {
        try {
            InputStream is = activity.getAssets().open("json/help.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            Log.e("json", json);
            // The bundled file has the same response shape as the network reply, so it is sorted,
            // cached and shown exactly like a fetched body. On IOException the list is left as it
            // was.
            HelpContentResponse response = new GsonBuilder().serializeNulls().create().fromJson(json, HelpContentResponse.class);
            if (response != null) {
                Collections.sort(response.getBody().getHelpContent(), HelpContent.sortComparator);
                Utilities.putObjectPref(this.activity, "HelpContent", response.getBody());
                Utilities.putStringPref(this.activity, "HelpContentTimeStamp", response.getBody().getSTimeStamp());
                populateList(binding, response.getBody());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void openWebsite() {
        // Nothing happens when no support link has been stored.
        String website = Utilities.getStringPref(activity, LinkKeys.support);
        if(!TextUtils.isEmpty(website)){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(website));
            activity.startActivity(intent);
        }
    }
}
