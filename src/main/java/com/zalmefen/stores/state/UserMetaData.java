/*
 * Parses the signed-in user's profile JSON, which is wrapped in a "data" object, into public
 * fields. It also flattens the nested hierarchy tree into userHierarchies, keyed by hierarchy id.
 * Parsing runs field by field inside one try block, so a missing or mistyped key stops it: later
 * fields stay null while earlier ones remain set. Errors are reported through loggerActions
 * instead of being thrown.
 */
package com.zalmefen.stores.state;

import com.zalmefen.logging.LoggerActions;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;




public class UserMetaData {

    public String userId;
    public String userEmail;
    public String userFullName;
    public String userCompanyName;
    public String userHierarchyId;
    public String userHierarchyType;
    public String userHierarchyName;
    public HashMap<String, HashMap<String, String>> userHierarchies;
    public Long userCreatedAt;
    
    public String companyAffiliationHierarchyId;
    public String companyAffiliationHierarchyType;

    /**
     * userId is read second, so it stays null only if "data", "email" or "_id" fails.
     * InstallationStoreState.setSignInData treats a null userId as a failed sign-in. An empty
     * "companies" or "authorizedIn" array makes getJSONObject(0) throw, which leaves the hierarchy
     * fields, userCreatedAt and the company affiliation unset.
     */
    public UserMetaData(JSONObject userMetaDataJSON, LoggerActions loggerActions) {
        if (userMetaDataJSON == null) {
            return;
        }

        try {
            JSONObject userData = userMetaDataJSON.getJSONObject("data");
            userEmail = userData.getString("email");
            userId = userData.getString("_id");
            userFullName = String.format("%s %s",
                    userData.getString("firstName"), userData.getString("lastName"));
            userCompanyName = userData.getJSONArray("companies")
                    .getJSONObject(0)
                    .getString("name");
            userHierarchyId = userData.getJSONArray("authorizedIn")
                    .getJSONObject(0)
                    .getString("_id");
            userHierarchyType = userData.getJSONArray("authorizedIn")
                    .getJSONObject(0)
                    .getString("type");
            userHierarchyName = userData.getJSONArray("authorizedIn")
                    .getJSONObject(0)
                    .getString("name");
            // Created before setUserHierarchies runs, because that method puts entries into this
            // map.
            userHierarchies = new HashMap<>();
            userCreatedAt = userData.getLong("created_at");

            // getJSONArray throws when "hierarchies" is absent, and the company affiliation is
            // then never read.
            setUserHierarchies(userData.getJSONArray("hierarchies"), loggerActions);

            // Optional block: each key is read only when it is present, so partial affiliation
            // data leaves just the missing field null.
            if (userData.has("companyAffiliation"))
            {
                JSONObject companyAffiliationHierarchy = userData.getJSONObject("companyAffiliation");
                if (companyAffiliationHierarchy.has("hierarchyID"))
                {
                    companyAffiliationHierarchyId = companyAffiliationHierarchy.getString("hierarchyID");
                }

                if (companyAffiliationHierarchy.has("hierarchyType"))
                {
                    companyAffiliationHierarchyType = companyAffiliationHierarchy.getString("hierarchyType");
                }
            }
        } catch (Exception e) {
            loggerActions.report(String.format("Unable to parse user metadata - %s",
                    e.getMessage()));
        }
    }

    /**
     * Walks the tree depth-first, storing each entry and then its children. A repeated id
     * overwrites the earlier entry. An exception in a nested call is caught there, so the parent
     * loop continues; one at this level stops the remaining siblings.
     */
    private void setUserHierarchies(JSONArray childHierarchies, LoggerActions loggerActions) {
        if (childHierarchies == null || childHierarchies.length() == 0) {
            return;
        }

        try {
            for (int i = 0; i < childHierarchies.length(); i++) {
                final JSONObject hier = childHierarchies.getJSONObject(i);
                userHierarchies.put(hier.getString("_id"), new HashMap<String, String>() {{
                    put("name", hier.getString("name"));
                    put("type", hier.getString("type"));
                }});

                // A leaf without a nested "hierarchies" key yields null here, which is skipped,
                // so the loop continues with the remaining siblings.
                setUserHierarchies(hier.optJSONArray("hierarchies"), loggerActions);
            }
        } catch (Exception e) {
            loggerActions.report(String.format("Unable to parse user metadata - %s",
                    e.getMessage()));
        }
    }

    /**
     * Leaves out the hierarchy type and name, userCreatedAt and the company affiliation fields.
     */
    @Override
    public String toString() {
        return "UserMetaData{" +
                "userId='" + userId + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userFullName='" + userFullName + '\'' +
                ", userCompanyName='" + userCompanyName + '\'' +
                ", userHierarchyId='" + userHierarchyId + '\'' +
                ", userHierarchies=" + userHierarchies  +
                '}';
    }
}
