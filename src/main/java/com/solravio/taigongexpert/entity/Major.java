package com.solravio.taigongexpert.entity;

/**
 * A selected major (id and display name) as cached in AppDataCache. It is copied to and
 * from DVAuthenticationBean.Major, which carries the same pair under the server's field names.
 */
public class Major {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
