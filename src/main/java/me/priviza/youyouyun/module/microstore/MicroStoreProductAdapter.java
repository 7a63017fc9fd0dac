/*
 * Shared base type for micro store product adapters, bound to product result beans.
 */
package me.priviza.youyouyun.module.microstore;

import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.MicroStoreProductModel;

public abstract class MicroStoreProductAdapter extends CommonAdapter<MicroStoreProductModel.ResultBean> {

}
