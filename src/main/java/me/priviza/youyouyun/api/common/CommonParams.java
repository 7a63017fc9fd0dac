/*
 * CommonParams is a field-less bean whose factory returns a new instance on every call.
 */
package me.priviza.youyouyun.api.common;

/**
 * Body for calls that take no arguments but must post a JSON object; it serialises as {}.
 */
public class CommonParams {

    public static CommonParams createEmptyObject() {
        return new CommonParams();
    }
}
