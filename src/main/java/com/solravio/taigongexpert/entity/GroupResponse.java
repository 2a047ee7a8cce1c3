package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * The user's project collection groups. sysCreate groups are the user's own and may be edited.
 */
public class GroupResponse extends BaiKeBaseResponse<List<GroupResponse.DataBean>> {

    /**
     * Editing mode of the group manager; each group row carries the mode it is drawn in.
     */
    public enum State {
        Normal, Add, Delete, Modify
    }

    public static class DataBean {
        private String id;
        private String groupName;
        private int projectNum;
        private boolean sysCreate;
        /**
         * Local editing mode only, never sent by the server.
         */
        private State state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getProjectNum() {
            return projectNum;
        }

        public boolean isSysCreate() {
            return sysCreate;
        }

        public void setSysCreate(boolean sysCreate) {
            this.sysCreate = sysCreate;
        }

        public State getState() {
            return state;
        }

        public void setState(State state) {
            this.state = state;
        }
    }
}
