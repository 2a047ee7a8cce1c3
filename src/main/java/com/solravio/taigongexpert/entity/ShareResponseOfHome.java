/*
 * Declares an empty entity type with no fields or methods.
 */
package com.solravio.taigongexpert.entity;

public class ShareResponseOfHome {
}
