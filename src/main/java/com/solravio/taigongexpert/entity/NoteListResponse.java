/*
 * Reply bean for one page of project notes. Unlike the other list replies, PageDataBean is nested
 * in NoteListResponse itself rather than inside DataBean, so it is referred to as
 * NoteListResponse.PageDataBean.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class NoteListResponse extends BaiKeBaseResponse<NoteListResponse.DataBean> {

    public static class DataBean {
        /**
         * pageData is null until the reply fills it.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }
    }

    /**
     * One project note.
     */
    public static class PageDataBean {
        private String noteId;
        private String projectId;
        private String projectName;
        private String address;
        private String noteContent;
        private String createTime;
        /**
         * Images come as bare URL strings, not image beans.
         */
        private List<String> imgUrls;
        /**
         * Labels use their own nested type with just labelName, separate from
         * NoteLabelListResponse.DataBean.
         */
        private List<NoteLabelDTOListBean> noteLabelDTOList;

        public String getNoteId() {
            return noteId;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getAddress() {
            return address;
        }

        public String getNoteContent() {
            return noteContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public List<NoteLabelDTOListBean> getNoteLabelDTOList() {
            return noteLabelDTOList;
        }

        public static class NoteLabelDTOListBean {
            private String labelName;

            public String getLabelName() {
                return labelName;
            }
        }
    }
}
