package com.solravio.taigongexpert.entity;

/**
 * Time left until the next period reward, as a number in data.
 */
public class SurplusTimeResponse extends BaiKeBaseResponse<Long> {
}
