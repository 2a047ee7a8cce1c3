/*
 * An empty class with no fields, methods or nested types, so it holds no data.
 */
package com.solravio.taigongexpert.entity;

public class UserDislikeResponse {
}
