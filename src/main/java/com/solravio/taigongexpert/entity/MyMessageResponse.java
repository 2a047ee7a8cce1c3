/*
 * Adds no members to BaseResponse, so it carries only what BaseResponse defines.
 */
package com.solravio.taigongexpert.entity;

public class MyMessageResponse extends BaseResponse {
}
