/*
 * Gson parses a JSON string into the given class on a background thread, and the result goes to a
 * callback on the main thread. Callers set every input and start the task in one call to parse.
 */
package com.zalmefen.stores;

import android.os.AsyncTask;

import com.google.gson.Gson;

public class AsyncParseHelper {

    public static class ParseAsyncTask<T> extends AsyncTask<Void, Void, T> {

        protected String json;
        protected Class<T> typeOfObj;
        protected IParseEventHandler<T> callback;

        @Override
        protected T doInBackground(Void... params) {
            Gson gson = new Gson();
            return gson.fromJson(this.json, typeOfObj);
        }

        @Override
        protected void onPostExecute(T t) {
            if (this.callback != null) {
                this.callback.onParseFinished(t);
            }
        }

        /**
         * The fields must be set before execute, because doInBackground reads them on the worker
         * thread. An AsyncTask can execute only once, so each parse needs a new task.
         */
        public void parse(String json, Class<T> type, IParseEventHandler<T> callback) {
            this.json = json;
            this.typeOfObj = type;
            this.callback = callback;
            this.execute();
        }
    }

    public interface IParseEventHandler<T> {
        void onParseFinished(T parsedObj);
    }

}
