/*
 * Wraps a list of actions, but its getter and setter treat the list as a single string stored at
 * index 0. setActions with null or empty text sets the list to null. Otherwise it creates the list
 * if needed and sets or replaces the first element, leaving any later entries untouched.
 */
package com.zalmefen.model;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A class of {@link CustomerActionListModel} that represents a customer action list.
 */
public class CustomerActionListModel extends BaseModel {

    public ArrayList<String> actions;

    public CustomerActionListModel() { }

    public CustomerActionListModel(String id, ArrayList<String> actions) {
        this._id = id;
        this.actions = actions;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        CustomerActionListModel that = (CustomerActionListModel) object;
        return Objects.equals(actions, that.actions);
    }

    /**
     * Returns null when the list is null or empty; elements after the first are never returned.
     */
    public String getActions() {
        if (actions == null || actions.size() == 0)
            return null;

        return actions.get(0);
    }

    public void setActions(String actions) {
        if (actions == null || actions.length() == 0) {
            this.actions = null;
            return;
        }

        if (this.actions == null)
            this.actions = new ArrayList<>();

        // set(0, ...) would throw on an empty list, so the first value is appended instead.
        if (this.actions.size() == 0)
            this.actions.add(actions);
        else
            this.actions.set(0, actions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(actions);
    }
}
