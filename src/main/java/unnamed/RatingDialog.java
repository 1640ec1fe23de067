/*
 * Asks for a star rating and routes by score: four or more shows a thank-you and opens the store
 * page after three seconds; one to under four shows a low-score message and opens FeedbackActivity
 * after three seconds. Both branches report the rating to MixPanelHelper. The "connected_count"
 * preference gets -1 when the store is opened or on tvNoThanks, and 0 on tvMayBeLater.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.feedback.FeedbackActivity;

import org.json.JSONException;

public class RatingDialog extends Dialog implements android.view.View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Set in onCreate and null before it.
     */
    public DialogRatingBinding binding;

    public Activity activity;

    public RatingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private Intent buildStoreIntent(final String scheme) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", scheme, activity.getPackageName())));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        else
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        return intent;
    }

    /**
     * Tries the market: URI first and falls back to the https store page when no activity handles
     * it. The preference is written before each start, so it is set even when the first start
     * throws.
     */
    private void openStoreAndDismiss(Activity context)
    {
        try {
            Utilities.putIntPref(activity, "connected_count", -1);
            context.startActivity(buildStoreIntent("market://details"));
            dismiss();
        } catch (ActivityNotFoundException anfe) {
            Utilities.putIntPref(activity, "connected_count", -1);
            context.startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Other ids leave the dialog open.
        switch (v.getId()) {
            case R.id.tvNoThanks:
                Utilities.putIntPref(activity, "connected_count", -1);
                dismiss();
                break;
            case R.id.tvMayBeLater:
                Utilities.putIntPref(activity, "connected_count", 0);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // must be requested before setContentView.
        // Taps outside the window do not cancel the dialog.
        setCanceledOnTouchOutside(false);
        binding = BindingFactory.inflateBinding(LayoutInflater.from(getContext()),R.layout.dialog_rating,null,false);

        setContentView(binding.getRoot());

        // Every rating change, user-made or not, reaches onRatingChanged.
        binding.ratingBar.setOnRatingBarChangeListener(this);
        binding.secondText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.messageText.setOnClickListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Reads getRating() rather than the rating argument and ignores fromUser. For example, 4.5
        // takes this branch, 3.5 takes the next one, and 0 takes neither, so nothing changes.
        if (ratingBar.getRating() >= 4) {
            binding.buttonLayout.setVisibility(View.GONE);
            binding.ratingBar.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.thirdText.setText(activity.getString(R.string.rate_high_message));
            binding.thirdText.setVisibility(View.VISIBLE);

            try {
                MixPanelHelper.trackRate(String.valueOf(ratingBar.getRating()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The Handler uses the calling thread's looper. Nothing cancels the 3000 ms post, so
            // it runs even if the dialog was closed first.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    openStoreAndDismiss(activity);
                }
            }, 3000);
        } else if (ratingBar.getRating() >= 1 && ratingBar.getRating() < 4) {
            // Same view swap as the high branch, except that titleText stays hidden.
            binding.buttonLayout.setVisibility(View.GONE);
            binding.ratingBar.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.thirdText.setText(activity.getString(R.string.rate_low_message));
            binding.thirdText.setVisibility(View.VISIBLE);
            try {
                MixPanelHelper.trackRate(String.valueOf(ratingBar.getRating()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent(activity, FeedbackActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    dismiss();
                }
            }, 3000);

        }
    }
}
