/*
 * Holds a photo's int id, its name and its URL as plain fields with matching accessors. Nothing
 * checks or copies them, and an unset id reads as 0.
 */
package me.priviza.youyouyun.model;

/** A registration photo of an order shown to the admin. */
public class AdminOrderPhotoModel {

    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
