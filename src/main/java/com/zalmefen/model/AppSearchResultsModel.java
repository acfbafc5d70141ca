/*
 * Carries one search result: its result type, title, raw entity map, parent name and ancestor ids,
 * compared and hashed by value.
 */
package com.zalmefen.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A class of {@link AppSearchResultsModel} that holds the values for each search result.
 */
public class AppSearchResultsModel extends BaseModel {

    public AppSearchResultType type;

    public String title;

    public HashMap<String, Object> entity;

    public String parentName;

    public ArrayList<String> ancestorsIds;

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        AppSearchResultsModel that = (AppSearchResultsModel) object;
        // parentName and the inherited _id take no part in equality, so two results that differ
        // only in those compare equal; hashCode uses the same four fields, which keeps equal
        // objects hashing alike.
        return Objects.equals(type, that.type) &&
                Objects.equals(title, that.title) &&
                Objects.equals(entity, that.entity) &&
                Objects.equals(ancestorsIds, that.ancestorsIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, title, entity, ancestorsIds);
    }
}
