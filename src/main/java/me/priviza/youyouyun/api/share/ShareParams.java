/*
 * Holds the body for Share.feedback: Feedback keeps five string fields that describe an action on
 * a page object, and its static factory fills the three that a share needs.
 */
package me.priviza.youyouyun.api.share;

public class ShareParams {

    /**
     * Plain mutable bean; any field left unset stays null in the request.
     */
    public static class Feedback {

        private String actionTo;  // 对哪个页面的操作
        private String objId;     // 操作的对象Id
        private String objTitle;  // 操作的对象的外显title
        /**
         * Link of the object, filled by getFeedback from its url argument.
         */
        private String objUrl;
        /**
         * getFeedback never sets this, so it stays null unless setObjLogo is called.
         */
        private String objLogo;

        /**
         * Maps title to objTitle, url to objUrl and actionTo to actionTo, leaving objId and
         * objLogo null, e.g. getFeedback("T", "u", "p") gives objTitle T, objUrl u, actionTo p.
         */
        public static Feedback getFeedback(String title, String url, String actionTo) {
            Feedback feedback = new Feedback();
            feedback.setActionTo(actionTo);
            feedback.setObjTitle(title);
            feedback.setObjUrl(url);
            return feedback;

        }

        public String getActionTo() {
            return actionTo;
        }

        public void setActionTo(String actionTo) {
            this.actionTo = actionTo;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getObjTitle() {
            return objTitle;
        }

        public void setObjTitle(String objTitle) {
            this.objTitle = objTitle;
        }

        public String getObjUrl() {
            return objUrl;
        }

        public void setObjUrl(String objUrl) {
            this.objUrl = objUrl;
        }

        public String getObjLogo() {
            return objLogo;
        }

        public void setObjLogo(String objLogo) {
            this.objLogo = objLogo;
        }
    }

}
