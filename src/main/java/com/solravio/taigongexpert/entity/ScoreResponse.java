package com.solravio.taigongexpert.entity;

/**
 * Row of the points list. The list binds nothing from it yet, so it has no fields.
 */
public class ScoreResponse {
}
