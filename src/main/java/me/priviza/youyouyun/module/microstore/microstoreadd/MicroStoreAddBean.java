/*
 * Carries the two zipped responses, the store's current products and the full product catalogue,
 * so the presenter's subscriber receives both in one emission. The ids in the selected model seed
 * the fragment's selection, and the catalogue supplies the rows.
 */
package me.priviza.youyouyun.module.microstore.microstoreadd;

import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.model.ProductModel;

public class MicroStoreAddBean {

    private MicroStoreProductModel selected;
    private ProductModel all;

    public MicroStoreProductModel getSelected() {
        return selected;
    }

    public void setSelected(MicroStoreProductModel selected) {
        this.selected = selected;
    }

    public ProductModel getAll() {
        return all;
    }

    public void setAll(ProductModel all) {
        this.all = all;
    }
}
