package com.solravio.taigongexpert.entity;

/**
 * Reply to deleting an article; callers do not read it.
 */
public class ArticleDeleteResponse extends BaiKeBaseResponse<Object> {
}
