/*
 * Holds two fields, an int status and the location string, with no message field. The accessors
 * only read and write.
 */
package me.priviza.youyouyun.model;

/** Short-URL service reply: location is the URL the short link leads to. */
public class ShortUrlModel {

    private int status;
    private String location;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
