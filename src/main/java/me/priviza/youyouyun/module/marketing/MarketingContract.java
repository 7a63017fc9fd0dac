/*
 * Pairs an empty View and Presenter for the marketing screen; neither adds members beyond its base
 * type.
 */
package me.priviza.youyouyun.module.marketing;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface MarketingContract {
     interface View extends BaseView<Presenter>{

     }
     interface Presenter extends BasePresenter{

     }
}
