/*
 * Value object pairing a hierarchy key and display text with a numeric level, compared and hashed
 * on all three fields.
 */
package com.zalmefen.model;

import java.util.Objects;

/**
 * A class of {@link BuildingHierarchy} that represents a building hierarchy.
 */
public class BuildingHierarchy {

    public String key;
    public String text;
    public int level;

    public BuildingHierarchy(String key, String text, int level) {
        this.key = key;
        this.text = text;
        this.level = level;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        BuildingHierarchy that = (BuildingHierarchy) object;
        // Objects.equals on the int level boxes both values, so it acts as a plain numeric
        // comparison.
        return Objects.equals(key, that.key) &&
                Objects.equals(text, that.text) &&
                Objects.equals(level, that.level);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, text, level);
    }
}
