package com.solravio.taigongexpert.entity;

/**
 * Description : 专业列表
 */
public class MajorListResponse {
}
