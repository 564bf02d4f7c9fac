// Stand-in for the image cropper's view: shows the image with an outline of the crop window (the whole image, or the largest centred rectangle of the fixed aspect ratio), rotates it and cuts the window out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint outline = new Paint();
    private Bitmap original, shown;
    private int degrees, aspectX = 1, aspectY = 1;
    private boolean fixed;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outline.setColor(Color.WHITE);
    }

    /** A new image, not rotated. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap;
        shown = bitmap;
        degrees = 0;
        super.setImageBitmap(bitmap);
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixed = fixed;
        invalidate();
    }

    /** Sets the aspect ratio used while it is fixed. */
    public void f(int aspectX, int aspectY) {
        if (aspectX > 0 && aspectY > 0) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            invalidate();
        }
    }

    /** Rotates the image clockwise by the given degrees, on top of earlier rotations. */
    public void e(int degrees) {
        this.degrees = ((this.degrees + degrees) % 360 + 360) % 360;
        if (original != null) {
            shown = rotate(original, this.degrees);
            super.setImageBitmap(shown);
        }
    }

    /** Right angles move the pixels exactly; other angles go through a Matrix. */
    private static Bitmap rotate(Bitmap src, int deg) {
        int w = src.getWidth(), h = src.getHeight();
        if (deg % 90 != 0) {
            Matrix m = new Matrix();
            m.setRotate(deg);
            return Bitmap.createBitmap(src, 0, 0, w, h, m, true);
        }
        int[] p = new int[w * h], q = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        int ow = deg % 180 == 0 ? w : h, oh = deg % 180 == 0 ? h : w;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int tx = deg == 0 ? x : deg == 90 ? h - 1 - y : deg == 180 ? w - 1 - x : y;
                int ty = deg == 0 ? y : deg == 90 ? x : deg == 180 ? h - 1 - y : w - 1 - x;
                q[ty * ow + tx] = p[y * w + x];
            }
        }
        Bitmap out = Bitmap.createBitmap(ow, oh, Bitmap.Config.ARGB_8888);
        out.setPixels(q, 0, ow, 0, 0, ow, oh);
        return out;
    }

    /** The crop window in the pixels of the (rotated) image. */
    private Rect window(int w, int h) {
        // The window never moves here, whereas the library's can be dragged and resized by the
        // user.
        if (!fixed) {
            return new Rect(0, 0, w, h);
        }
        long cw = w, ch = (long) w * aspectY / aspectX;
        if (ch > h) {
            ch = h;
            cw = (long) h * aspectX / aspectY;
        }
        int left = (int) (w - Math.max(1, cw)) / 2, top = (int) (h - Math.max(1, ch)) / 2;
        return new Rect(left, top, left + (int) Math.max(1, cw), top + (int) Math.max(1, ch));
    }

    /** A new bitmap with the pixels of the crop window. */
    public Bitmap getCroppedImage() {
        if (shown == null) {
            return null;
        }
        Rect r = window(shown.getWidth(), shown.getHeight());
        int[] p = new int[r.width() * r.height()];
        shown.getPixels(p, 0, r.width(), r.left, r.top, r.width(), r.height());
        Bitmap out = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, r.width(), 0, 0, r.width(), r.height());
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown != null) {
            RectF r = new RectF(window(shown.getWidth(), shown.getHeight()));
            getImageMatrix().mapRect(r);
            r.offset(getPaddingLeft(), getPaddingTop());
            // Only an outline; the library also dims the area outside the window.
            canvas.drawRect(r, outline);
        }
    }
}
