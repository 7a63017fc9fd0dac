/*
 * Wraps a status code and a message around two nested beans: ResultBean holds trade_info, which
 * holds the order serial and the QR code string. Reading the code takes
 * getResult().getTrade_info().getQrCode(), with a null check at each step.
 */
package me.priviza.youyouyun.model;

/** Payment QR code of an order. */
public class PayOldQrCodeModel {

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

        /**
         * The underscore is kept in the accessor names, so bean-style tools see a property named
         * trade_info.
         */
        private TradeInfoBean trade_info;

        public TradeInfoBean getTrade_info() {
            return trade_info;
        }

        public void setTrade_info(TradeInfoBean trade_info) {
            this.trade_info = trade_info;
        }

        public static class TradeInfoBean {

            private String orderSn;
            /**
             * The code's text as a string; nothing here renders or checks it.
             */
            private String qrCode;

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public String getQrCode() {
                return qrCode;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }
        }
    }
}
