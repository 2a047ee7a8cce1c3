package com.solravio.taigongexpert.entity;

/**
 * Reply of registering or logging off the push client with the core service. Callers only wait
 * for it and read nothing from it.
 */
public class RegisterClientResponse {
}
