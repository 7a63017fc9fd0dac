/*
 * Carries a single image path, with a plain getter and setter and no checks or defaults.
 */
package me.priviza.youyouyun.model;

/** A picture entry of the poster list. */
public class AdModel {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
