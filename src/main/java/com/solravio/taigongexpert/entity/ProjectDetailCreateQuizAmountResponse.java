package com.solravio.taigongexpert.entity;

/**
 * Amount charged for a project quiz, as an integer in data.
 */
public class ProjectDetailCreateQuizAmountResponse extends BaiKeBaseResponse<Integer> {
}
