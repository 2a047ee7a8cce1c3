package com.solravio.taigongexpert.entity;

/**
 * Row of the bank card picker, which binds nothing from it yet.
 */
public class BankCardResponse {
}
