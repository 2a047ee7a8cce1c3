/*
 * Declares an empty class: no fields, methods or nested types.
 */
package com.solravio.taigongexpert.entity;

public class TurnPlateShareResponse {
}
