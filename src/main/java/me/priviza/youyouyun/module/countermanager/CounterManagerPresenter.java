/*
 * Presents the counter management screen: it loads the counters (favorites) from the server and
 * keeps one page fragment per entry in sync with the view. It also sends rename, description,
 * activate and remove requests, and runs the image flow. In that flow a photo or album pick is
 * cropped, recompressed, uploaded for a token, and applied as a background or logo. Every request
 * goes through RxManager with the view, showing and hiding the view's loading indicator. A status
 * of 0 is treated as success, and successful edits call subscribe() to reload the list.
 * currentFavId is shared state: the choiceImage methods must set it before the crop, compress and
 * upload steps that use it.
 */
package me.priviza.youyouyun.module.countermanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.utils.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.api.counter.Counter;
import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.api.partner.Partner;
import me.priviza.youyouyun.api.partner.PartnerParams;
import me.priviza.youyouyun.api.picture.Picture;
import me.priviza.youyouyun.api.picture.PictureSupport;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CounterModel;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.model.PictureUploadModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.PhotoUtils;

public class CounterManagerPresenter implements CounterManagerContract.Presenter {

  /**
   * View this presenter drives; the constructor registers the presenter with it, so each view is
   * bound to the presenter that was built for it.
   */
  private CounterManagerContract.View mView;
  /**
   * Counter id picked for the image flow by choiceImageFromTakePhoto or choiceImageFromAlbum. It
   * names both temp files and decides which counter gets the uploaded image. Until one of those
   * runs it is null, and the file names become "null_image.jpg" and so on.
   */
  private String currentFavId;

  public CounterManagerPresenter(CounterManagerContract.View mView) {
    this.mView = mView;
    this.mView.setPresenter(this);
  }

  @Override
  public void subscribe() {
    // Loads the full counter list. On status 0 the favorites go to parse(); other statuses and
    // errors leave the view unchanged apart from the loading indicator.
    RxManager.getInstance()
        .doSubscribe(mView, NetManager.create(Counter.class)
                .list(CounterParams.createList()),
            new RxSubscriber<CounterModel>(true, false) {
              @Override
              protected void showLoading() {
                mView.showLoading();
              }

              @Override
              protected void hideLoading() {
                mView.hideLoading();
              }

              @Override
              protected void _onError() {
              }

              @Override
              protected void _onNext(CounterModel counterModel) {
                if (counterModel.getStatus() == 0) {
                  List<CounterModel.ResultBean.FavoritesBean> favorites
                      = counterModel.getResult().getFavorites();
                  parse(favorites);
                }
              }
            });
  }

  /**
   * Reconciles the view's fragment list with the server list by index, then reports which counter
   * is in use. The in-use counter is the last entry whose type is 1.
   */
  private void parse(List<CounterModel.ResultBean.FavoritesBean> favorites) {
    List<CounterManagerPageFragment> pageFragmentList = mView.getChildFragments();
    // Stays -1 if no entry has type 1, so setUsed receives 0 in that case.
    int position = -1;
    //如果数量相同，说明没有增加，只需要刷新
    if (favorites.size() == pageFragmentList.size()) {
      // Equal sizes are matched purely by index, so fragment i is updated with favorites.get(i)
      // even if the server changed the order.
      for (int i = 0; i < pageFragmentList.size(); i++) {
        CounterModel.ResultBean.FavoritesBean favoritesBean = favorites.get(i);
        pageFragmentList.get(i).update(favoritesBean);
        if (favoritesBean.getType() == 1) {
          position = i;
        }
      }
    } else {
      // Mutates the list returned by getChildFragments in place, so the view's adapter sees the
      // rebuilt list once notifyAdapter runs.
      pageFragmentList.clear();
      for (int i = 0; i < favorites.size(); i++) {
        CounterModel.ResultBean.FavoritesBean favoritesBean = favorites.get(i);
        pageFragmentList.add(CounterManagerPageFragment.newInstance(favoritesBean, this));
        if (favoritesBean.getType() == 1) {
          position = i;
        }
      }

      mView.notifyAdapter();
    }
    // Converts the index to 1-based. For example, types [0, 1, 0] give position 1 and setUsed(2);
    // if two entries have type 1, the later index wins.
    mView.setUsed(position + 1);
  }

  @Override
  public void unSubscribe() {

  }

