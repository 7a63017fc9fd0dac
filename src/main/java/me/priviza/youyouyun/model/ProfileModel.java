/*
 * Holds the reply for one user's profile as a status, a message and a ResultBean. ResultBean
 * gathers the person's contact details, company, roles, photos and bank cards. Every accessor
 * reads or writes one field and nothing is validated. Because the profile is copied into
 * UserModel.UserBean by field name, the field names here are part of that copy's contract.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** A user's profile. The launch screen copies the signed-in user's own profile into UserModel.UserBean by field name, so it carries UserBean's fields too. */
public class ProfileModel {

    private int status;
    private String message;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** gender 0 is unset, 1 male, else female. */
    public static class ResultBean {

        /**
         * Renaming any field in this class breaks the by-name copy into UserModel.UserBean without
         * any compile error, because the match is made on names, not types. Keep names in step on
         * both sides.
         */
        private String userid;
        private String name;
        private String phone;
        private String portrait;
        private String intro;
        /**
         * An int, so a profile whose gender was never set reads 0, the unset case.
         */
        private int gender;
        private String workPhone;
        private String induTag;
        private String address;
        /**
         * code and bossCode are separate strings and nothing here relates one to the other.
         */
        private String code;
        private String bossCode;
        private String employmentType;
        /**
         * Kept by reference. It is null until set, so check before iterating.
         */
        private List<String> photoUrls;
        private String companyId;
        private String companyName;
        private String companyLogoPath;
        /**
         * A primitive boolean, so it reads false until set. Its getter is isLevelSecond, not
         * getLevelSecond, which matters to any code that finds accessors by name.
         */
        private boolean levelSecond;
        /**
         * A list of strings, null until set. Checking for a role means testing for null first.
         */
        private List<String> roles;
        /**
         * Reuses BankcardModel.ResultBean as the element type, so any change to that class changes
         * the shape of every card in this list too.
         */
        private List<BankcardModel.ResultBean> bankCard;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getWorkPhone() {
            return workPhone;
        }

        public void setWorkPhone(String workPhone) {
            this.workPhone = workPhone;
        }

        public String getInduTag() {
            return induTag;
        }

        public void setInduTag(String induTag) {
            this.induTag = induTag;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBossCode() {
            return bossCode;
        }

        public void setBossCode(String bossCode) {
            this.bossCode = bossCode;
        }

        public String getEmploymentType() {
            return employmentType;
        }

        public void setEmploymentType(String employmentType) {
            this.employmentType = employmentType;
        }

        public List<String> getPhotoUrls() {
            return photoUrls;
        }

        public void setPhotoUrls(List<String> photoUrls) {
            this.photoUrls = photoUrls;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyLogoPath() {
            return companyLogoPath;
        }

        public void setCompanyLogoPath(String companyLogoPath) {
            this.companyLogoPath = companyLogoPath;
        }

        public boolean isLevelSecond() {
            return levelSecond;
        }

        public void setLevelSecond(boolean levelSecond) {
            this.levelSecond = levelSecond;
        }

        public List<String> getRoles() {
            return roles;
        }

        public void setRoles(List<String> roles) {
            this.roles = roles;
        }

        public List<BankcardModel.ResultBean> getBankCard() {
            return bankCard;
        }

        public void setBankCard(List<BankcardModel.ResultBean> bankCard) {
            this.bankCard = bankCard;
        }
    }
}
