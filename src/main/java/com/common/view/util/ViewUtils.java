package com.common.view.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Small view helpers shared by the editor's screens.
 */
public class ViewUtils {

    /**
     * Sets the font from the given asset on the view and returns the view with the next id, so
     * that calls can be chained over a row of font previews.
     */
    public static View applyFont(Activity activity, String assetPath, TextView view, int nextId) {
        view.setTypeface(Typeface.createFromAsset(activity.getAssets(), assetPath));
        // The next view is looked up in the activity's current layout; an id that is not there
        // gives null.
        return activity.findViewById(nextId);
    }

    public static void setButtonTint(Context context, int colorRes, ImageButton button) {
        // colorRes is a colour resource id, not a colour value.
        button.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * The context is not used; every call returns a new empty list.
     */
    public static <T> ArrayList<T> newList(Context context) {
        return new ArrayList<T>();
    }

    /**
     * concat("effect", 3) gives "effect3".
     */
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
