package com.solravio.taigongexpert.entity;

/**
 * Reply of the last shake game request. No caller reads its payload, so data stays untyped.
 */
public class LastShakeGameResponse extends BaiKeBaseResponse<Object> {
}
