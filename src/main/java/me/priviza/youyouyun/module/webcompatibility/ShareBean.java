/*
 * Data object holding a product's link, images, name, final price and types, together with a
 * nested group-buy section. That section holds a group id, a specification with select and
 * fakeSelect entries of the same FakeSelectBean type, and team data reached through TeamBeanX and
 * then TeamBean. Like the other beans in this package it only stores values, each null, zero or
 * false until set. Its nested GroupBuyBean and SpecBean are separate classes from the top-level
 * GroupBuyBean and its SpecBean, and they have different fields.
 */
package me.priviza.youyouyun.module.webcompatibility;

import java.util.List;

/**
 * 分享字段信息
 *
 */

public class ShareBean {

    private String url;
    private String imageUrl;
    private String name;
    /**
     * finalPrice is an int, so an unset price reads as 0 and fractional prices cannot be stored.
     */
    private int finalPrice;
    private String classModel;
    private String productType;
    /**
     * Inside ShareBean the simple name GroupBuyBean resolves to the nested ShareBean.GroupBuyBean
     * below, not the top-level class of the same name in this package. The two cannot be assigned
     * to each other.
     */
    private GroupBuyBean groupBuy;
    /**
     * imageList and imageUrl are kept separately; nothing links the single image URL to any entry
     * of the list.
     */
    private List<String> imageList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getClassModel() {
        return classModel;
    }

