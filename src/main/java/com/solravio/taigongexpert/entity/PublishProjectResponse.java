package com.solravio.taigongexpert.entity;

/**
 * description: 发布项目结果
 */
public class PublishProjectResponse {
}
