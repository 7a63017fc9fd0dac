/*
 * Builds the bodies of the payment calls. The constructor chosen for Old decides which of the
 * sub-order and channel fields are filled, and any field it skips stays null, so each constructor
 * gives a different shape of body. Extra nests inside Old only in the channel form. Query names
 * one sub-order on its own. All objects are mutable and unvalidated.
 */
package me.priviza.youyouyun.api.pay;

/**
 * Request bodies for the Pay interface. The plain PayParams is the body of getQrCode, which no
 * screen calls yet.
 */
public class PayParams {

    /**
     * A payment QR code or charge for an order, or for one of its sub-orders; channel and extra
     * are set only for a channel such as "bestpay".
     */
    public static class Old {

        private String orderId;
        private String subOrderId;
        private String channel;
        private Extra extra;

        /**
         * Whole-order form: subOrderId, channel and extra all stay null.
         */
        public Old(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Sub-order form: channel and extra stay null.
         */
        public Old(String orderId, String subOrderId) {
            this.orderId = orderId;
            this.subOrderId = subOrderId;
        }

        /**
         * Channel form for the whole order; subOrderId stays null. Both this and the previous
         * constructor take two Strings first, but only this one takes a third Extra argument, so
         * Old("a", "b") always resolves to the sub-order form.
         */
        public Old(String orderId, String channel, Extra extra) {
            this.orderId = orderId;
            this.channel = channel;
            this.extra = extra;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public Extra getExtra() {
            return extra;
        }

        public void setExtra(Extra extra) {
            this.extra = extra;
        }
    }

    /**
     * The payer's phone the channel needs.
     */
    public static class Extra {

        private String mobile;

        public Extra(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Names the single sub-order the payment query is about; it carries no order id.
     */
    public static class Query {

        private String subOrderId;

        public Query(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }
    }
}
