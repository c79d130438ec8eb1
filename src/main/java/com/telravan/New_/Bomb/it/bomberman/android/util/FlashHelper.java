/*
 * Checks whether a fixed package's data directory exists and, if it does not, opens the package
 * installer on the APK that FlashDownloadService saved.
 */
package com.telravan.New_.Bomb.it.bomberman.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telravan.New_.Bomb.it.bomberman.android.app.FlashDownloadService;

import java.io.File;

public class FlashHelper {

    private final Context context;
    
    public FlashHelper(Context context) {
        this.context = context;
    }
    
    @SuppressLint("SdCardPath")
    public boolean isFlashAvailable() {
        // The existence of the package's data directory on disk stands for "installed".
        return (new File("/data/data/com.adobe.flashplayer")).exists();
    }
    
    /**
     * Returns true only when the installer was launched; callers should run the download service
     * first, because the file path is used whether or not the file exists.
     */
    public boolean attemptInstall() {
        if (isFlashAvailable()) {
            return false;
        }
        
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(context.getFileStreamPath(FlashDownloadService.PLUGIN_FILENAME)), "application/vnd.android.package-archive");
        context.startActivity(intent);        
        return true;
    }
    
}
