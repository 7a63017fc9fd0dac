/*
 * Defines one value class per profile request. Profile names the user whose profile is read, and
 * each class nested in Modify wraps exactly one editable field. Most Modify classes are built only
 * through a static create method that writes the private field directly. ModifyCode uses a
 * constructor instead, and the last two classes have neither, so their field is filled through a
 * setter after construction. Bodies are independent and mutable, and nothing checks the values, so
 * an empty or null string is passed on as given.
 */
package me.priviza.youyouyun.api.profile;

/**
 * Request bodies for the Profile interface. Each Modify class carries the one field it edits.
 */
public class ProfileParams {

    /**
     * Names the user whose profile is read, through the only constructor.
     */
    public static class Profile {

        private String userId;

        public Profile(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Acts only as a namespace with no fields; its nested classes are static, so they are created
     * without any Modify instance.
     */
    public static class Modify {

        public static class ModifyName {

            private String name;

            /**
             * Uses the implicit no-argument constructor and sets the field in place, since the
             * class declares no constructor of its own.
             */
            public static ModifyName create(String name) {
                ModifyName modify = new ModifyName();
                modify.name = name;
                return modify;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * gender is the code the caller passes (the picker index plus one).
         */
        public static class ModifyGender {

            /**
             * A primitive int, so a body made through the implicit constructor without create
             * holds 0 rather than an absent value.
             */
            private int gender;

            /**
             * Stores the code without a range check; for example, picker index 1 reaches here as
             * 2.
             */
            public static ModifyGender create(int gender) {
                ModifyGender modify = new ModifyGender();
                modify.gender = gender;
                return modify;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }
        }

        public static class ModifyIntro {

            private String intro;

            /**
             * Keeps the text exactly as given, including an empty intro.
             */
            public static ModifyIntro create(String intro) {
                ModifyIntro modify = new ModifyIntro();
                modify.intro = intro;
                return modify;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }

        public static class ModifyWorkPhone {

            private String workPhone;

            /**
             * Stores the string as given; the number's format is not checked here.
             */
            public static ModifyWorkPhone create(String workPhone) {
                ModifyWorkPhone modify = new ModifyWorkPhone();
                modify.workPhone = workPhone;
                return modify;
            }

            public String getWorkPhone() {
                return workPhone;
            }

            public void setWorkPhone(String workPhone) {
                this.workPhone = workPhone;
            }
        }

        public static class ModifyInduTag {

            private String induTag;

            /**
             * Same pattern as the other create methods: implicit constructor, then a direct field
             * write.
             */
            public static ModifyInduTag create(String induTag) {
                ModifyInduTag modify = new ModifyInduTag();
                modify.induTag = induTag;
                return modify;
            }

            public String getInduTag() {
                return induTag;
            }

            public void setInduTag(String induTag) {
                this.induTag = induTag;
            }
        }

        public static class ModifyAddress {

            private String address;

            /**
             * Takes the address as one string; nothing splits or validates it.
             */
            public static ModifyAddress create(String address) {
                ModifyAddress modify = new ModifyAddress();
                modify.address = address;
                return modify;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * Unlike its siblings it is built through a constructor, and it has no create method.
         */
        public static class ModifyCode {

            private String code;

            public ModifyCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        /**
         * No screen edits the telephone yet.
         */
        public static class ModifyTelephone {

            /**
             * With neither create nor a declared constructor, telephone stays null until
             * setTelephone is called.
             */
            private String telephone;

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }
        }

        /**
         * No screen edits the company name yet.
         */
        public static class ModifyCompanyName {

            /**
             * Likewise, companyName stays null until setCompanyName is called.
             */
            private String companyName;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }
        }
    }
}
