/*
 * Wraps a single URL string, stored as given with no checking or encoding.
 */
package me.priviza.youyouyun.api.shorturl;

/**
 * Body of ShortLink.gen: the long URL to shorten.
 */
public class ShortLinkParams {

    private String url;

    public ShortLinkParams(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
