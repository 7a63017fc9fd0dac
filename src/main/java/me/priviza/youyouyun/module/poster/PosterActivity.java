/*
 * Shows a two-page poster preview in a ViewPager. The first page uses a group-buy layout when a
 * price and a group-buy count were passed, and the second page is always a regular PosterFragment.
 * Start arguments come from the actionStart intent. For most types, ad images are first loaded
 * from the network and appended to the passed picture list, which also fills a horizontal chooser.
 * Picking a chooser item, taking a photo or choosing an album image pushes that path to both
 * pages. The toolbar share and save buttons forward to whichever page is current.
 */
package me.priviza.youyouyun.module.poster;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.poster.Poster;
import me.priviza.youyouyun.api.poster.PosterParams;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.AdModel;
import me.priviza.youyouyun.model.Response;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 海报
 */
public class PosterActivity extends BaseActivity {
    /**
     * Poster type codes passed as the type extra; NONE is also the default when no type is given,
     * and NONE and COUNTER skip the network request.
     */
    public static final int NONE = -1;
    public static final int MALL = 0;
    public static final int BUSINESS = 1;
    public static final int SALESPERSON = 2;
    public static final int COUNTER = 3;
    private ViewPager mViewPager;
    private PosterChooseAdapter mChooseAdapter;
    private int mType;
    /**
     * JSON array of picture paths from the json extra; it is parsed again on each getPictures
     * call.
     */
    private String mPictures;
    private String mName;
    private String mQrCodeUrl;
    private String mIconUrl;
    /**
     * Page fragments: index 0 is a PosterGroupBuyFragment or a PosterFragment, and index 1 is
     * always a PosterFragment. Entries are replaced by the instances the pager adapter attaches.
     */
    private List<Fragment> fragments;
    private MaterialDialog loadingDialog;

    //团购
    private String mUsername;
    /**
     * These stay null when the shorter actionStart overload was used, which makes isGroupBuy
     * false.
     */
    private String mUser_count;
    private String mGroup_buy_count;
    private String mPrice;

    //非团购
    public static void actionStart(Context context, int type, String json, String name, String qrCodeUrl, String iconUrl) {
        Intent starter = new Intent(context, PosterActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("json", json);
        starter.putExtra("name", name);
        starter.putExtra("qrCodeUrl", qrCodeUrl);
        starter.putExtra("iconUrl", iconUrl);
        context.startActivity(starter);
    }

    //团购
    public static void actionStart(Context context, int type, String json, String name, String qrCodeUrl, String iconUrl, String username, String user_count, String group_buy_count, String price) {
        // Puts the same extras as the shorter overload plus the four group-buy fields, all read
        // back in init.
        Intent starter = new Intent(context, PosterActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("json", json);
        starter.putExtra("name", name);
        starter.putExtra("qrCodeUrl", qrCodeUrl);
        starter.putExtra("iconUrl", iconUrl);
        starter.putExtra("username", username);
        starter.putExtra("user_count", user_count);
        starter.putExtra("group_buy_count", group_buy_count);
        starter.putExtra("price", price);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_poster;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("海报").setMenuIcon(R.drawable.icon_main_share).setMenuText2("保存")
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View v) {
                        // Page 0 holds a PosterGroupBuyFragment in group-buy mode, so its cast has
                        // to follow isGroupBuy; page 1 is always a PosterFragment.
                        if (mViewPager.getCurrentItem() == 0) {
                            if (isGroupBuy()) {
                                ((PosterGroupBuyFragment) fragments.get(mViewPager.getCurrentItem())).share();
                            } else {
                                ((PosterFragment) fragments.get(mViewPager.getCurrentItem())).share();
                            }
                        } else {
                            ((PosterFragment) fragments.get(mViewPager.getCurrentItem())).share();
                        }
                    }
                }).setOnMenu2Listener(new CommonToolBar.OnMenu2Listener() {
            @Override
            public void onMenu2Click(View v) {
                // Save uses the same page-to-type mapping as share.
                if (mViewPager.getCurrentItem() == 0) {
                    if (isGroupBuy()) {
                        ((PosterGroupBuyFragment) fragments.get(mViewPager.getCurrentItem())).save();
                    } else {
                        ((PosterFragment) fragments.get(mViewPager.getCurrentItem())).save();
                    }
                } else {
                    ((PosterFragment) fragments.get(mViewPager.getCurrentItem())).save();
                }
            }
        }).showToolBar();

