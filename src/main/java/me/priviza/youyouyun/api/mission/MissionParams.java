/*
 * Builds the small request bodies the Mission calls send. Static factories fill an Id, AddComment
 * or DeleteComment in one call. Status turns the server's integer state code into a constant with
 * a Chinese label, and MissionList and Modify hold no fields yet, so they carry no data.
 */
package me.priviza.youyouyun.api.mission;

/**
 * Request bodies for the Mission (schedule) interface.
 */
public class MissionParams {

    /**
     * Wraps a single id in its own object, so the body has an id field instead of being a bare
     * string.
     */
    public static Id createId(String id) {
        Id params = new Id();
        params.setId(id);
        return params;
    }

    /**
     * Sets id the same way createId does and adds the comment text; neither argument is checked,
     * so null or empty values pass through.
     */
    public static AddComment createAddComment(String id, String content) {
        AddComment params = new AddComment();
        params.setId(id);
        params.setContent(content);
        return params;
    }

    /**
     * id is the mission, detailId the comment to delete.
     */
    public static DeleteComment createDeleteComment(String id, String detailId) {
        DeleteComment params = new DeleteComment();
        params.setId(id);
        params.setDetailId(detailId);
        return params;
    }

    /**
     * Mission states by server code: 0 not yet published, 1 under way, 2 done.
     */
    public enum Status {
        Unpublished(0, "未发布"),
        Ongoing(1, "进行中"),
        Finished(2, "已完成"),
        /**
         * Unknown holds -1, which is not a server state, so parse can return it as the fallback;
         * parse(-1) also matches it directly and returns Unknown.
         */
        Unknown(-1, "未知");

        private int status;
        private String desc;

        Status(int status, String desc) {
            this.status = status;
            this.desc = desc;
        }

        public int getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Any code no state carries gives Unknown.
         */
        public static Status parse(int status) {
            // Linear scan over every constant, including Unknown. For example, parse(1) returns
            // Ongoing, while parse(7) matches nothing and falls through.
            for (Status s : values()) {
                if (s.status == status) {
                    return s;
                }
            }
            return Unknown;
        }
    }

    /**
     * Body of Mission.missionList, which no screen calls yet.
     */
    public static class MissionList {
    }

    /**
     * Body of Mission.add and update, which no screen calls yet.
     */
    public static class Modify {
    }

    /**
     * Body that names one mission by id only, as built by createId.
     */
    public static class Id {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class AddComment {

        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class DeleteComment {

        private String id;
        private String detailId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }
    }
}
