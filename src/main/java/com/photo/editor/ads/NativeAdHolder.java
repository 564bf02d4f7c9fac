package com.photo.editor.ads;

import c.e.b.a.a.c;
import c.e.b.a.a.r.j;

/**
 * Holds the native-ad loader and the loaded native ad between screens.
 */
public class NativeAdHolder {
    /**
     * Both start null. The tests set them back to null before each run.
     */
    public static c adLoader;
    public static j nativeAd;
}
