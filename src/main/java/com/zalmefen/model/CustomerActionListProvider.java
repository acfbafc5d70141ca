/*
 * Contract for objects that expose an id and a customer action list, save actions given as one
 * string, and produce a JSON form.
 */
package com.zalmefen.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An interface to support Customer Action List.
 */
public interface CustomerActionListProvider {

    public String getId();

    public CustomerActionListModel getCustomerActionList();

    public void saveCustomerActionList(String actions);

    public JSONObject toJson() throws JSONException;
}
