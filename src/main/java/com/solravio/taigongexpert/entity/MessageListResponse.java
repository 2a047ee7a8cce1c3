/*
 * Specialises BaiKeBaseResponse with a paged DataBean that holds paging counters and a pageData
 * list of PageDataBean messages. The counters are current page, page size, row count, start index
 * and total pages. Each message carries ids, a title, a description, a url, a creation time, a
 * message type and business id, status and client-type numbers, a suffix and a raw JsonParams
 * string. The classes only store values; no paging arithmetic or parsing happens here.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class MessageListResponse extends BaiKeBaseResponse<MessageListResponse.DataBean> {


    public static class DataBean {

        /**
         * The five paging counters are independent ints; nothing here checks that startIndex,
         * pageCurrent and pageSize agree or that pageCurrent stays within totalPage.
         */
        private int pageCurrent;
        private int pageSize;
        private int rowCount;
        private int startIndex;
        private int totalPage;
        /**
         * Null until setPageData is called, and its size is not tied to pageSize or rowCount.
         */
        private List<PageDataBean> pageData;

        /**
         * Each getter is a plain return, and every counter reads 0 until set.
         */
        public int getPageCurrent() {
            return pageCurrent;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageCurrent(int pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        /**
         * Nested inside DataBean, so it is referenced as
         * MessageListResponse.DataBean.PageDataBean.
         */
        public static class PageDataBean {

            /**
             * businessId, messageType and suffix use lowercase names while the other fields start
             * with a capital, so a mapper that binds by field name sees both spellings.
             */
            private String businessId;
            private String CreateTime;
            private String CreateUserID;
            private String Description;
            private String ID;
            /**
             * Held as an unparsed String; nothing in this class interprets its contents.
             */
            private String JsonParams;
            private String messageType;
            private String NoticeEmpID;
            private int ProcNoticeClientType;
            /**
             * Status and ProcNoticeClientType are raw ints with no range check here.
             */
            private int Status;
            private String suffix;
            private String Title;
            private String Url;

            public String getBusinessId() {
                return businessId;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public String getCreateUserID() {
                return CreateUserID;
            }

            public String getDescription() {
                return Description;
            }

            public String getID() {
                return ID;
            }

            public String getJsonParams() {
                return JsonParams;
            }

            public String getMessageType() {
                return messageType;
            }

            public String getNoticeEmpID() {
                return NoticeEmpID;
            }

            public int getProcNoticeClientType() {
                return ProcNoticeClientType;
            }

            public int getStatus() {
                return Status;
            }

            public String getSuffix() {
                return suffix;
            }

            public String getTitle() {
                return Title;
            }

            /**
             * Url is stored and returned as given, with no validation or encoding.
             */
            public String getUrl() {
                return Url;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            /**
             * Setter parameters reuse the capitalized field names, so the this. prefix is what
             * makes each assignment reach the field rather than the parameter itself.
             */
            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public void setCreateUserID(String CreateUserID) {
                this.CreateUserID = CreateUserID;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setJsonParams(String JsonParams) {
                this.JsonParams = JsonParams;
            }

            public void setMessageType(String messageType) {
                this.messageType = messageType;
            }

            public void setNoticeEmpID(String NoticeEmpID) {
                this.NoticeEmpID = NoticeEmpID;
            }

            public void setProcNoticeClientType(int ProcNoticeClientType) {
                this.ProcNoticeClientType = ProcNoticeClientType;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public void setSuffix(String suffix) {
                this.suffix = suffix;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }
        }
    }
}
