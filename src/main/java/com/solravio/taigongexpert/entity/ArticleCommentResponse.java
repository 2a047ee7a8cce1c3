package com.solravio.taigongexpert.entity;

/**
 * Reply to posting a comment or a reply: data is the comment as stored.
 */
public class ArticleCommentResponse extends BaiKeBaseResponse<CommentResponse.DataBean> {
}
