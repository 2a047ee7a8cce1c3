package com.solravio.taigongexpert.entity;

/**
 * Reply to publishing a project. State 2 means the project name already exists.
 */
public class CreateSpecificProjectResponse extends BaiKeBaseResponse<Object> {
}
