/*
 * Holds a latest-version reply: build and versionShort as strings, a changelog, an install link
 * and the binary's size in a nested BinaryBean. Since status is never filled from this reply, no
 * success test on status means anything here.
 */
package me.priviza.youyouyun.model;

/** fir.im's latest-version reply; it carries no status, so status stays 0. */
public class VersionModel {

    private int status;
    /**
     * A String, so comparing builds as numbers needs parsing; a string comparison puts "10" before
     * "9".
     */
    private String build;
    private String versionShort;
    private String changelog;
    private String installUrl;
    private BinaryBean binary;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public void setVersionShort(String versionShort) {
        this.versionShort = versionShort;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public BinaryBean getBinary() {
        return binary;
    }

    public void setBinary(BinaryBean binary) {
        this.binary = binary;
    }

    public static class BinaryBean {

        /**
         * An int, so a size beyond 2147483647 would not fit.
         */
        private int fsize;

        public int getFsize() {
            return fsize;
        }

        public void setFsize(int fsize) {
            this.fsize = fsize;
        }
    }
}
