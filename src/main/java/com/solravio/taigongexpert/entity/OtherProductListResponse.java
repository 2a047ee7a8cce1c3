/*
 * Wraps a list of BusinessCardBean.ProductBean items as the pageData of a BaiKeBaseResponse
 * payload, reusing that product type as its rows; the list is null until set.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class OtherProductListResponse extends BaiKeBaseResponse<OtherProductListResponse.DataBean> {


    public static class DataBean {
        private List<BusinessCardBean.ProductBean> pageData;

        public List<BusinessCardBean.ProductBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<BusinessCardBean.ProductBean> pageData) {
            this.pageData = pageData;
        }
    }
}
