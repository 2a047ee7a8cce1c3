package com.solravio.taigongexpert.entity;

/**
 * Identity form submitted to the core service: the order id and the filled-in form.
 */
public class IdentityAuthenticationEntity {
    private String ID;
    private IdentityInfoResponse.ResultBean Form;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setForm(IdentityInfoResponse.ResultBean Form) {
        this.Form = Form;
    }
}
