/*
 * Carries feedback text plus a platform tag, and its factory fixes the tag so that callers supply
 * only the text.
 */
package me.priviza.youyouyun.api.suggest;

/**
 * Body of Suggest.feedback: the text and the platform it comes from.
 */
public class SuggestParams {

    private String content;
    private String platform;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public static SuggestParams createAndroidFeedback(String content) {
        SuggestParams params = new SuggestParams();
        params.content = content;
        // Sets the literal "android"; any other platform value needs setPlatform.
        params.platform = "android";
        return params;
    }
}
