// Stand-in for the FontBinder library (com.github.nitrico.fontbinder, not served here): typefaces
// read from assets/fonts/<name>.ttf, cached by name.
package com.github.nitrico.fontbinder;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontBinder {
    private static final Map<String, Typeface> cache = new HashMap<>();
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static synchronized Typeface get(String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null && context != null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            cache.put(name, typeface);
        }
        return typeface;
    }

    public static void setFont(TextView view, String name) {
        view.setTypeface(get(name));
    }
}