  @Override
  public void useCounter(String favId) {
    // Marks the given counter as in use. On success the view goes back and refreshes; a non-zero
    // status and a network error both show the same generic alert.
    RxManager.getInstance()
        .doSubscribe(mView, NetManager.create(Counter.class)
                .used(CounterParams.createUsed(favId)),
            new RxSubscriber<CommonModel>(true, false) {
              @Override
              protected void showLoading() {
                mView.showLoading();
              }

              @Override
              protected void hideLoading() {
                mView.hideLoading();
              }

              @Override
              protected void _onError() {
                onSubError();
              }

              @Override
              protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                  mView.backAndRefresh();
                } else {
                  onSubError();
                }
              }
            });
  }

  @Override
  public void modifyName(String favId, String favName, final MaterialDialog mDialog) {
    // Renames a counter. The dialog is dismissed only on success, so it stays open for another try
    // after a failure; on success the list is reloaded.
    RxManager.getInstance()
        .doSubscribe(mView, NetManager.create(Counter.class)
                .update(CounterParams.createUpdateName(favId, favName)),
            new RxSubscriber<CommonModel>(true, false) {
              @Override
              protected void showLoading() {
                mView.showLoading();
              }

              @Override
              protected void hideLoading() {
                mView.hideLoading();
              }

              @Override
              protected void _onError() {
                onSubError();
              }

              @Override
              protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                  mDialog.dismiss();
                  subscribe();
                } else {
                  onSubError();
                }
              }
            });
  }

  /**
   * Shared failure alert for the rename, description and activate requests; the other requests
   * carry their own messages.
   */
  private void onSubError() {
    mView.showAlert("抱歉，操作失败，请稍后重试。");
  }

  @Override
  public void choiceImageFromTakePhoto(String favId) {
    // Must be set before getPhotoImagePath is called on the next line, because that path includes
    // the id.
    this.currentFavId = favId;
    // The capture is written to the per-counter photo path, which parseTakePhoto later reads back
    // as the crop source.
    PhotoUtils.takePhoto(mView.getActivity(), getPhotoImagePath(), 1111);
  }

  @Override
  public void parseTakePhoto() {
    // Crops the captured photo into the crop path. The arguments differ from parseLogoTakePhoto
    // only in the four numeric values, and the callback request code 1113 is the same.
    PhotoUtils.cropImage(mView.getActivity(), new File(getPhotoImagePath()),
        new File(getCropImagePath()), 3, 1,
        640, 214, 1113);
  }

  @Override
  public void parseLogoTakePhoto() {
    // Logo variant of the photo crop: same source, target and request code, but with the 1, 1,
    // 200, 200 values.
    PhotoUtils.cropImage(mView.getActivity(), new File(getPhotoImagePath()),
        new File(getCropImagePath()), 1, 1,
        200, 200, 1113);
  }

  @Override
  public void choiceImageFromAlbum(String favId) {
    // Same role as in choiceImageFromTakePhoto; the album result carries no counter id, so it is
    // kept here.
    this.currentFavId = favId;
    PhotoUtils.openAlbum(mView.getActivity(), 1112);
  }

  @Override
  public void parseAlbum(Intent data) {
    // Resolves the picked image's file path with the handler for the running API level, split at
    // KitKat (API 19). Both branches then crop into the same crop path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      String imagePath = PhotoUtils.handleImageAfterKitKat(mView.getActivity(), data);
      PhotoUtils.cropImage(mView.getActivity(), new File(imagePath),
          new File(getCropImagePath()), 3, 1,
          640, 214, 1113);
    } else {
      String imagePath = PhotoUtils.handleImageBeforeKitKat(mView.getActivity(), data);
      PhotoUtils.cropImage(mView.getActivity(), new File(imagePath),
          new File(getCropImagePath()), 3, 1,
          640, 214, 1113);
    }
  }

  @Override
  public void parseLogoAlbum(Intent data) {
    // Same split as parseAlbum, but passes the logo crop values (1, 1, 200, 200).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      String imagePath = PhotoUtils.handleImageAfterKitKat(mView.getActivity(), data);
      PhotoUtils.cropImage(mView.getActivity(), new File(imagePath),
          new File(getCropImagePath()), 1, 1,
          200, 200, 1113);
    } else {
      String imagePath = PhotoUtils.handleImageBeforeKitKat(mView.getActivity(), data);
      PhotoUtils.cropImage(mView.getActivity(), new File(imagePath),
          new File(getCropImagePath()), 1, 1,
          200, 200, 1113);
    }
  }

  @Override
  public void remove(String nfcId, List<CounterModel.ItemBean> itemBeanList,
      int position, CommonAdapter adapter) {
    // The request takes a list of counter ids, so the single nfcId is wrapped in a one-element
    // list.
    List<String> counterIds = new ArrayList<>();
    counterIds.add(nfcId);
    // position must be a valid index into itemBeanList; get() throws IndexOutOfBoundsException
    // otherwise, before any request is sent.
    CounterModel.ItemBean itemBean = itemBeanList.get(position);
    String itemId = itemBean.getItemId();
    RxManager.getInstance()
        .doSubscribe(mView, NetManager.create(Counter.class).remove(CounterParams
                .createRemove(itemId, counterIds)),
            new RxSubscriber<CommonModel>(true, false) {
              @Override
              protected void showLoading() {
                mView.showLoading();
              }

              @Override
              protected void hideLoading() {
                mView.hideLoading();
              }

              @Override
              protected void _onError() {
                mView.showAlert("抱歉，移除失败，请稍后重试。");
              }

              @Override
              protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                  // Success reloads this screen and broadcasts BROADCAST_COUNTER_UPDATE so other
                  // registered receivers can refresh too.
                  subscribe();
                  CommonsUtils.sendBroadCast(mView.getActivity().getApplicationContext(),
                      "BROADCAST_COUNTER_UPDATE");
                } else {
                  // A non-zero status reuses the network-error alert.
                  _onError();
                }
              }
            });
  }

  @Override
  public void getPartnerList() {
    // Fetches the partner list for the selector dialog. Success with an empty list shows a "create
    // one first" alert instead of the selector.
    RxManager.getInstance()
        .doSubscribe(mView, NetManager.create(Partner.class).list(PartnerParams.createNormal()),
            new RxSubscriber<PartnerModel>(true, false) {
              @Override
              protected void showLoading() {
                mView.showLoading();
              }

              @Override
              protected void hideLoading() {
                mView.hideLoading();
              }

              @Override
              protected void _onError() {
                mView.showAlert("抱歉，兼职销售员列表获取失败，请稍后重试。");
              }

              @Override
              protected void _onNext(PartnerModel model) {
                if (model.getStatus() == 0) {
                  List<PartnerModel.ResultBean> result = model.getResult();
                  if (!result.isEmpty()) {
                    // names is built in the same order as result, so index i in the selector
                    // corresponds to result.get(i).
                    List<String> names = new ArrayList<>();
                    for (PartnerModel.ResultBean bean : result) {
                      names.add(bean.getName());
                    }
                    mView.showPartnerSelector(result, names);
                  } else {
                    mView.showAlert("抱歉，您当前没有兼职销售员，请先创建。");
                  }
                } else {
                  mView.showAlert("抱歉，兼职销售员列表获取失败，请稍后重试。");
                }
              }
            });
  }

  @Override
  public void modifyDescr(String favId, String descr, final MaterialDialog mDialog) {
    // Same flow as modifyName, but it updates the description: dismiss and reload on success,
    // generic alert otherwise.
    RxManager.getInstance()
        .doSubscribe(mView, NetManager.create(Counter.class)
                .update(CounterParams.createUpdateDescr(favId, descr)),
            new RxSubscriber<CommonModel>(true, false) {
              @Override
              protected void showLoading() {
                mView.showLoading();
              }

              @Override
              protected void hideLoading() {
                mView.hideLoading();
              }

              @Override
              protected void _onError() {
                onSubError();
              }

              @Override
              protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                  mDialog.dismiss();
                  subscribe();
                } else {
                  onSubError();
                }
              }
            });
  }

  /**
   * Raw capture file for the current counter, e.g. id "42" gives GLIDE_TEMP_DIR + "42_image.jpg".
   * The directory is created on each call, so callers need no setup step.
   */
  public String getPhotoImagePath() {
    String filesDirString = FilesPath.GLIDE_TEMP_DIR;
    FileUtils.createDir(filesDirString);
    return filesDirString + currentFavId + "_image.jpg";
  }

  /**
   * Crop output for the current counter ("42_image_temp.jpg" for id "42"). The same file is
   * overwritten by the compress step and then uploaded.
   */
  public String getCropImagePath() {
    String filesDirString = FilesPath.GLIDE_TEMP_DIR;
    FileUtils.createDir(filesDirString);
    return filesDirString + currentFavId + "_image_temp.jpg";
  }

  /**
   * Must run after a crop has written the crop file. modifyType is passed on to pick background
   * (2) or logo (3) after the upload.
   */
  @Override
  public void compressAndUpload(int modifyType) {
    try {
      // Decodes the cropped file and shrinks it with ImageUtils.compressByQuality using the 40960L
      // argument.
      Bitmap bitmap = ImageUtils.compressByQuality(
          BitmapFactory.decodeFile(getCropImagePath()), 40960L);

      // Writes the result back over the crop file, so the upload reads the recompressed image from
      // the same path.
      FileOutputStream fos = new FileOutputStream(new File(getCropImagePath()));
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();

      backgroundModify(modifyType);
    } catch (Exception e) {
      e.printStackTrace();
      mView.showAlert("头像上传失败，请稍后重试。");
    }
  }

  /**
   * Uploads the crop file and uses the returned token to update the counter chosen in
   * currentFavId.
   */
  private void backgroundModify(final int modifyType) {
    File uploadImage = new File(getCropImagePath());
    System.out.println(uploadImage.getAbsolutePath());
    RxManager.getInstance()
        .doSubscribe(mView, NetManager.create(Picture.class)
                .upload(PictureSupport.create(uploadImage)),
            new RxSubscriber<PictureUploadModel>(true, false) {
              @Override
              protected void showLoading() {
                mView.showLoading();
              }

              @Override
              protected void hideLoading() {
                mView.hideLoading();
              }

              @Override
              protected void _onError() {
                mView.showAlert("抱歉，背景图片上传失败，请稍后重试。");
              }

              @Override
              protected void _onNext(PictureUploadModel pictureUploadModel) {
                // A modifyType other than 2 or 3 uploads the image but applies it nowhere.
                if (pictureUploadModel.getStatus() == 0) {
                  //2：修改背景图片，3：修改Logo
                  if (2 == modifyType) {
                    // currentFavId is read when the upload finishes, not when it starts, so a new
                    // choiceImage call in between would redirect the update.
                    modifyBackground(currentFavId, pictureUploadModel.getResult().getToken());
                  } else if (3 == modifyType) {
                    modifyLogo(currentFavId, pictureUploadModel.getResult().getToken());
                  }
                } else {
                  mView.showAlert("抱歉，图片上传失败，请稍后重试。");
                }
              }
            });
  }

  /**
   * Sets the uploaded image token as the counter's logo.
   */
  private void modifyLogo(String favId, String token) {
    RxManager.getInstance()
        .doSubscribe(mView, NetManager.create(Counter.class)
                .update(CounterParams.createUpdateLogo(favId, token)),
            new RxSubscriber<CommonModel>(true, false) {
              @Override
              protected void showLoading() {
                mView.showLoading();
              }

              @Override
              protected void hideLoading() {
                mView.hideLoading();
              }

              @Override
              protected void _onError() {
                mView.showAlert("抱歉，图片修改失败，请稍后重试。");
              }

              @Override
              protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                  // The reload is delayed one second on a timer and runs on the main thread,
                  // because subscribe() updates the view.
                  Observable.timer(1, TimeUnit.SECONDS)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                          subscribe();
                        }
                      });
                } else {
                  mView.showAlert("抱歉，图片修改失败，请稍后重试。");
                }
              }
            });
  }

  /**
   * Sets the uploaded image token as the counter's background; it differs from modifyLogo in the
   * update parameters and messages.
   */
  private void modifyBackground(String favId, String token) {
    RxManager.getInstance()
        .doSubscribe(mView, NetManager.create(Counter.class)
                .update(CounterParams.createUpdateBackground(favId, token)),
            new RxSubscriber<CommonModel>(true, false) {
              @Override
              protected void showLoading() {
                mView.showLoading();
              }

              @Override
              protected void hideLoading() {
                mView.hideLoading();
              }

              @Override
              protected void _onError() {
                mView.showAlert("抱歉，背景图片修改失败，请稍后重试。");
              }

              @Override
              protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                  // Unlike modifyLogo, shows the loading indicator again before the one-second
                  // wait; the reload inside subscribe() then manages it.
                  mView.showLoading();
                  Observable.timer(1, TimeUnit.SECONDS)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                          subscribe();
                        }
                      });
                } else {
                  mView.showAlert("抱歉，背景图片修改失败，请稍后重试。");
                }
              }
            });
  }
}
