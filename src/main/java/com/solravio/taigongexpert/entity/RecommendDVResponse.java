package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Experts recommended under an article.
 */
public class RecommendDVResponse extends BaiKeBaseResponse<List<DVBean>> {
}
