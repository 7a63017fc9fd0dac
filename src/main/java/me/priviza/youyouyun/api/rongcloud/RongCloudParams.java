/*
 * Builds the request body for the group detail call: the static factory fills a GroupDetail, whose
 * two string fields form the posted body.
 */
package me.priviza.youyouyun.api.rongcloud;

public class RongCloudParams {

    /**
     * Sets more to the same constant on every call, so callers supply only the group id; a null
     * groupId is stored as is.
     */
    public static GroupDetail createGroupDetail(String groupId) {
        GroupDetail detail = new GroupDetail();
        detail.setGroupId(groupId);
        detail.setMore("sk");
        return detail;
    }

    /**
     * Plain mutable bean; no setter checks its value.
     */
    public static class GroupDetail {
        private String groupId;
        private String more;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }
    }

}
