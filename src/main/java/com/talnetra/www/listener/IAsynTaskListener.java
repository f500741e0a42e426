/*
 * Covers three stages of a background task: before it runs, while it reports progress, and after
 * it finishes.
 */
package com.talnetra.www.listener;

public interface IAsynTaskListener {

    public void onPreExecute();

    public void onPostExecute(Object result);

    public void onProgressUpdate(Object... values);
}
