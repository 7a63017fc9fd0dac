/*
 * CommissionParams holds the commission beans. List and Settlement have no fields and come from
 * their own create methods. MonthRecord carries one joined year-month string.
 */
package me.priviza.youyouyun.api.commission;

/**
 * Request bodies for the Commission interface. The recent list and the settlement are the user's
 * own, so their bodies are empty.
 */
public class CommissionParams {

    /**
     * Records of one month, sent as ym "yyyy-MM", e.g. "2017" and "05" give "2017-05".
     */
    public static MonthRecord createMonthRecord(String year, String month) {
        MonthRecord record = new MonthRecord();
        // This is plain concatenation with no padding, so month "5" yields "2017-5"; a two-digit
        // month must be passed to get the yyyy-MM form.
        record.setYm(year + "-" + month);
        return record;
    }

    /**
     * Inside this file, the simple name List means this nested class, not java.util.List.
     */
    public static class List {

        public static List create() {
            return new List();
        }
    }

    public static class Settlement {

        public static Settlement create() {
            return new Settlement();
        }
    }

    public static class MonthRecord {

        private String ym;

        public String getYm() {
            return ym;
        }

        public void setYm(String ym) {
            this.ym = ym;
        }
    }
}
