/*
 * Downloads a text body over HTTP on a background thread and reports the outcome through an
 * ApiUrlCallback. Each fetchApiUrls call builds and runs a fresh FetchApiUrlTask. Its onPreExecute
 * calls onLoadStarted and doInBackground reads the whole response. Its onPostExecute then passes
 * either the body to onLoadSuccess or the saved exception message to onLoadError. The errorMessage
 * field carries the failure text from the background step to the result step.
 */
package com.lorrovia.sdk.android;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiUrlRequest {

    ApiUrlRequest() {
    }

    interface ApiUrlCallback {

        void onLoadStarted();

        void onLoadSuccess(String response);

        void onLoadError(String message);
    }

    /**
     * A new task is made for each call because an AsyncTask instance can be executed only once.
     */
    void fetchApiUrls(ApiUrlCallback callback) {
        FetchApiUrlTask fetchApiUrlTask = new FetchApiUrlTask(callback);
        fetchApiUrlTask.execute();
    }

    static class FetchApiUrlTask extends AsyncTask<String, Void, String> {

        private ApiUrlCallback callback;
        /**
         * Written only in the catch block; an exception without a message leaves null here, which
         * onLoadError then receives.
         */
        private String errorMessage = "";

        FetchApiUrlTask(ApiUrlCallback callback) {
            this.callback = callback;
        }

        // doInBackground methods runs on background thread
        protected String doInBackground(String... args) {
            HttpURLConnection urlConnection = null;
            StringBuilder result = null;
            try {
                // The endpoint can be overridden with the api_urls_url system property; otherwise
                // the built-in default is used.
                URL url = new URL(System.getProperty("api_urls_url", "https://assets.example/api_urls.json"));
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line, including the last, gets a trailing newline, so a non-empty body
                    // always ends in '\n' and its original line terminators become '\n'.
                    result.append(line).append('\n');
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Reported once, from onPostExecute; a body cut off part way is dropped.
                errorMessage = e.getMessage();
                result = null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Null when an exception stopped the fetch; onPostExecute reports null as an error
            // with the exception's message.
            return (result != null ? result.toString() : null);
        }

        // onPostExecute runs on main thread
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                callback.onLoadSuccess(result);
            } else {
                callback.onLoadError(errorMessage);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            callback.onLoadStarted();
        }
    }
}
