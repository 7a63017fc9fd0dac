/*
 * Declares the two sides of the profile-edit screen. The presenter exposes one modify method per
 * field named in `ModifyType`, plus portrait upload and text input. The view shows the current
 * profile values, pickers, input dialogs and errors, and gives access to photo and crop paths, the
 * user id and picture JSON. `View` is typed against this `Presenter` through `BaseView`.
 */
package me.priviza.youyouyun.module.profilemodify;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface ProfileModifyContract {

    /**
     * Seven values, matching the seven `modifyX` methods on `Presenter` one to one.
     */
    enum ModifyType {
        Name, Gender, WorkPhone, Industry, Introduction, Address, Code
    }

    interface Presenter extends BasePresenter {

        void setData();

        void modifyName();

        void modifyGender();

        void modifyWorkPhone();

        void modifyIndustry();

        void modifyIntroduction();

        void modifyAddress();

        void modifyCode();

        void uploadPortrait();

        /**
         * Takes one of the `ModifyType` values defined above.
         */
        void setModifyMode(ModifyType mode);

        void inputString(String inputText);

    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showImageUpdateModeSelectorDialog();

        /**
         * Receives a title, the current value and an input type code for the dialog.
         */
        void showProfileInputDialog(String title, String old, int inputType);

        void setUserName(String userName);

        void setGender(String gender);

        void setPhone(String phone);

        void setCompany(String company);

        void setWorkPhone(String telePhone);

        void setEmploymentType(String employmentType);

        void setIndustry(String industry);

        void setIntroduction(String introduction);

        void setBossCard(String bossCard);

        void setPortrait(String portraitUrl);

        void setAddress(String address);

        void setCode(String code);

        void showProfileErrorDialog();

        void showAlert(String error);

        void showGenderSelector();

        /**
         * Receives the list of industries to choose from.
         */
        void showIndustrySelector(List<String> industry);

        void takePhoto();

        void openAlbum();

        /**
         * The photo and crop paths, together with `takePhoto` and `openAlbum`, are the view-side
         * pieces that `uploadPortrait` can draw on.
         */
        String getPhotoImagePath();

        String getCropImagePath();

        BaseFragment getFragment();

        void setPicNum(String picNum);

        String getUserId();

        /**
         * Stores the picture JSON as a string. `getPicJson` reads it back.
         */
        void setPicJson(String picJson);

        String getPicJson();

        void toBack();
    }
}
