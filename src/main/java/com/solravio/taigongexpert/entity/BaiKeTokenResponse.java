package com.solravio.taigongexpert.entity;

/**
 * Refreshed BaiKe token in data; message "OK" is success.
 */
public class BaiKeTokenResponse extends BaiKeBaseResponse<String> {
}
