/*
 * Wraps the system clipboard through one shared instance and resolves copied short links into
 * typed keys. getInstance must run before addText or any instance method, since it stores the
 * Context and ClipboardManager they read. request sends a target to the ShortUrl service, pulls an
 * id out of the returned location according to Type, and hands it to showKeyDialog. If that fails,
 * it falls back to the raw target with Type.None. Type.parse classifies a string by the
 * string-resource prefix it starts with.
 */
package me.priviza.youyouyun.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.shorturl.ShortUrl;
import me.priviza.youyouyun.model.ShortUrlModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class ClipboardUtils {

    /**
     * Static, so at most one dialog is tracked across all callers.
     */
    private static MaterialDialog keyDialog;
    private static ClipboardUtils clipboardUtils = new ClipboardUtils();
    private static ClipboardManager clipboardManager;
    private Context context;

    /**
     * Each call replaces the stored context and manager, so the most recent caller's Context wins.
     */
    public static ClipboardUtils getInstance(Context context) {
        clipboardUtils.context = context;
        clipboardManager = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
        return clipboardUtils;
    }

    public static void addText(String text) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public String getText() {
        return "";
    }

    private void clear() {
        // Overwrites only when a clip exists, replacing it with empty text.
        if (clipboardManager.getPrimaryClip() != null) {
            clipboardManager.setText("");
        }
    }

    public void parse(String headers) {
    }

    private void hideKeyDialog() {
        if (keyDialog != null) {
            keyDialog.dismiss();
            // Nulled so that a second call does nothing.
            keyDialog = null;
        }
    }

    public static void tryToGetShortUrl(String headers, String masterId, Type seckill) {
    }

    private synchronized void request(final String mTarget, final Type mType) {
        clearRequest();
        NetManager.create(ShortUrl.class)
                .parse(mTarget)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<ShortUrlModel>(false, false) {
                    @Override
                    protected void _onNext(ShortUrlModel response) {
                        // Status 0 with a non-empty location is the only success path; any other
                        // status or an empty location falls back through _onError.
                        if (0 == response.getStatus()) {
                            if (TextUtils.isEmpty(response.getLocation())) {
                                _onError();
                            } else {
                                // Seckill takes its id from the masterId query parameter, and the
                                // other four types take it from pid. For example, a location
                                // ending in ?pid=42 with Product yields "42"; a missing parameter
                                // gives null. None reaches default and falls back.
                                Uri uri = Uri.parse(response.getLocation());
                                switch (mType) {
                                    case Product:
                                        showKeyDialog(uri.getQueryParameter("pid"), mType);
                                        break;
                                    case GroupBuy:
                                        showKeyDialog(uri.getQueryParameter("pid"), mType);
                                        break;
                                    case GroupBuyProduct:
                                        showKeyDialog(uri.getQueryParameter("pid"), mType);
                                        break;
                                    case Seckill:
                                        showKeyDialog(uri.getQueryParameter("masterId"), mType);
                                        break;
                                    case Event:
                                        showKeyDialog(uri.getQueryParameter("pid"), mType);
                                        break;
                                    default:
                                        _onError();
                                        break;
                                }
                            }
                        } else {
                            _onError();
                        }
                    }

                    @Override
                    protected void _onError() {
                        // The fallback passes the original target rather than an id, and it
                        // discards mType.
                        showKeyDialog(mTarget, Type.None);
                    }
                });
    }

    private static void clearRequest() {
    }

    private void showKeyDialog(String objectId, Type mType) {
    }

    public enum Type {
        Product(R.string.main_sk_key_product),
        Seckill(R.string.main_sk_key_seckill),
        GroupBuyProduct(R.string.main_sk_key_groupbuy_product),
        GroupBuy(R.string.main_sk_key_groupbuy),
        Event(R.string.main_sk_key_event),
        /**
         * This -1 is never resolved, because parse skips None.
         */
        None(-1);
        private int strId;
        /**
         * parse sets this to the matched prefix. It lives on the shared enum constant, so every
         * caller sees the last match.
         */
        private String key;

        Type(@StringRes int strId) {
            this.strId = strId;
        }

        public int getStrId() {
            return strId;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Checks constants in declaration order and returns the first whose resource text starts
         * the key, so if one prefix begins another, the earlier constant wins. Null, empty or
         * unmatched keys give None.
         */
        public static Type parse(String key) {
            if (!TextUtils.isEmpty(key)) {
                for (Type type : values()) {
                    if (None != type) {
                        String typeKey = UIHelper.getString(type.getStrId());
                        if (key.startsWith(typeKey)) {
                            type.setKey(typeKey);
                            return type;
                        }
                    }
                }
            }
            return Type.None;
        }
    }
}
