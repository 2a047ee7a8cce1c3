/*
 * Declares an empty entity type with no fields or methods of its own.
 */
package com.solravio.taigongexpert.entity;

public class CommentBean {
}
