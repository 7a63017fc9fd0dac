/*
 * String constants for trade status values; the fragment checks query results only against
 * TRADE_SUCCESS, ignoring case.
 */
package me.priviza.youyouyun.module.huabei.huabeipay;

/**
 * 花呗支付交易状态
 */

public interface TradeStatus {

    String WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
    String TRADE_CLOSED = "TRADE_CLOSED";
    String TRADE_SUCCESS = "TRADE_SUCCESS";
    String TRADE_FINISHED = "TRADE_FINISHED";
    String TRADE_NOT_EXIST = "TRADE_NOT_EXIST";
}
