package com.solravio.taigongexpert.entity;

/**
 * Row of the grab-order list, which binds nothing from it yet.
 */
public class GrabOrderResponse {
}
