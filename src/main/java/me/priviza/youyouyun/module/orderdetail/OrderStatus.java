/*
 * Maps the integer order status codes from the server to enum constants that carry a display
 * message. ALL uses -1 to stand for every status, and code 7 has no constant.
 */
package me.priviza.youyouyun.module.orderdetail;

public enum OrderStatus {

    WAIT_PAY(0, "该订单尚未付款"),
    WAIT_SEND(1, "等待商家发货"),
    SENDED(2, "等待买家收货"),
    FINISHED(3, "该订单已完成"),
    CLOSED(4, "该订单已关闭"),
    REFUNDING(5, "该订单已申请退款，请等待"),
    REFUNDED(6, "该订单已退款"),
    LOCKING(8, "该订单已锁定"),
    ALL(-1, "所有订单");

    private int status;
    private String desc;

    OrderStatus(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Scans the constants for a matching code. Any unmatched value, for example 7, falls back to
     * WAIT_PAY rather than returning null.
     */
    public static OrderStatus parse(int i) {
        OrderStatus[] values = OrderStatus.values();
        for (OrderStatus value : values) {
            if (value.status == i) {
                return value;
            }
        }
        return WAIT_PAY;
    }
}
