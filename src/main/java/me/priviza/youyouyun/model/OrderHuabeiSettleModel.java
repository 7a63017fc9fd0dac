/*
 * Stores the reply of a HuaBei instalment settlement with plain getters and setters; status and
 * message describe the call and ResultBean the payment data.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply to a HuaBei instalment order: the order id and either one QR code or the sub-orders to pay. */
public class OrderHuabeiSettleModel {

    private int status;
    private String message;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String orderId;
        /**
         * Nothing here enforces the either-or: qrCode and subOrderInfos are set separately, so a
         * reader should test qrCode for null first and then fall back to the list, which may also
         * be null.
         */
        private String qrCode;
        /**
         * getSubOrderInfos returns the stored list itself, not a copy.
         */
        private List<SubOrderInfosBean> subOrderInfos;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public List<SubOrderInfosBean> getSubOrderInfos() {
            return subOrderInfos;
        }

        public void setSubOrderInfos(List<SubOrderInfosBean> subOrderInfos) {
            this.subOrderInfos = subOrderInfos;
        }
    }
}
