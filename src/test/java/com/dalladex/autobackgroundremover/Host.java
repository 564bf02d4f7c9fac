package com.dalladex.autobackgroundremover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests: runs the main looper and background work, plays the feed server
 * and the camera's files, and takes screenshots.
 */
final class Host {

    private Host() {
    }

    /** Runs the main looper, with its delayed tasks, until the condition holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 20-second limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round moves the looper clock on by 100 ms, so delayed tasks come due without
            // real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            // A short real sleep lets background threads progress between rounds.
            Thread.sleep(20);
        }
    }

    /**
     * Plays the device's media store as it answers an app that targets SDK 22, which may name a
     * row's file in "_data"; Robolectric's own media store refuses that, as for newer apps.
     */
    static void useLegacyMediaStore() {
        // Registered under the media store's authority, so it answers every media-store call the
        // app makes in this test.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            private long rows;

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Ids run 1, 2, 3 and so on; the values, "_data" among them, are not kept.
                return ContentUris.withAppendedId(uri, ++rows);
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Queries give no cursor, so the app must cope with a null result.
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Writes a picture whose left half is one colour and right half another. */
    static File writePicture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(100, 150, 200));
        // Clips to the right half: for width 60, x 30 to 59.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.rgb(200, 60, 30));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so both colours read back exactly; the quality argument is ignored
            // for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Serves the files of a folder on the address of the ad-feed setting. */
    static HttpServer serveFeed(File folder) throws Exception {
        URI address = URI.create(RuntimeEnvironment.getApplication().getString(R.string.ads_xml_url));
        // Binds to the host and port of ads_xml_url, so that setting must name an address this
        // machine can bind.
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", exchange -> {
            // The request path is looked up inside the given folder.
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // -1 means no body at all; empty files and missing ones are both sent that way.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Saves a PNG of the activity's window under target/screens/. */
    static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The window must be laid out first; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
