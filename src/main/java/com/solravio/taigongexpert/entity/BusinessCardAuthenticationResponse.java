package com.solravio.taigongexpert.entity;

/**
 * The business card the user submitted for checking.
 */
public class BusinessCardAuthenticationResponse extends BaiKeBaseResponse<BusinessCardBean> {
}
