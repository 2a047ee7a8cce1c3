/*
 * Wraps one page of bought VIP services in the common BaiKe envelope. data holds pageData, the
 * list of entries for that page, and every field is read-only.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of VIP services the user has bought.
 */
public class BoughtVipListResponse extends BaiKeBaseResponse<BoughtVipListResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            private String name;
            /**
             * startDate and endDate are plain strings, so any comparing or formatting of the
             * period is left to the caller.
             */
            private String startDate;
            private String endDate;
            /**
             * Uses left; not meaningful when unLimited is true.
             */
            private int currentNum;
            private boolean unLimited;

            public String getName() {
                return name;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public int getCurrentNum() {
                return currentNum;
            }

            public boolean isUnLimited() {
                return unLimited;
            }
        }
    }
}
