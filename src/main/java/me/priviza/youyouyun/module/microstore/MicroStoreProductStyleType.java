package me.priviza.youyouyun.module.microstore;

/**
 * The two product list layouts: linear rows or a grid.
 */
public enum MicroStoreProductStyleType {
    Linear, Grid
}
