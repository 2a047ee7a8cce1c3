package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * The user's products, each shaped like a business card product.
 */
public class ProductListResponse extends BaiKeBaseResponse<List<BusinessCardBean.ProductBean>> {
}