    public void setClassModel(String classModel) {
        this.classModel = classModel;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public GroupBuyBean getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(GroupBuyBean groupBuy) {
        this.groupBuy = groupBuy;
    }

    /**
     * Returns the stored list reference, not a copy; it is null if never set.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Has only three fields (gid, spec and team) and none of the top-level GroupBuyBean's flags,
     * amount or phone data.
     */
    public static class GroupBuyBean {

        private String gid;
        private SpecBean spec;
        /**
         * team holds a TeamBeanX, whose own team field holds the TeamBean. Team details are
         * therefore two levels down, at getGroupBuy().getTeam().getTeam(), and each step may be
         * null.
         */
        private TeamBeanX team;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public SpecBean getSpec() {
            return spec;
        }

        public void setSpec(SpecBean spec) {
            this.spec = spec;
        }

        public TeamBeanX getTeam() {
            return team;
        }

        public void setTeam(TeamBeanX team) {
            this.team = team;
        }

        /**
         * Differs from GroupBuyBean.SpecBean: it adds a ready flag and a fakeSelect entry but has
         * no groupBuyList or group-start flag.
         */
        public static class SpecBean {

            private String name;
            /**
             * ready is a primitive boolean, so it reads false until set.
             */
            private boolean ready;
            /**
             * select and fakeSelect share the FakeSelectBean type but are separate references.
             * Setting one leaves the other unchanged, and both may point to the same object if set
             * that way.
             */
            private FakeSelectBean select;
            private FakeSelectBean fakeSelect;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isReady() {
                return ready;
            }

            public void setReady(boolean ready) {
                this.ready = ready;
            }

            public FakeSelectBean getSelect() {
                return select;
            }

            public void setSelect(FakeSelectBean select) {
                this.select = select;
            }

            public FakeSelectBean getFakeSelect() {
                return fakeSelect;
            }

            public void setFakeSelect(FakeSelectBean fakeSelect) {
                this.fakeSelect = fakeSelect;
            }

            /**
             * Close to GroupBuyBean's SelectBean but not the same: it has no sku, adds specName,
             * and keeps groupbuyPrice as a double while every other number stays an int.
             */
            public static class FakeSelectBean {

                private int groupbuyCommission;
                private int groupbuyCommissionRate;
                private int groupbuyIntegral;
                private String groupbuyNote;
                /**
                 * A double allows fractional group-buy prices here, unlike the int in
                 * GroupBuyBean.SpecBean.SelectBean. Moving a value to that int needs an explicit
                 * cast that drops the fraction, so 19.9 becomes 19.
                 */
                private double groupbuyPrice;
                private int groupbuyPriceDiscount;
                private int groupbuyStock;
                private String id;
                private int initNum;
                private int isDefault;
                private int lastUpdate;
                private int minLimitNum;
                private int productCommission;
                private int productIntegral;
                private int productPrice;
                private String productSpecId;
                private int sort;
                /**
                 * specName is held alongside SpecBean.name; nothing here keeps the two in
                 * agreement.
                 */
                private String specName;

                public int getGroupbuyCommission() {
                    return groupbuyCommission;
                }

                public void setGroupbuyCommission(int groupbuyCommission) {
                    this.groupbuyCommission = groupbuyCommission;
                }

                public int getGroupbuyCommissionRate() {
                    return groupbuyCommissionRate;
                }

                public void setGroupbuyCommissionRate(int groupbuyCommissionRate) {
                    this.groupbuyCommissionRate = groupbuyCommissionRate;
                }

                public int getGroupbuyIntegral() {
                    return groupbuyIntegral;
                }

                public void setGroupbuyIntegral(int groupbuyIntegral) {
                    this.groupbuyIntegral = groupbuyIntegral;
                }

                public String getGroupbuyNote() {
                    return groupbuyNote;
                }

                public void setGroupbuyNote(String groupbuyNote) {
                    this.groupbuyNote = groupbuyNote;
                }

                /**
                 * Returns the double unchanged, with no rounding; formatting for display is up to
                 * the caller.
                 */
                public double getGroupbuyPrice() {
                    return groupbuyPrice;
                }

                public void setGroupbuyPrice(double groupbuyPrice) {
                    this.groupbuyPrice = groupbuyPrice;
                }

                public int getGroupbuyPriceDiscount() {
                    return groupbuyPriceDiscount;
                }

                public void setGroupbuyPriceDiscount(int groupbuyPriceDiscount) {
                    this.groupbuyPriceDiscount = groupbuyPriceDiscount;
                }

                public int getGroupbuyStock() {
                    return groupbuyStock;
                }

                public void setGroupbuyStock(int groupbuyStock) {
                    this.groupbuyStock = groupbuyStock;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getInitNum() {
                    return initNum;
                }

                public void setInitNum(int initNum) {
                    this.initNum = initNum;
                }

                public int getIsDefault() {
                    return isDefault;
                }

                public void setIsDefault(int isDefault) {
                    this.isDefault = isDefault;
                }

                public int getLastUpdate() {
                    return lastUpdate;
                }

                public void setLastUpdate(int lastUpdate) {
                    this.lastUpdate = lastUpdate;
                }

                public int getMinLimitNum() {
                    return minLimitNum;
                }

                public void setMinLimitNum(int minLimitNum) {
                    this.minLimitNum = minLimitNum;
                }

                public int getProductCommission() {
                    return productCommission;
                }

                public void setProductCommission(int productCommission) {
                    this.productCommission = productCommission;
                }

                public int getProductIntegral() {
                    return productIntegral;
                }

                public void setProductIntegral(int productIntegral) {
                    this.productIntegral = productIntegral;
                }

                public int getProductPrice() {
                    return productPrice;
                }

                public void setProductPrice(int productPrice) {
                    this.productPrice = productPrice;
                }

                public String getProductSpecId() {
                    return productSpecId;
                }

                public void setProductSpecId(String productSpecId) {
                    this.productSpecId = productSpecId;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public String getSpecName() {
                    return specName;
                }

                public void setSpecName(String specName) {
                    this.specName = specName;
                }
            }
        }

        /**
         * Wraps the team record with a joinNum count kept beside it, not inside TeamBean.
         */
        public static class TeamBeanX {

            /**
             * joinNum and TeamBean.memberNum are stored separately, and nothing keeps them equal.
             */
            private int joinNum;
            private TeamBean team;

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            public TeamBean getTeam() {
                return team;
            }

            public void setTeam(TeamBean team) {
                this.team = team;
            }

            /**
             * Describes one team: its creator fields (headId, headImage, headName), its size
             * figures, a status and a name.
             */
            public static class TeamBean {

                /**
                 * createAt is a 32-bit int stored as given, with no conversion or range check.
                 */
                private int createAt;
                private String groupbuySpecId;
                private String headId;
                private String headImage;
                private String headName;
                /**
                 * id is an int here, while the other ids in these beans are Strings, so comparing
                 * it with them needs a conversion.
                 */
                private int id;
                /**
                 * memberNum and minLimitNum are independent; nothing checks that one reaches the
                 * other.
                 */
                private int memberNum;
                private int minLimitNum;
                /**
                 * status is a raw int, and the code defines no set of allowed values.
                 */
                private int status;
                private String teamName;

                public int getCreateAt() {
                    return createAt;
                }

                public void setCreateAt(int createAt) {
                    this.createAt = createAt;
                }

                public String getGroupbuySpecId() {
                    return groupbuySpecId;
                }

                public void setGroupbuySpecId(String groupbuySpecId) {
                    this.groupbuySpecId = groupbuySpecId;
                }

                public String getHeadId() {
                    return headId;
                }

                public void setHeadId(String headId) {
                    this.headId = headId;
                }

                public String getHeadImage() {
                    return headImage;
                }

                public void setHeadImage(String headImage) {
                    this.headImage = headImage;
                }

                public String getHeadName() {
                    return headName;
                }

                public void setHeadName(String headName) {
                    this.headName = headName;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getMemberNum() {
                    return memberNum;
                }

                public void setMemberNum(int memberNum) {
                    this.memberNum = memberNum;
                }

                public int getMinLimitNum() {
                    return minLimitNum;
                }

                public void setMinLimitNum(int minLimitNum) {
                    this.minLimitNum = minLimitNum;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                /**
                 * teamName, like the other String fields, is returned as stored and may be null.
                 */
                public String getTeamName() {
                    return teamName;
                }

                public void setTeamName(String teamName) {
                    this.teamName = teamName;
                }
            }
        }
    }
}
