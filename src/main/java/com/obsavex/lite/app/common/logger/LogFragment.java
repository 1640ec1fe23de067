/*
 * Support Fragment whose view is built entirely in code: a ScrollView wrapping a LogView that is
 * styled as monospaced, padded, bottom-aligned text. onCreateView calls createContentView, which
 * assigns both view fields, and only then attaches a TextWatcher. After every text change, that
 * watcher scrolls the ScrollView to its end, so newly appended log text stays in sight.
 */
package com.obsavex.lite.app.common.logger;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class LogFragment extends Fragment
{
    /**
     * Assigned in createContentView; the TextWatcher later uses it to scroll.
     */
    private ScrollView scrollView;
    private LogView logView;

    public View createContentView()
    {

        scrollView = new ScrollView(getActivity());
        ViewGroup.LayoutParams scrollParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        scrollView.setLayoutParams(scrollParams);

        logView = new LogView(getActivity());
        // Copies the parent's MATCH_PARENT sizes and then switches the height to WRAP_CONTENT, so
        // the LogView can grow taller than the ScrollView and be scrolled.
        ViewGroup.LayoutParams logParams =
                new ViewGroup.LayoutParams(scrollParams);
        logParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        logView.setLayoutParams(logParams);
        logView.setClickable(true);
        logView.setFocusable(true);
        logView.setTypeface(Typeface.MONOSPACE);

        // Want to set padding as 16 dips, setPadding expects pixels so do the conversion
        float paddingDp = 16f;
        float density = getResources().getDisplayMetrics().density;
        // Rounds dips to the nearest pixel. At density 2.0, 16 * 2 + 0.5 = 32.5, which becomes 32
        // px. At density 1.5, 24 + 0.5 = 24.5, which becomes 24 px.
        int paddingPixel = (int)((double) paddingDp * density + 0.5);
        logView.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        logView.setCompoundDrawablePadding(paddingPixel);

        // While the text is shorter than the view, it sits at the bottom, where the newest lines
        // appear.
        logView.setGravity(Gravity.BOTTOM);
        logView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Holo_Medium);

        scrollView.addView(logView);
        return scrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View result = createContentView();
        logView.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after every edit, so each appended line pulls the view down to the newest
                // text.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        return result;
    }

}
