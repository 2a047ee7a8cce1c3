package com.solravio.taigongexpert.entity;

/**
 * One preference key with the value SpUtils.resetToDefaults writes for it. The value's runtime
 * type (String, Integer, Boolean, Float, Long) picks how it is stored; booleans arrive boxed.
 */
public class SpBean {
    private String key;
    private Object defaultValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
