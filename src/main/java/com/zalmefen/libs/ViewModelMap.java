/*
 * A process-wide static registry of view models keyed by string. It is backed by a
 * ConcurrentHashMap, so callers on different threads can store, look up and remove entries safely.
 * Entries stay until they are removed by key or the whole map is cleared.
 */
package com.zalmefen.libs;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.logging.LoggerActions;

import java.util.concurrent.ConcurrentHashMap;

public class ViewModelMap
{
	private static ConcurrentHashMap<String, BaseViewModel>		viewModelMap = new ConcurrentHashMap<>();

	public static Object getViewModel(String key)
	{
		Object viewModel = null;
		// A null key returns null rather than reaching ConcurrentHashMap.get, which would throw.
		if (key != null)
		{
			viewModel = viewModelMap.get(key);
		}
		return viewModel;
	}

	public static void putViewModel(String key, BaseViewModel viewModel)
	{
		// Replaces any view model already stored under the key. A null key or value throws
		// NullPointerException.
		viewModelMap.put(key, viewModel);
	}

	public static void removeViewModel(String key)
	{
		viewModelMap.remove(key);
	}

	public static int size()
	{
		return viewModelMap.size();
	}

	public static void cleanViewModelMap()
	{
		viewModelMap.clear();
	}

	public static void logViewModelMapStats(LoggerActions logger)
	{
		logger.log(String.format("ViewModel Map Size = %s",viewModelMap.size()));
		logger.log(viewModelMap.toString());
	}

}
