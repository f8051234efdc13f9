package com.dalnoria.touchassistant.dao;

/**
 * Entity mapped to table INT_CONFIG: one Integer setting under its key.
 */
public class IntConfig {

    private String key;
    private Integer value;

    public IntConfig(String key, Integer value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
