package com.solravio.taigongexpert.entity;

/**
 * Row of the income detail list, which binds nothing from it yet.
 */
public class IncomeDetailResponse {
}
