/*
 * Holds the chat-group reply as Gson fills it. The private fields are named after the JSON keys
 * and are only read through getters, so nothing changes the object after parsing. The data nests
 * as user type, then provinces, then cities, then group ids.
 */
package duia.com.ssx.bean;

import java.util.List;

/**
 * Whole reply of {@code LectureApi.requestGroupInfo}: the chat groups by province and city and
 * the asking user's type. Parse the reply body with Gson: {@code fromJson(body, GroupsChat.class)}.
 * The reply's {@code resInfo} object is what {@link #getGroupAdmin()} returns.
 */
public class GroupsChat {
    private int state;
    private String stateInfo;
    /**
     * Named resInfo to match the JSON key even though its getter is getGroupAdmin. Gson matches by
     * field name, so renaming this field would leave it null.
     */
    private GroupAdmin resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public GroupAdmin getGroupAdmin() {
        return resInfo;
    }

    /** The asking user and the groups. */
    public static class GroupAdmin {
        /** 2 = group administrator (may enter every group), 1 = ordinary member. */
        private int userType;
        private List<Groups> groups;

        public int getUserType() {
            return userType;
        }

        public List<Groups> getGroups() {
            return groups;
        }
    }

    /** One province and its cities. */
    public static class Groups {
        private String province;
        private List<City> city;

        public String getProvince() {
            return province;
        }

        public List<City> getCity() {
            return city;
        }
    }

    /** One city and its chat group(s). */
    public static class City {
        private String name;
        private List<Group> group;

        public String getName() {
            return name;
        }

        public List<Group> getGroup() {
            return group;
        }
    }

    /** One chat group. */
    public static class Group {
        /**
         * Kept as text, exactly as the reply sends it.
         */
        private String groupId;

        public String getGroupId() {
            return groupId;
        }
    }
}
