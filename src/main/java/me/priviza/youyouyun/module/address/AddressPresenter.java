/*
 * Loads the sub-regions of a named parent over the network and passes them to the view's choice
 * dialog as a name-to-has-children map. The loading indicator appears when the subscription starts
 * and is removed on completion or error. Constructing the presenter registers it with the view, so
 * creating it is all the wiring needed.
 */
package me.priviza.youyouyun.module.address;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;

import me.priviza.youyouyun.api.address.Address;
import me.priviza.youyouyun.model.AddressModel;
import me.priviza.youyouyun.model.DistrictsModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;

public class AddressPresenter implements AddressContract.Presenter {
    private AddressContract.View mView;

    public AddressPresenter(AddressContract.View view) {
        mView = view;
        // The view must exist before this call. After it, the fragment's onClick can reach
        // getAddress.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    /**
     * Empty, so the fragment's onDestroy call to unSubscribe has no effect here.
     */
    @Override
    public void unSubscribe() {

    }

    @Override
    public void getAddress(String filter) {
        // The filter string is passed through unchanged, together with the constant argument 2.
        Observable<AddressModel> observable = NetManager.createAddress(Address.class).getAddress(2, filter);
        RxManager.getInstance().doSubscribe(mView, observable, new Observer<AddressModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mView.showLoading();
            }

            @Override
            public void onNext(@NonNull AddressModel addressModel) {
                // Only the first top-level entry's child list is read. Each child maps to whether
                // it has children, so child "A" with three sub-districts gives A=true and child
                // "B" with none gives B=false. A repeated name updates its value but keeps its
                // first position.
                List<DistrictsModel> regionModels = addressModel.getDistricts();
                List<DistrictsModel> districts = regionModels.get(0).getDistricts();
                LinkedHashMap<String, Boolean> l = new LinkedHashMap<>();
                for (DistrictsModel d : districts) {
                    l.put(d.getName(), d.getDistricts().size() > 0);
                }
                mView.showDialog(l);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On error the indicator is hidden, and no dialog or message appears.
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                mView.hideLoading();
            }
        });
    }
}
