package com.dalnoria.touchassistant.dao;

/**
 * Entity mapped to table BOOLEAN_CONFIG: one Boolean setting under its key.
 */
public class BooleanConfig {

    private String key;
    private Boolean value;

    public BooleanConfig(String key, Boolean value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }

}
