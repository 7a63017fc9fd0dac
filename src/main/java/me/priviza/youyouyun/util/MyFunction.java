/*
 * A single-method interface, so an anonymous class can supply the action.
 */
package me.priviza.youyouyun.util;

/**
 * A callback without arguments, e.g. the retry action of an error layout.
 */
public interface MyFunction {
    void callback();
}
