/*
 * Pairs a company name with a list of phone strings through public fields, with no accessors.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class ContactBean {
    public String company;
    public List<String> phone;
}
