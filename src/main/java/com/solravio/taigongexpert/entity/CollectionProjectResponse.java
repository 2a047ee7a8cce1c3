/*
 * Models a response whose payload holds a page of project entries, reusing
 * ProjectListResponse.ResultBean as the element type instead of defining its own.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class CollectionProjectResponse extends BaiKeBaseResponse<CollectionProjectResponse.DataBean> {

    public static class DataBean{
        private List<ProjectListResponse.ResultBean> pageData;


        public List<ProjectListResponse.ResultBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<ProjectListResponse.ResultBean> pageData) {
            this.pageData = pageData;
        }
    }

}
