// Stand-in for ShareSDK's Platform (not served by any registry here): nothing is shared and nobody signs in;
// authorize, showUser and share each report onCancel to the listener at once, unless a test chose another answer
// with answerWith.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Each action resolves synchronously inside the call through report, using the static answer
 * shared by all platforms, so a listener must be set before authorize, showUser or share to hear
 * anything; the ShareSDK Platform instead finishes these through the platform's app or web login
 * later.
 */
public class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    public enum Answer { CANCEL, COMPLETE, ERROR }

    private static Answer answer = Answer.CANCEL;
    private static Map<String, String> answerData = new HashMap<>();

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authValid;

    Platform(String name) {
        this.name = name;
    }

    /**
     * Test hook only (no app code calls it): how later actions of every platform answer. COMPLETE signs the
     * platform in with data as its db (keys such as "token", "openid", "nickname", "icon") and passes data to
     * onComplete; ERROR reports onError.
     */
    public static synchronized void answerWith(Answer newAnswer, Map<String, String> data) {
        answer = newAnswer;
        answerData = data == null ? new HashMap<String, String>() : new HashMap<>(data);
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.set(null);
    }

    /**
     * The flag is ignored here; in ShareSDK, SSOSetting(true) stops login through the installed
     * client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        report(ACTION_AUTHORIZING);
    }

    /**
     * account is ignored here; ShareSDK fetches that account's profile, or the signed-in user's
     * for null.
     */
    public void showUser(String account) {
        report(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE);
    }

    private void report(int action) {
        Answer current;
        Map<String, String> data;
        synchronized (Platform.class) {
            current = answer;
            data = answerData;
        }
        if (current == Answer.COMPLETE) {
            authValid = true;
            db.set(data);
        }
        if (listener == null) return;
        switch (current) {
            case COMPLETE:
                listener.onComplete(this, action, new HashMap<String, Object>(data));
                break;
            case ERROR:
                listener.onError(this, action, new IllegalStateException("stand-in platform answered with an error"));
                break;
            default:
                listener.onCancel(this, action);
                break;
        }
    }

    /** What to share; the stand-in only keeps it. */
    public static class ShareParams {

        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private String titleUrl;
        private String siteUrl;
        private String imagePath;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
