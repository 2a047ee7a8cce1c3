package com.solravio.taigongexpert.entity;

/**
 * Reply to creating a paid question: data is the order id to pay. State 4 asks for login.
 */
public class CreateQuizResponse extends BaiKeBaseResponse<String> {
}
