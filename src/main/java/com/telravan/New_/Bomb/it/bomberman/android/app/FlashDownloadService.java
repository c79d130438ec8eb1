/*
 * Downloads one APK file in the background, stores it in the app's private files directory and
 * reports progress and the outcome to every ResultReceiver passed in a start intent.
 * onStartCommand registers the caller's receiver and starts a single AsyncTask if none is running,
 * so later starts during a download only join it. The last outcome is kept in SharedPreferences,
 * so a file already loaded and still on disk is not fetched again. When the task ends, each
 * receiver gets RESULT_OK or RESULT_FAIL, the receiver set is emptied and the service stops
 * itself.
 */
package com.telravan.New_.Bomb.it.bomberman.android.app;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.telravan.New_.Bomb.it.bomberman.android.util.Close;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FlashDownloadService extends Service {
    /**
     * Callers put their ResultReceiver under this extra; the result codes below are what it
     * receives, and RESULT_PROGRESS carries a bundle with a fraction from 0.0 to 1.0 under
     * EXTRA_PROGRESS.
     */
    public static final String EXTRA_RESULT_RECEIVER = "resultReceiver";
    public static final String EXTRA_PROGRESS = "progress";
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_PROGRESS = 2;
    
    /**
     * Persisted under PREFERENCE_STATE; STATE_NONE is the default when nothing has been stored
     * yet.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADED = 1;
    private static final int STATE_FAILED = 2;
    
    private static final String PREFERENCE_STATE = "state";
    
    public static final String PLUGIN_FILENAME = "install_adobe.apk";
    
    /**
     * Every receiver registered since the current task began; all of them get the same progress
     * and final result.
     */
    Set<ResultReceiver> receivers = Collections.synchronizedSet(new HashSet<ResultReceiver>());
    /**
     * Non-null only while a download task exists, and it serves as the guard that keeps a second
     * task from starting.
     */
    private AsyncTask<Void, Double, Boolean> task = null;
    
    private SharedPreferences prefs;
    
    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(this.getClass().getName(), MODE_PRIVATE);
    }
    
    /**
     * Picks the download address by platform level: devices below Ice Cream Sandwich get the first
     * file, all others get the second.
     */
    private static String getUrl() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? 
                "https://downloads.example/install_flash_player_pre_ics.apk" : 
                    "https://downloads.example/com.adobe.flashplayer.apk");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver is optional; a start without one still runs or joins the download, but
        // nobody hears the result.
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (receiver != null) {
            receivers.add(receiver);
        } 
        
        if (task == null) {
            task = new AsyncTask<Void, Double, Boolean>() {

                @SuppressLint("WorldReadableFiles")
                @SuppressWarnings("deprecation")
                @Override
                protected Boolean doInBackground(Void... params) {
                    
                    // A download runs when the state is NONE or FAILED, or LOADED but the file has
                    // gone; for example, LOADED with the file present returns true at once with no
                    // network use and no progress updates.
                    int state = prefs.getInt(PREFERENCE_STATE, STATE_NONE);
                    File pluginFile = getFileStreamPath(PLUGIN_FILENAME);
                    
                    if (state == STATE_NONE || state == STATE_FAILED ||
                            (state == STATE_LOADED && !pluginFile.exists())) {
                        // Sends 0.0 first, so receivers see a progress event even when the server
                        // gives no content length.
                        publishProgress(0.0);
                        HttpClient client = new DefaultHttpClient();
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            HttpGet request = new HttpGet(getUrl());
                            HttpResponse response = client.execute(request);
                            // A non-200 status is turned into an IOException so that it takes the
                            // same failure path and records STATE_FAILED.
                            if (response.getStatusLine().getStatusCode() == 200) {
                                in = response.getEntity().getContent();
                                
                                // Removes any earlier copy before writing, so a partial file from
                                // a failed run is not appended to.
                                deleteFile(PLUGIN_FILENAME);
                                
                                out = openFileOutput(PLUGIN_FILENAME, FlashDownloadService.MODE_WORLD_READABLE);
                                long total = 0;
                                long contentLength = response.getEntity().getContentLength();
                                byte[] buffer = new byte[1024];
                                int count;
                                while ((count = in.read(buffer)) > 0) {
                                    out.write(buffer, 0, count);
                                    total += count;
                                    // getContentLength is negative when the length is unknown, so
                                    // then only the initial 0.0 is sent; with 2048 bytes, the
                                    // first 1024-byte chunk publishes 0.5 and the second 1.0.
                                    if (contentLength > 0) {
                                        publishProgress((double) total / contentLength);
                                    }
                                }
                                // Marked LOADED only after the whole stream has been copied
                                // without an exception.
                                prefs.edit().putInt(PREFERENCE_STATE, STATE_LOADED).commit();
                            } else {
                                throw new IOException();
                            }
                        } catch (ClientProtocolException e) {
                            prefs.edit().putInt(PREFERENCE_STATE, STATE_FAILED).commit();
                            return false;
                        } catch (IOException e) {
                            prefs.edit().putInt(PREFERENCE_STATE, STATE_FAILED).commit();
                            return false;
                        } finally {
                            // Runs on every path, including the early returns of false, so the
                            // streams are closed and the client's connections are released.
                            Close.safeClose(in);
                            Close.safeClose(out);
                            client.getConnectionManager().shutdown();
                        }
                    }
                    // True covers both a finished download and a skipped one.
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // Runs on the main thread after doInBackground returns, reporting the same
                    // result to every joined receiver.
                    for (ResultReceiver receiver : receivers) {
                        receiver.send(result ? RESULT_OK : RESULT_FAIL, null);
                    }
                    // Clearing the task and the receivers lets the next start command begin a
                    // fresh run that notifies only its own callers.
                    task = null;
                    receivers.clear();
                    stopSelf();
                }

                @Override
                protected void onProgressUpdate(Double... values) {
                    Bundle data = new Bundle();
                    // Only the first value is sent, since each publishProgress call passes a
                    // single fraction.
                    data.putDouble(EXTRA_PROGRESS, values[0]);
                    for (ResultReceiver receiver : receivers) {
                        receiver.send(RESULT_PROGRESS, data);
                    }
                }
                
            };
            task.execute((Void) null);
        }
        
        // If the process is killed, the service is not restarted and a download in progress is
        // dropped.
        return START_NOT_STICKY;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if (task != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so receivers get
            // no final result when the service is destroyed mid-download.
            task.cancel(true);
        }
    }
}
