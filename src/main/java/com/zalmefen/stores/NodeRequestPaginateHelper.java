/*
 * Fetches the mapping nodes of a user hierarchy page by page, RESULTS_PER_PAGE at a time, and
 * hands the combined list to a listener. makePaginatedNodesMappingCall requests the current page;
 * its handler parses the data array, appends the nodes to accumulatedNodes and either calls itself
 * for the next page or, on a short page, resets the page number and delivers the result. The page
 * number and the accumulated list are instance state shared by these chained calls, so overlapping
 * fetches on one helper would mix their pages.
 */
package com.zalmefen.stores;

import com.zalmefen.auguryapiclient.APIClient;
import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.model.NodeModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeRequestPaginateHelper {

    public interface NodesPaginationEventsListener {

        void onSuccess(ArrayList<NodeModel> mappingNodes);

        void onRefreshError();

        void onApiError();

        void onJsonException(JSONException e);

        void onEmptyResponse();

    }

    /**
     * A page shorter than this marks the last page; for 130 nodes, pages 0, 1 and 2 return 60, 60
     * and 10, and the short third page delivers all 130.
     */
    public static final int RESULTS_PER_PAGE = 60;
    private int mPageNumber = 0;
    /**
     * This list is cleared once a full fetch is delivered, so each fetch hands the listener only
     * its own nodes.
     */
    ArrayList<NodeModel> accumulatedNodes = new ArrayList<>();
    /**
     * May be null; every callback checks it before use.
     */
    NodesPaginationEventsListener mNodesPaginationEventsListener;

    public NodeRequestPaginateHelper(NodesPaginationEventsListener
                                             pNodesPaginationEventsListener) {
        mNodesPaginationEventsListener = pNodesPaginationEventsListener;
    }

    public void makePaginatedNodesMappingCall(final APIClient apiClient,
                                              AsyncParserProviderFactory.IAsyncParserProvider<NodeModel[]>
                                                      providerFactory,
                                              final String userHierarchy) {
        // The page requested is whatever mPageNumber holds at call time, so the chained call after
        // the increment fetches the next page.
        apiClient.getMappingsData(userHierarchy, new SearchQueryBuilder()
                        .pageNumber(mPageNumber)
                        .perPage(RESULTS_PER_PAGE),
                new IAPIEventHandler() {
                    @Override
                    public void onEvent(JSONObject response, JSONObject error) {

                        try {
                            // A missing response or any error object reports an API failure and
                            // delivers nothing.
                            if (response == null || error != null) {
                                if (mNodesPaginationEventsListener != null) {
                                    mNodesPaginationEventsListener.onApiError();
                                }

                            } else {
                                if (response.has("data")) {
                                    // The data array is converted back to a string and parsed by
                                    // the provider, which hands the resulting array to the
                                    // callback below.
                                    providerFactory.createParser().parse(response.getJSONArray("data").toString(),
                                            NodeModel[].class, (nodes) -> {
                                                accumulatedNodes.addAll(Arrays.asList(nodes));
                                                // A page of exactly 60 still triggers another
                                                // request; for 120 nodes, page 2 comes back empty,
                                                // its length 0 is below 60, and the 120 accumulated
                                                // nodes are delivered.
                                                if (nodes.length < RESULTS_PER_PAGE) {
                                                    mPageNumber = 0;
                                                    // The result is copied before the list is cleared,
                                                    // so the list handed to the listener is separate
                                                    // from later accumulation.
                                                    ArrayList<NodeModel> result = new ArrayList<>(accumulatedNodes);
                                                    accumulatedNodes.clear();
                                                    if (mNodesPaginationEventsListener != null) {
                                                        mNodesPaginationEventsListener.onSuccess(result);
                                                    }

                                                } else {
                                                    ++mPageNumber;
                                                    makePaginatedNodesMappingCall(apiClient, providerFactory, userHierarchy);
                                                }
                                            });

                                } else {
                                    // A response without a data key ends the fetch: nodes from
                                    // earlier pages are delivered if there are any, otherwise the
                                    // listener gets onEmptyResponse.
                                    if (accumulatedNodes.size() > 0) {
                                        //reset for next call
                                        mPageNumber = 0;
                                        ArrayList<NodeModel> result = new ArrayList<>(accumulatedNodes);
                                        accumulatedNodes.clear();
                                        if (mNodesPaginationEventsListener != null) {
                                            mNodesPaginationEventsListener.onSuccess(result);
                                        }
                                    } else if (mNodesPaginationEventsListener != null) {
                                        mNodesPaginationEventsListener.onEmptyResponse();
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            // Reached when reading the data array throws a JSONException; the
                            // exception is passed on to the listener.
                            if (mNodesPaginationEventsListener != null) {
                                mNodesPaginationEventsListener.onJsonException(e);
                            }
                        }
                    }

                    @Override
                    public void onRefreshError() {

                        if (mNodesPaginationEventsListener != null) {
                            mNodesPaginationEventsListener.onRefreshError();
                        }
                    }
                });

    }
}
