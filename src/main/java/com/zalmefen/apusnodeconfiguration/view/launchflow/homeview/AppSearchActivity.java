/*
 * Hosts the app-wide search screen. It binds the layout to an AppSearchViewModel, shows
 * categorised results through a RecyclerView adapter, and places a SearchView in the action bar
 * whose text changes go to the view model. The view model calls onAppSearchFetched whenever
 * results change, which refreshes the adapter on the UI thread. Analytics events record when
 * search starts, when the first character is typed, and whether the user cancelled before or after
 * typing.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.AppSearchCategoriesRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityAppSearchBinding;
import com.zalmefen.dispatcher.Analytics;

import java.lang.ref.WeakReference;

public class AppSearchActivity extends BaseActivity implements AppSearchViewModel.IAppSearchEvents {
    private AppSearchCategoriesRecyclerViewAdapter mAdapter;
    private SearchView mSearchView;
    /**
     * Becomes true on the first query-text change and is never reset. It limits the typed event to
     * one per screen and picks which cancel event onBackPressed logs.
     */
    private boolean isStartedTyping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If initViewModel reports failure, the activity closes before any layout or adapter is
        // set up, so mAdapter stays null.
        boolean result = initViewModel(this);
        if (!result) {
            finishAfterTransition();
            return;
        }
        ActivityAppSearchBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_app_search);
        binding.setViewModel(getViewModel());
        // The adapter reads categories and results from the same view model that the layout binds
        // to.
        mAdapter = new AppSearchCategoriesRecyclerViewAdapter(getViewModel());

        RecyclerView recyclerView = findViewById(R.id.recyclerViewAppSearch);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");
        Analytics.getInstance(this).trackEvent("APP_SEARCH_STARTED");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public AppSearchViewModel getViewModel() {
        return (AppSearchViewModel)super.getViewModel();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) searchItem.getActionView();
        mSearchView.setId(View.generateViewId());
        mSearchView.setContentDescription(getString(R.string.search_field));
        // The search item is expanded at once so the field is open when the screen appears.
        searchItem.expandActionView();
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search field is treated as leaving the screen. Returning false
                // tells the menu not to collapse the item itself.
                onBackPressed();
                return false;
            }
        });
        final WeakReference<Context> weakSelf = new WeakReference<>(this);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The typed event is sent only on the first change, because the flag is set right
                // after. The text is then forwarded on every change, including an empty one.
                if (weakSelf.get() != null && !isStartedTyping) {
                    Analytics.getInstance(weakSelf.get()).trackEvent("APP_SEARCH_QUERY_TYPED");
                }
                isStartedTyping = true;
                getViewModel().onQueryTextChange(mSearchView, newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the search item itself is consumed here, so it never reaches the base class.
        if (item.getItemId() == R.id.action_search) return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAppSearchFetched() {
        // notifyDataSetChanged must run on the main thread, so the refresh is posted there. The
        // null check covers the case where onCreate returned early.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cancel event depends on whether anything was typed during this screen's life.
        if (isStartedTyping) {
            Analytics.getInstance(this).trackEvent("APP_SEARCH_CANCELED_AFTER_TYPING");
        }
        else {
            Analytics.getInstance(this).trackEvent("APP_SEARCH_CANCELED");
        }
        super.onBackPressed();
    }
}
