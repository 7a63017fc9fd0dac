/*
 * Search screen view. It reads a keyword from an edit box, starts the presenter's search when
 * Enter is released, shows a loading dialog while searching and lists the combined results in a
 * two-column grid. mPresenter is set by the SearchPresenter constructor through setPresenter, not
 * by this class.
 */
package me.priviza.youyouyun.module.search;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class SearchFragment extends BaseFragment implements SearchContract.View {

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    private EditText mContent;
    private TextView mCancel;
    private RecyclerView mRecyclerView;
    private AreaAdapter mAreaAdapter;

    private MaterialDialog mLoadingDialog;

    private SearchContract.Presenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void init() {
        mContent = (EditText) get(R.id.search_content_et);
        mCancel = (TextView) get(R.id.search_cancel_tv);

        // Builds the grid and adapter before any search runs, so showResultView has an adapter to
        // fill.
        setResultView();
        setOnClickListener(this, mCancel);

        //软键盘搜索
        mContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View view, int i, KeyEvent keyEvent) {
                // Only the key-up of Enter triggers a search, so one press does not search twice;
                // returning true consumes that event, while other keys and Enter's key-down return
                // false and pass on.
                if ((i == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                    // An empty key only shows a toast and never reaches the presenter.
                    if (TextUtils.isEmpty(getSearchKey())) {
                        UIHelper.showToast("搜索内容不能为空！");
                    } else {
                        mPresenter.search();
                    }

                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View v) {
        int viewId = v.getId();
        if (viewId == R.id.search_cancel_tv) {
            finishActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because the presenter is attached from outside and may not be set.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created once, on first use, and reused for later searches.
        if (mLoadingDialog == null) {
            mLoadingDialog = UIHelper.createLoadingDialog(act, "正在搜索...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guarded in case hideLoading runs before any dialog was created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void setResultView() {
        mRecyclerView = (RecyclerView) get(R.id.search_result_rv);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(act, 2));

        mAreaAdapter = new AreaAdapter();
        mRecyclerView.setAdapter(mAreaAdapter);
        mAreaAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, int position) {
                // position indexes the adapter's current data, which showResultView replaced on
                // the last search.
                ProductModel.ResultBeanX.ResultBean model = mAreaAdapter.getData().get(position);
                System.out.println("++=" + model.getIsTransboundary());
                CommonsUtils.toProduct(
                        act,
                        model.getId(),
                        model.getCompanyId(),
                        model.getIsTransboundary() == 1,
                        model.getClassModel());
            }
        });
    }

    @Override
    public void showResultView(List<ProductModel.ResultBeanX.ResultBean> result) {
        mAreaAdapter.setData(result);

        // An empty list still replaces the old results and clears the grid, then the empty view is
        // shown with its message; otherwise the empty view is hidden.
        if (result.size() == 0) {
            showEmptyView(R.id.search_empty_llt, true, "没有搜索到商品");
        } else {
            showEmptyView(R.id.search_empty_llt, false, "");
        }
    }

    @Override
    public String getSearchKey() {
        return mContent.getText().toString();
    }
}
