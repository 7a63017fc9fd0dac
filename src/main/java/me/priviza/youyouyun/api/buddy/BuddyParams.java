/*
 * BuddyParams builds the buddy-list body through createBuddyList, which wraps the name filter in a
 * new BuddyList bean. A null name is stored as is, with no conversion to empty.
 */
package me.priviza.youyouyun.api.buddy;

/**
 * Request bodies for the Buddy interface.
 */
public class BuddyParams {

    /**
     * An empty name asks for the whole buddy list.
     */
    public static BuddyList createBuddyList(String name) {
        BuddyList params = new BuddyList();
        params.setName(name);
        return params;
    }

    public static class BuddyList {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
