/*
 * ConfirmOrderParams exists only to hold the nested Sku bean, a mutable pair of a property name
 * and its list of values.
 */
package me.priviza.youyouyun.api.confirmorder;

import java.util.List;

/**
 * Beans of the order confirmation screen.
 */
public class ConfirmOrderParams {

    /**
     * One SKU property parsed from the page's JSON: its name and the values offered.
     */
    public static class Sku {

        private String text;
        /**
         * The setter stores the caller's list by reference, so later changes to that list show
         * through this bean.
         */
        private List<String> propList;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getPropList() {
            return propList;
        }

        public void setPropList(List<String> propList) {
            this.propList = propList;
        }
    }
}
