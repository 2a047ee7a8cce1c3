package com.solravio.taigongexpert.entity;

/**
 * Reply to saving or publishing an article: data is the article id. State 3 means the publishing
 * limit is reached.
 */
public class ArticleCommitResponse extends BaiKeBaseResponse<String> {
}
