/*
 * Requests a short form of a link through NetManager and an Rx chain and reports the outcome to an
 * OnGenListener. genShortLinkAndCopy builds on genShortLink and always ends with a link on the
 * clipboard and a toast. It copies the short link when one comes back and the original url on any
 * failure.
 */
package me.priviza.youyouyun.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import me.priviza.youyouyun.api.shorturl.ShortUrl;
import me.priviza.youyouyun.model.ShortUrlModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * Short links from the ni2.org service (api.shorturl.ShortUrl).
 */
public class ShortLinkUtils {

    /**
     * Shortens url; the listener hears the short link, or onError when the service fails.
     */
    public static void genShortLink(Context context, String url, final OnGenListener listener) {
        NetManager.create(ShortUrl.class)
                .get(url)
                .compose(RxSchedulersHelper.<ShortUrlModel>io_main())
                .subscribe(new RxSubscriber<ShortUrlModel>(false, false) {
                    @Override
                    protected void _onNext(ShortUrlModel model) {
                        // The reply's location is the new short link.
                        if (TextUtils.isEmpty(model.getLocation())) {
                            // A null or empty location counts as a failure, so the listener hears
                            // onError instead of receiving an empty link.
                            _onError();
                        } else {
                            listener.onSuccess(model.getLocation());
                        }
                    }

                    @Override
                    protected void _onError() {
                        listener.onError();
                    }
                });
    }

    /**
     * Copies the short link of url to the clipboard, or url itself if shortening fails.
     */
    public static void genShortLinkAndCopy(final Context context, final String url) {
        genShortLink(context, url, new OnGenListener() {
            @Override
            public void onSuccess(String shortLink) {
                copy(context, shortLink);
            }

            @Override
            public void onError() {
                // Falling back to the long url still leaves a working link on the clipboard.
                copy(context, url);
            }
        });
    }

    private static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        // The toast tells the user the link was copied, whichever link it was.
        Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * onSuccess only ever gets a non-empty link; onError covers both a failed request and an empty
     * location.
     */
    public interface OnGenListener {
        void onSuccess(String shortLink);

        void onError();
    }
}
