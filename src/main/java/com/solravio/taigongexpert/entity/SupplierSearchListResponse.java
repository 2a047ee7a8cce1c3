/*
 * Holds one page of supplier search results. DataBean's pageData lists PageDataBean contact cards,
 * and each card nests a list of ProductListBean items, each an image URL and text. The classes
 * nest three deep, so the item type is written DataBean.PageDataBean.ProductListBean. Every member
 * is a getter, so the data is read-only to other code.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class SupplierSearchListResponse extends BaiKeBaseResponse<SupplierSearchListResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        /**
         * Null until assigned. An empty page can arrive as null rather than as an empty list.
         */
        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * One supplier contact card: the person, the company, its main products and a few product
         * pictures.
         */
        public static class PageDataBean {
            private String id;
            private String name;
            private String headPicture;
            private String position;
            private String telephone;
            private String companyName;
            private String mainProduct;
            /**
             * Can be null or empty for a card with no product pictures, so a screen showing a few
             * of them must check before indexing.
             */
            private List<ProductListBean> productList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHeadPicture() {
                return headPicture;
            }

            public String getPosition() {
                return position;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getMainProduct() {
                return mainProduct;
            }

            public List<ProductListBean> getProductList() {
                return productList;
            }

            /**
             * One product picture: its image URL and the text shown with it.
             */
            public static class ProductListBean {
                private String imgUrl;
                private String content;

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
