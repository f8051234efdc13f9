package com.dalnoria.touchassistant.dao;

/**
 * Entity mapped to table STRING_CONFIG: one String setting under its key.
 */
public class StringConfig {

    private String key;
    private String value;

    public StringConfig(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
