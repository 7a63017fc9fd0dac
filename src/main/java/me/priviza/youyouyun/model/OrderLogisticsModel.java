/*
 * Stores an order's shipping reply: ResultBean pairs one LogisticsInfoBean, with the carrier,
 * tracking code and send time, with a list of TrackInfoBean steps, each a time string and a text.
 * The parts are set independently, so tracking steps can be present while logistics_info is null,
 * or the other way round.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Shipping of an order: carrier details and the tracking records. */
public class OrderLogisticsModel {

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
         * Field and accessor names keep the underscore, as in getLogistics_info, so a bean mapper
         * sees the properties logistics_info and track_info; renaming them to camel case changes
         * those property names.
         */
        private LogisticsInfoBean logistics_info;
        /**
         * getTrack_info returns the stored list itself, in the order it was set; nothing here
         * sorts the steps by time.
         */
        private List<TrackInfoBean> track_info;

        public LogisticsInfoBean getLogistics_info() {
            return logistics_info;
        }

        public void setLogistics_info(LogisticsInfoBean logistics_info) {
            this.logistics_info = logistics_info;
        }

        public List<TrackInfoBean> getTrack_info() {
            return track_info;
        }

        public void setTrack_info(List<TrackInfoBean> track_info) {
            this.track_info = track_info;
        }

        /** sendTime is in seconds, 0 when not sent. */
        public static class LogisticsInfoBean {

            private String sn;
            private String logisticsComp;
            private String shippingCode;
            /**
             * Because 0 marks an order not yet sent, test for 0 before turning sendTime into a
             * date, or the epoch start would be shown; otherwise multiply by 1000L for
             * milliseconds, so 90 gives 90000.
             */
            private long sendTime;
            private String productImagePath;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getLogisticsComp() {
                return logisticsComp;
            }

            public void setLogisticsComp(String logisticsComp) {
                this.logisticsComp = logisticsComp;
            }

            public String getShippingCode() {
                return shippingCode;
            }

            public void setShippingCode(String shippingCode) {
                this.shippingCode = shippingCode;
            }

            public long getSendTime() {
                return sendTime;
            }

            public void setSendTime(long sendTime) {
                this.sendTime = sendTime;
            }

            public String getProductImagePath() {
                return productImagePath;
            }

            public void setProductImagePath(String productImagePath) {
                this.productImagePath = productImagePath;
            }
        }

        /** time is formatted "yyyy-MM-dd HH:mm:ss". */
        public static class TrackInfoBean {

            /**
             * Kept as text; parse with new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") to get a Date.
             * Because that pattern is fixed width and zero padded, comparing two time strings with
             * compareTo gives the same order as comparing the times.
             */
            private String time;
            /**
             * context is free text for the step, stored as given.
             */
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
