/*
 * Renders views onto white bitmaps, sized to the view or to the web page's full content height.
 */
package me.priviza.youyouyun.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

/**
 * Draws views into bitmaps, for saving or sharing posters, QR cards and signatures.
 */
public class ImageUtil {

    /**
     * Draws the view on white into a bitmap of its size. (left, top), in the parent's
     * coordinates, is the bitmap's corner, so the view's own getLeft()/getTop() capture it whole.
     */
    public static Bitmap getBitmapFromView(View view, int top, int left) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // With left = getLeft() and top = getTop() the shift is zero. A view at top 200 with top
        // 150 passed is drawn 50 pixels lower, leaving white above and cutting 50 off the bottom.
        canvas.translate(view.getLeft() - left, view.getTop() - top);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmapFromView(View view, int top) {
        return getBitmapFromView(view, top, view.getLeft());
    }

    /**
     * The whole page, not only the visible part; from Lollipop this needs
     * WebView.enableSlowWholeDocumentDraw() before the WebView is created.
     */
    public static Bitmap captureWebViewKitKat(WebView webView) {
        // Content height times the scale, rounded, e.g. 1000 at 1.5 gives 1500 pixels. It is kept
        // at 1 or more, since a page not yet laid out reports 0 and createBitmap rejects a zero
        // height.
        int height = (int) (webView.getContentHeight() * webView.getScale() + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }
}
