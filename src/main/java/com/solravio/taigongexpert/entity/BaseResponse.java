package com.solravio.taigongexpert.entity;

/**
 * Placeholder row type of the draft and review lists, which bind nothing from it yet; it has no
 * fields of its own. MyMessageResponse extends it.
 */
public class BaseResponse {
}
