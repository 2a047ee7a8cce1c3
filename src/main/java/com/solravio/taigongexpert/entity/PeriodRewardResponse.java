package com.solravio.taigongexpert.entity;

/**
 * Reward of the current period: data is the score granted.
 */
public class PeriodRewardResponse extends BaiKeBaseResponse<Integer> {
}