        // A missing type extra yields NONE.
        mType = getIntent().getIntExtra("type", NONE);
        mPictures = getIntent().getStringExtra("json");
        mName = getIntent().getStringExtra("name");
        mQrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
        mIconUrl = getIntent().getStringExtra("iconUrl");

        //团购海报字段
        mUsername = getIntent().getStringExtra("username");
        mUser_count = getIntent().getStringExtra("user_count");
        mGroup_buy_count = getIntent().getStringExtra("group_buy_count");
        mPrice = getIntent().getStringExtra("price");

        RecyclerView chooseRv = get(R.id.poster_choose_rv);
        chooseRv.setHasFixedSize(true);
        chooseRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mChooseAdapter = new PosterChooseAdapter();
        chooseRv.setAdapter(mChooseAdapter);
        mChooseAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Tapping a chooser thumbnail shows that image path on both poster pages.
                setPictures(mChooseAdapter.getData().get(pos));
            }
        });
        mViewPager = get(R.id.poster_module);
        // Hides the previous arrow on the first page and hides the next arrow when the position
        // equals the pager's child count minus one.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                get(R.id.previous).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                get(R.id.next).setVisibility(position == (mViewPager.getChildCount() - 1) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // The true flag reverses the page drawing order while ScaleTransform animates pages during
        // swipes.
        mViewPager.setPageTransformer(true, new ScaleTransform());

        setOnClickListener(this, R.id.poster_choose_llt, R.id.previous, R.id.next);
        // NONE and COUNTER build pages right away from the passed pictures only; other types
        // request ads first.
        if (mType == NONE || mType == COUNTER) {
            showAdData(null);
        } else {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poster_choose_llt:
                new MaterialDialog.Builder(this)
                        .title(R.string.personal_image_choice)
                        .items(R.array.image_choice_mode_options)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                                switch (position) {
                                    case 0:
                                        takePhoto();
                                        break;
                                    case 1:
                                        openAlbum();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case R.id.previous:
                // ViewPager clamps the index, so pressing previous on page 0 stays on page 0, and
                // next on the last page stays there.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                break;
            case R.id.next:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                break;
            default:
                break;
        }
    }

    private void getData() {
        RxManager.getInstance()
                .doSubscribe(this, NetManager.create(Poster.class).list(new PosterParams(mType, -1, 32767)), new RxSubscriber<Response<List<AdModel>>>(true, false) {
                    @Override
                    protected void _onNext(Response<List<AdModel>> responses) {
                        showAdData(responses.getResult());
                    }

                    // On error the pages are built from the passed pictures only.
                    @Override
                    protected void _onError() {
                        showAdData(null);
                    }

                    @Override
                    protected void hideLoading() {
                        PosterActivity.this.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        PosterActivity.this.showLoading();
                    }
                });
    }

    //是否团购
    private boolean isGroupBuy() {
        // Group-buy mode needs both the price and the group-buy count to be non-empty; for
        // example, a price of "9.9" with an empty count is still a regular poster.
        return !TextUtils.isEmpty(mPrice) && !TextUtils.isEmpty(mGroup_buy_count);
    }

    public void showAdData(List<AdModel> data) {
        // Starts from a fresh parse of the passed pictures and appends each ad image path after
        // them; two passed pictures and one ad give three entries.
        final List<String> pics = getPictures();
        if (data != null && data.size() > 0) {
            for (AdModel item : data) {
                pics.add(item.getImagePath());
            }
        }
        // The chooser and both pages get the same combined list, which is serialized back to JSON
        // for the fragments.
        mChooseAdapter.setData(pics);
        // Rebuilt on each call, so the pager adapter set below matches the current list.
        fragments = new ArrayList<>();
        if (isGroupBuy()) {
            fragments.add(PosterGroupBuyFragment.newInstance(JSON.toJSONString(pics), mName, mQrCodeUrl, mIconUrl, mUsername, mUser_count, mGroup_buy_count, mPrice));
        } else {
            fragments.add(PosterFragment.newInstance(R.layout.fragment_poster, JSON.toJSONString(pics), mName, mQrCodeUrl, mIconUrl));
        }
        fragments.add(PosterFragment.newInstance(R.layout.fragment_poster2, JSON.toJSONString(pics), mName, mQrCodeUrl, mIconUrl));
        // FragmentStatePagerAdapter calls getItem only for positions where it has no existing
        // instance.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Stores the instance the manager actually attached, which can be a restored one
                // rather than the one built above, so later share, save and showPoster calls reach
                // the fragment on screen.
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                // Fixed at two pages, matching the two entries added above.
                return 2;
            }
        });
    }

    public List<String> getPictures() {
        // Parses the json extra on each call, so callers get a fresh list they can add to.
        return JSON.parseArray(mPictures, String.class);
    }

    private void showLoading() {
        // Created once and reused; show is skipped when the dialog is already visible, so repeated
        // calls do not stack.
        if (loadingDialog == null) {
            loadingDialog = UIHelper.createLoadingDialog(this, "请耐心等待...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    private String getPhotoImagePath() {
        // Makes sure the user directory exists before the camera writes to it; the photo path is
        // fixed, so each new photo replaces the last one.
        FileUtils.createDir(FilesPath.USER_DIR);
        return FilesPath.USER_DIR + "poster_image.jpg";
    }

    private void takePhoto() {
        PhotoUtils.takePhoto(this, getPhotoImagePath(), REQUEST_CODE_TO_CAMERA);
    }

    private void openAlbum() {
        PhotoUtils.openAlbum(this, REQUEST_CODE_TO_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TO_CAMERA:
                    // The camera result always lands at the same fixed path, so it goes through
                    // the no-cache variant.
                    setPicturesNoCache(getPhotoImagePath());
                    break;
                case REQUEST_CODE_TO_PHOTO:
                    // The album result is turned into a path by the KitKat-or-later handler or the
                    // older one, chosen by SDK level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        setPictures(PhotoUtils.handleImageAfterKitKat(this, data));
                    } else {
                        setPictures(PhotoUtils.handleImageBeforeKitKat(this, data));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Request codes that tell camera results apart from album results in onActivityResult.
     */
    private static final int REQUEST_CODE_TO_PHOTO = 1112;
    private static final int REQUEST_CODE_TO_CAMERA = 1111;

    private void setPictures(String path) {
        // Both pages show the picked image; page 0 is cast by the same group-buy rule as in the
        // toolbar handlers.
        if (isGroupBuy()) {
            ((PosterGroupBuyFragment) fragments.get(0)).showPoster(path);
        } else {
            ((PosterFragment) fragments.get(0)).showPoster(path);
        }
        ((PosterFragment) fragments.get(1)).showPoster(path);
    }

    private void setPicturesNoCache(String path) {
        // Same dispatch as setPictures, but calling each page's no-cache variant.
        if (isGroupBuy()) {
            ((PosterGroupBuyFragment) fragments.get(0)).showPosterNoCache(path);
        } else {
            ((PosterFragment) fragments.get(0)).showPosterNoCache(path);
        }
        ((PosterFragment) fragments.get(1)).showPosterNoCache(path);
    }
}
