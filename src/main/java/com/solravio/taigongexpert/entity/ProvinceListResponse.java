package com.solravio.taigongexpert.entity;

/**
 * Reply of the province list request. No caller reads its payload, so data stays untyped.
 */
public class ProvinceListResponse extends BaiKeBaseResponse<Object> {
}
