/*
 * Holds a key and a display name and compares by both fields together, nulls included, so two
 * instances with the same pair are equal and share a hash code.
 */
package com.zalmefen.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One orientation or plane of a component: its key and display name.
 */
public class Dimension implements Serializable {

    /**
     * These fields are public and mutable, so changing them after the object is put in a hash set
     * or map changes its hash and the entry can no longer be found.
     */
    public String key;
    public String name;

    public Dimension(String key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        Dimension that = (Dimension) object;
        return Objects.equals(key, that.key) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, name);
    }
}
