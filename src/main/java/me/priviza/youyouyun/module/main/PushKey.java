/*
 * MainActivity keys its counts by ordinal, and addPushCount ignores Gone.
 */
package me.priviza.youyouyun.module.main;

/**
 * Kinds of pushed messages that keep a badge count on the main screen; Gone is "no badge" and
 * stays 0.
 */
public enum PushKey {
    Order, PartnerOrder, CustomerService, Admin, GroupBuy, Seckill, Event, Mission, RC, Customer, Gone
}
