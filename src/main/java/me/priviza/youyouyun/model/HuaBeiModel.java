/*
 * Declares no fields or methods, so instances carry no state.
 */
package me.priviza.youyouyun.model;

public class HuaBeiModel {
}
