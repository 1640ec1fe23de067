/*
 * DialogFragment that builds an AlertDialog from its argument bundle. newInstance stores the
 * message, an empty title, the positive label and a false negative-button flag as arguments, and
 * keeps the callback in a field. onCreateDialog copies the arguments into fields and then builds
 * one of two layouts. One has two buttons, uses the title and the negative label, and can route
 * clicks to a secondary callback. The other has one button, a fixed "Alert!" title and an
 * HTML-parsed message. The dialog is non-cancelable, so its buttons are the only way to close it.
 */
package com.obsavex.lite.app.common.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import unnamed.DialogActionCallback;
import unnamed.DialogCallback;

/**
 * Each instance keeps the callbacks it was made with. A dialog the system recreates has none, so
 * its buttons only close it.
 */
public class AlertDialogFragment extends DialogFragment {
    private DialogCallback callback;
    private static String negativeFlagKey;
    private DialogActionCallback secondaryCallback;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Chooses between the two-button and one-button layouts in onCreateDialog.
     */
    private boolean showNegativeButton;
    private boolean useSecondaryCallback;
    private String title;

    /**
     * Strings go into the argument bundle, but the callback only goes into a field.
     * IS_NEGATIVE_BUTTON is false, so dialogs made here always take the one-button branch.
     */
    public static AlertDialogFragment newInstance(String message, String positive, DialogCallback cb) {

        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", "");
        args.putString("txt_positive", positive);
        args.putBoolean("IS_NEGATIVE_BUTTON", false);
        fragment.setArguments(args);
        fragment.callback = cb;

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction

        if (getArguments() != null) {
            this.message = getArguments().getString("message");
            this.positiveText = getArguments().getString("txt_positive");
            this.negativeText = getArguments().getString("txt_neg");
            this.showNegativeButton = getArguments().getBoolean("IS_NEGATIVE_BUTTON");
            this.useSecondaryCallback = getArguments().getBoolean(negativeFlagKey);
            this.title = getArguments().getString("title");

            // Falls back to "Alert" only when the title key is absent; the empty string set by
            // newInstance stays empty.
            if (this.title == null) {
                this.title = "Alert";
            }
        }

        // Turns off closing by the back key and by touching outside, so a button click is needed.
        setCancelable(false);

        if (showNegativeButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // With the secondary flag set, onPositive is called. Otherwise
                            // onConfirm is called when a callback exists. The fragment is
                            // dismissed either way.
                            if (useSecondaryCallback) {
                                secondaryCallback.onPositive();
                            } else if (callback != null) {
                                callback.onConfirm();
                            }
                            AlertDialogFragment.this.dismiss();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // With the secondary flag set, onNegative is called and this handler
                            // does not dismiss the fragment itself; otherwise it only dismisses.
                            if (useSecondaryCallback) {
                                secondaryCallback.onNegative();
                            } else {
                                AlertDialogFragment.this.dismiss();
                            }
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            // This branch ignores the title field and renders the message through Html.fromHtml,
            // so markup such as bold tags in the message is shown formatted.
            builder.setTitle(Html.fromHtml("Alert!"))
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // A null callback is allowed; the click then only dismisses.
                            if (callback != null)
                                callback.onConfirm();
                            dismiss();
                        }
                    });

            return builder.create();
        }

    }
}
