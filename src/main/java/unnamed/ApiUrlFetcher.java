package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the API URL list from a fixed endpoint (the obsavex.api_urls_endpoint system
 * property overrides it) on a background AsyncTask and reports the
 * outcome through ApiUrlListener.
 */
public class ApiUrlFetcher {

    private final String apiUrlsEndpoint;

    public ApiUrlFetcher() {
        this.apiUrlsEndpoint = System.getProperty("obsavex.api_urls_endpoint", "https://config.example/android/lite/api_urls.json");
    }

    public interface ApiUrlListener {
        void onStart();
        void onSuccess(String json);
        void onError(String message);
    }

    /**
     * The anonymous task keeps the listener and this fetcher alive until it finishes, so the
     * listener must tolerate being called after its screen is gone.
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchApiUrls(final ApiUrlListener listener) {

        new AsyncTask<String, String, String>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the download starts.
                listener.onStart();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Runs on the main thread: the text when the whole body was read, else an error.
                if (s != null) {
                    listener.onSuccess(s);
                } else {
                    listener.onError("");
                }
            }

            @Override
            protected String doInBackground(String... params) {

                HttpURLConnection urlConnection = null;
                StringBuilder result = null;
                try {
                    URL url = new URL(apiUrlsEndpoint);
                    urlConnection = (HttpURLConnection) url.openConnection();

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    String line;
                    result = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        // Every line gets a '\n', so the body always ends with a newline and
                        // original line endings become '\n'.
                        result.append(line).append('\n');
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A body cut off part way is dropped.
                    result = null;

                } finally {
                    // Runs on every path, so the connection is released after both success and
                    // failure.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                // result is null when the fetch failed; onPostExecute then calls onError.
                return result != null ? result.toString() : null;
            }

        }.execute();
    }

}
