/*
 * Builds the body for the statistics request: a list of IdsBean entries, each pairing a metric id
 * with a period code. The period code is the ordinal of Type, so reordering Type's constants
 * changes the numbers sent. PlatformOverview holds preset metric ids with their default periods.
 * IdsBean.create(PlatformOverview) copies both values, so callers can pass presets straight into
 * create(IdsBean...).
 */
package me.priviza.youyouyun.api.dataset;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSetParams {

    private List<IdsBean> ids = new ArrayList<>();

    /**
     * Arrays.asList wraps the varargs array in a fixed-size list, so calling add or remove on
     * getIds() after this throws; set a new list to change its length.
     */
    public static DataSetParams create(@NonNull IdsBean ...ids) {
        DataSetParams dataSetParams = new DataSetParams();
        dataSetParams.setIds(Arrays.asList(ids));
        return dataSetParams;
    }

    public List<IdsBean> getIds() {
        return ids;
    }

    public void setIds(List<IdsBean> ids) {
        this.ids = ids;
    }

    public static class IdsBean {
        private int id;
        private int type;

        public static IdsBean create(int id, @NonNull Type type) {
            IdsBean idsBean = new IdsBean();
            idsBean.id = id;
            // Stores the ordinal rather than the enum, for example Today becomes 1 and Monthly
            // becomes 3.
            idsBean.type = type.ordinal();
            return idsBean;

        }

        /**
         * Income yields id 101 and type 1, and PlatformProducts yields id 801 and type 0.
         */
        public static IdsBean create(PlatformOverview platformOverview) {
            return create(platformOverview.id, platformOverview.type);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public enum Type {
        None,
        Today,
        Weekly,
        Monthly
    }

    public enum PlatformOverview {
        Income("总收入", 101, Type.Today),
        Turnover("成交额", 102, Type.Today),
        SumOrder("订单数", 201, Type.Today),
        PlatformProducts("平台在线产品数", 801, Type.None),
        PlatformCompanys("平台商家数", 802, Type.None),
        PlatformOrders("平台订单总数 ", 803, Type.None),
        PlatformOrderMoney("平台总成交额 ", 804, Type.None),
        PlatformOrderProducts("平台销售产品总数 ", 805, Type.None),
        PlatformSalers("平台销售人员", 806, Type.None),
        PlatformCustomers("平台消费者数", 807, Type.None);

        private String name;
        private int id;
        private Type type;
        PlatformOverview(String name, int id, @NonNull Type type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type.ordinal();
        }

        /**
         * Enum constants are single shared instances, so this changes the period for every later
         * use of that constant.
         */
        public void setType(@NonNull Type type) {
            this.type = type;
        }
    }

    @Deprecated
    public static String getPlatformOverViewQuery() {
        return "platform_overview";
    }
}
