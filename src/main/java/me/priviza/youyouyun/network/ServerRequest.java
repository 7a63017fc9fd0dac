package me.priviza.youyouyun.network;

/**
 * Where the app's server is; RuntimeEnvironmentUtils.init sets the addresses from res/values/server.xml.
 */
public class ServerRequest {

    /**
     * Scheme and host of the app's server for the current environment, without a trailing "/".
     */
    public static String domain;

    /**
     * Version segment of every path on the app's server.
     */
    public static final String VERSION = "/v1";

    /**
     * Base of the district service used by NetManager.createAddress, ending in "/".
     */
    public static String address;
}
