/*
 * Builds the JSON body of a search request by collecting match filters, sorting, pagination and
 * enrichment options on one mutable builder, then turning them into a JSONObject with toJSON. The
 * preset methods and the fluent setters all change this same instance and return it, so calls
 * chain and later calls overwrite earlier ones. deserializeJSON, called by the string constructor,
 * reads part of that JSON back into the fields, so a builder can be rebuilt from a stored query
 * and then adjusted.
 */
package com.zalmefen.auguryapiclient;

import com.zalmefen.model.NodeState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchQueryBuilder extends IotJsonSerializable
{
	private String matchType;
	private String matchHierarchyId;
	private ArrayList<String> matchStatesList;
	private boolean excludeArchived;
	private boolean continuous;
	private String matchIdentifierText;
	private List<String> matchMachineIds;
	private List<String> matchIds;
	private String sortField;
	private boolean sortDescending;
	/**
	 * Every constructor starts resultsPerPage at this value of 50, and deserializeJSON falls back
	 * to it when a pagination object has no perPage.
	 */
	public final int RESULTS_PER_PAGE = 50;
	private int resultsPerPage;
	private int pageNumber;
	private List<String> crossEntityEnrichment;
	private boolean embracedMachineConfiguration;

	private static final String BUILDING = "building";
	private static final String MACHINE = "machine";
	
	public SearchQueryBuilder()
	{
		sortDescending = false; // default of initialization
		resultsPerPage = RESULTS_PER_PAGE;
		// -1 means no page was chosen, and toJSON then leaves the page key out.
		pageNumber = -1;
		matchStatesList = null;
	}
	
	/**
	 * Sets the same defaults as the no-argument constructor before parsing, so keys missing from
	 * jsonString keep them. A parse failure is only printed and leaves whatever fields were
	 * already set.
	 */
	public SearchQueryBuilder(String jsonString)
	{
		sortDescending = false; // default of initialization
		resultsPerPage = RESULTS_PER_PAGE;
		pageNumber = -1;
		this.deserializeJSON(jsonString);
	}

	public SearchQueryBuilder(String hierarchyIdType, String hierarchyId)
	{
		this();
		matchType = hierarchyIdType;
		matchHierarchyId = hierarchyId;
	}
	
	/**
	 * Changes this builder in place rather than creating a new one. Only the type filter is set,
	 * so an earlier state list or hierarchy id stays in effect.
	 */
	public SearchQueryBuilder newSearchBuildingsBuilder()
	{
		matchType = BUILDING;
		return this;
	}
	
	/**
	 * Clears the type filter, replaces any earlier state list with the single value machine and
	 * turns on excludeArchived. toJSON therefore emits state and excludeArchived instead of types.
	 */
	public SearchQueryBuilder newSearchMachinesBuilder()
	{
		matchType = null;
		excludeArchived = true;
		matchStatesList = new ArrayList<>();
		matchStatesList.add(MACHINE);
		return this;
	}

    /**
     * Sets the hierarchy id and replaces the state list with the three serialized node states
     * below. The type filter is left as it was.
     */
    public SearchQueryBuilder newSearchRegisteredNodesBuilder(String hierarchyId)
    {
        matchHierarchyId = hierarchyId;
        matchStatesList = new ArrayList<>();
        matchStatesList.add(NodeState.getSerializedName(NodeState.NODE_STATE_MOUNTED));
        matchStatesList.add(NodeState.getSerializedName(NodeState.NODE_STATE_REGISTERED));
        matchStatesList.add(NodeState.mappedStateSerializedName);
        return this;
    }

    /**
     * The list is created on first use, so toJSON skips the key until a value is added. Duplicate
     * values are kept.
     */
    public void addCrossEntityEnrichment(String value) {
        if (crossEntityEnrichment == null) {
            crossEntityEnrichment = new ArrayList<>();
        }
        crossEntityEnrichment.add(value);
    }
	
	public SearchQueryBuilder sortDescending(boolean value)
	{
		sortDescending = value;
		return this;
	}
	
	/**
	 * The descending prefix is read when this is called, so sortDescending must be set first.
	 * sortDescending(true).sortBy("name") stores -name, while sortBy("name").sortDescending(true)
	 * stores just name.
	 */
	public SearchQueryBuilder sortBy(String fieldName)
	{
		sortField = String.format("%s%s", sortDescending? "-" : "", fieldName);
		return this;
	}
	
	public SearchQueryBuilder perPage(int numResults)
	{
		resultsPerPage = numResults;		
		return this;
	}
	
	public SearchQueryBuilder pageNumber(int pageNumber)
	{
		this.pageNumber = pageNumber;		
		return this;
	}
	
	public SearchQueryBuilder setNameFilter(String nameFilter)
	{
		this.matchIdentifierText = nameFilter;
		return this;
	}

	public SearchQueryBuilder setMachineIds(List<String> matchMachineIds) {
		this.matchMachineIds = matchMachineIds;
		return this;
	}

	public SearchQueryBuilder setIds(List<String> matchIds) {
		this.matchIds = matchIds;
		return this;
	}

	public SearchQueryBuilder setContinuous(boolean flag)
	{
		continuous = flag;
		return this;
	}

	public void setMatchHierarchyId(String hierId)
	{
		matchHierarchyId = hierId;
	}

	@Override
	public JSONObject toJSON()
	{
		JSONObject parent = new JSONObject();
		try
		{
			JSONObject match = new JSONObject();

			JSONArray types = new JSONArray();
			// types is written only when a type is set, and then as a one-element array.
			if (matchType != null) {
				types.put(matchType);
				match.put("types", types);
			}

			// An empty state list is treated like none, so no state key is sent.
			if(matchStatesList != null && matchStatesList.size() > 0) match.put("state", new JSONArray(matchStatesList));

			if(matchHierarchyId != null)
			{
				// The same id is written under both hierarchyId and hierId, and deserializeJSON
				// accepts either key.
				match.put("hierarchyId", matchHierarchyId);
				match.put("hierId", matchHierarchyId);
			}

			// The boolean filters are written only when true, so a false value and an unset value
			// produce the same JSON.
			if(excludeArchived) match.put("excludeArchived", excludeArchived);

			if(continuous) match.put("continuous", true);

			if(matchIdentifierText != null) match.put("identifier", matchIdentifierText);

			if (matchMachineIds != null) {
				match.put("machineIds", new JSONArray(matchMachineIds));
			}

			if (matchIds != null) {
				match.put("ids", new JSONArray(matchIds));
			}

			parent.put("match", match);

			if(sortField != null)
			{
				JSONArray sort = new JSONArray();
				sort.put(sortField);
				parent.put("sort", sort);
			}

			if (crossEntityEnrichment != null && crossEntityEnrichment.size() > 0) {
				parent.put("crossEntityEnrichment", new JSONArray(crossEntityEnrichment));
			}

			if (embracedMachineConfiguration) {
				parent.put("embracedMachineConfiguration", true);
			}

			// With default settings the result is
			// {"match":{},"pagination":{"perPage":50},"includeParents":true}, because match is
			// always added even when it is empty.
			JSONObject pagination = new JSONObject();
			pagination.put("perPage", resultsPerPage);
			if(pageNumber != -1) pagination.put("page", pageNumber);
			parent.put("pagination", pagination);

			parent.put("includeParents", true);
		} catch (JSONException e)
		{
			// A JSONException is only printed, and the caller still gets parent with whatever was
			// added before the failure.
			e.printStackTrace();
		}
		
		return parent;
	}

	@Override
	void deserializeJSON(String jsonString) {
		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject(jsonString);

			// Only types, hierarchy id, states, excludeArchived, sort and pagination are read
			// back. The identifier, the id lists, the continuous flag and the enrichment options
			// keep their current values.
			if(jsonObject.has("match") && jsonObject.getJSONObject("match") != null)
			{
				JSONObject match = jsonObject.getJSONObject("match");

				// Only the first entry of types is kept, and a match without types resets the type
				// to null.
				matchType = match.has("types") ? match.getJSONArray("types").getString(0) : null;
				matchHierarchyId = null;
				// hierarchyId wins when both keys are present, and with neither key the id ends up
				// null.
				if(match.has("hierarchyId") || match.has("hierId")) matchHierarchyId = match.has("hierarchyId") ? match.getString("hierarchyId") : match.getString("hierId");
				// states is preferred over state. Without either key the existing state list is
				// kept unchanged.
				if(match.has("states") || match.has("state"))
				{
					matchStatesList = new ArrayList<>();
					JSONArray states = !match.has("states") ? match.getJSONArray("state") : match.getJSONArray("states");
					for(int i = 0; i < states.length(); i++) matchStatesList.add(states.getString(i));
				}
				excludeArchived = match.has("excludeArchived") && match.getBoolean("excludeArchived");
			}
			// sort is reset to null when absent. Only its first entry is kept, including any
			// leading minus that sortBy added.
			sortField = jsonObject.has("sort") ? jsonObject.getJSONArray("sort").getString(0) : null;
			// Without a pagination object, resultsPerPage and pageNumber keep their current
			// values, which are 50 and -1 when this is called from the string constructor.
			if(jsonObject.has("pagination"))
			{
				JSONObject pagination = jsonObject.getJSONObject("pagination");
				resultsPerPage = pagination.has("perPage") ? pagination.getInt("perPage") : RESULTS_PER_PAGE;
				// Reads "page", as toJSON writes it, and falls back to "pageNumber".
				pageNumber = pagination.has("page") ? pagination.getInt("page") : pagination.has("pageNumber") ? pagination.getInt("pageNumber") : -1;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public String getMatchHierarchyId()
	{
		return matchHierarchyId;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	public int getResultsPerPage()
	{
		return resultsPerPage;
	}

	public String getSearchTerm()
	{
		return matchIdentifierText;
	}

	public void setEmbracedMachineConfiguration(boolean embracedMachineConfiguration) {
		this.embracedMachineConfiguration = embracedMachineConfiguration;
	}
}
