package com.solravio.taigongexpert.entity;

/**
 * Alipay order reply: data is the signed order string handed to the Alipay SDK.
 */
public class PayOrderOfALiResponse extends BaiKeBaseResponse<String> {
}
