package com.obsavex.lite.app.common.logger;

import android.content.Context;
import android.widget.TextView;

/**
 * Text view that LogFragment fills with log lines.
 */
public class LogView extends TextView {

    public LogView(Context context) {
        super(context);
    }
}
