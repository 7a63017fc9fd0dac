/*
 * Holds one permission name string, built by appending the app package to a fixed prefix.
 */
package me.priviza.youyouyun;

public final class Manifest {
  public final static class permission {
    public static final String youyouyun = "getui.permission.GetuiService." + "me.priviza.youyouyun";
  }
}
