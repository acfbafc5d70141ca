/*
 * Supplies a factory that builds a new ParseAsyncTask per call, because each task runs once.
 */
package com.zalmefen.stores;

public class AsyncParserProviderFactory<T> {

    public interface IAsyncParserProvider<T> {
         AsyncParseHelper.ParseAsyncTask<T> createParser();
    }

    public IAsyncParserProvider<T> createParserProvider() {
        return AsyncParseHelper.ParseAsyncTask<T>::new;
    }
}
