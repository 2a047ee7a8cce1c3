package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Search keywords of the user. Elements are left untyped; the caller hands them on as strings.
 */
public class SearchHistoryResponse extends BaiKeBaseResponse<List<Object>> {
}
