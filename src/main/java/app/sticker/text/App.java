/*
 * Keeps one process-wide EffectView in a static field, so listeners that hold no editor reference,
 * such as EditClickListener, can reach the active editor.
 */
package app.sticker.text;

import android.app.Application;

import com.dalladex.autobackgroundremover.EffectView;

public class App extends Application {

    public static EffectView effectView;
}
