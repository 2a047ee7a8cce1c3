package com.solravio.taigongexpert.entity;

/**
 * Unread message count. The count arrives as a string in data and callers parse it.
 */
public class MessageNumResponse extends BaiKeBaseResponse<String> {
}
