/*
 * Holds the reply with share statistics as a status, a message and a ResultBean. That ResultBean
 * holds one DatasBean per product, with counts of shares, page views, unique visitors and orders.
 * DatasBean alone overrides equals and hashCode over all six of its fields, so two entries with
 * the same values count as equal. This lets a list or set compare entries by content.
 */
package me.priviza.youyouyun.model;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/** Share statistics per product. */
public class ShareProductModel {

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
         * Kept by reference and may be null, which is not the same as an empty list.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            private String productName;
            private String imagePath;
            private int shares;
            private int pvs;
            private int uvs;
            private int orders;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public int getShares() {
                return shares;
            }

            public void setShares(int shares) {
                this.shares = shares;
            }

            public int getPvs() {
                return pvs;
            }

            public void setPvs(int pvs) {
                this.pvs = pvs;
            }

            public int getUvs() {
                return uvs;
            }

            public void setUvs(int uvs) {
                this.uvs = uvs;
            }

            public int getOrders() {
                return orders;
            }

            public void setOrders(int orders) {
                this.orders = orders;
            }

            /**
             * Compares all six fields, so two beans with the same name, image, shares 3, pvs 10,
             * uvs 7 and orders 1 are equal. Changing orders to 2 makes them differ. A null
             * argument or another type returns false, because instanceof is false for both.
             */
            @Override
            public boolean equals(Object o) {
                if (!(o instanceof DatasBean)) {
                    return false;
                }
                DatasBean d = (DatasBean) o;
                // TextUtils.equals treats two null strings as equal, so beans missing the same
                // name or image can still match.
                return TextUtils.equals(productName, d.productName) && TextUtils.equals(imagePath, d.imagePath)
                        && shares == d.shares && pvs == d.pvs && uvs == d.uvs && orders == d.orders;
            }

            /**
             * Hashes the same six fields that equals compares, so equal beans always share a hash;
             * the ints are boxed into the array first. Because the fields are mutable, changing a
             * bean after adding it to a HashSet or HashMap changes its hash, and it can no longer
             * be found there.
             */
            @Override
            public int hashCode() {
                return Arrays.hashCode(new Object[]{productName, imagePath, shares, pvs, uvs, orders});
            }
        }
    }
}
