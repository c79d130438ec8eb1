/*
 * Tests MainActivity's dialogs and the Flash download against a local HTTPS server, which counts
 * the requests made for the APK path. Clicking a dialog button only records the started service,
 * so runDownload builds that service from the recorded intent and runs its work inline. It then
 * idles the main looper, which delivers the ResultReceiver callback that either starts the
 * installer or shows the dialog again. Dialogs are found through ShadowDialog after idling,
 * because they are shown through fragment transactions.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.telravan.New_.Bomb.it.bomberman.android.app.FlashDownloadService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The body the server sends on status 200; the saved file is compared with it byte for byte.
     */
    private static final byte[] APK = "served apk bytes".getBytes();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tells the tests whether the service went to the network again.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Stays null in tests that never call serve, so stopServer skips it.
     */
    private HttpsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server without waiting for open exchanges, which frees port
            // 443 for the next test.
            server.stop(0);
        }
    }

    @Test
    public void launchedOnlineWithoutFlashOffersTheDownload() {
        // No server is needed here: the dialog appearing shows that FlashHelper finds no Flash
        // under Robolectric.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = shownDialog();

        // The InformationDialogFragment's three strings become the message, the positive button
        // and the negative button, in that order.
        assertEquals(context.getString(R.string.label_flash_needed), shadowOf(dialog).getMessage().toString());
        assertEquals(context.getString(R.string.label_download), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(context.getString(R.string.label_more_games), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void downloadSavesTheApkAndStartsTheInstaller() throws Exception {
        serve(200);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(shownDialog(), AlertDialog.BUTTON_POSITIVE);

        // The click only records the service intent, which carries the ResultReceiver; it is
        // reused below for both runs.
        Intent service = shadowOf(activity).getNextStartedService();
        runDownload(service);
        File apk = context.getFileStreamPath(FlashDownloadService.PLUGIN_FILENAME);
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // After RESULT_OK, attemptInstall starts an ACTION_VIEW on the saved file's URI with the
        // APK MIME type.
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // The second run reaches the installer again, but requests stays at 1, so with the file
        // already saved the service reports success without downloading.
        runDownload(service);
        assertEquals(1, requests.get());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void failedDownloadShowsTheDialogAgain() throws Exception {
        // With 404 the server sends only headers, which the service must treat as RESULT_FAIL.
        serve(404);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog first = shownDialog();
        click(first, AlertDialog.BUTTON_POSITIVE);

        runDownload(shadowOf(activity).getNextStartedService());
        assertEquals(1, requests.get());
        // Failure starts no installer, and showFlashDialog creates a new dialog, which is a
        // different object from the first one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotSame(first, shownDialog());
    }

    @Test
    public void moreGamesStartsApplift() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(shownDialog(), AlertDialog.BUTTON_NEGATIVE);

        assertEquals(AppliftActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        click(shownDialog(), AlertDialog.BUTTON_NEGATIVE);
        // No starts nothing and leaves the activity running, because onBackPressed never calls
        // super.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
        // LastActivity goes along as the interstitial's next screen.
        assertEquals(LastActivity.class, started.getSerializableExtra(InterstitialActivity.EXTRA_NEXT_ACTIVITY));
        assertTrue(activity.isFinishing());
    }

    private AlertDialog shownDialog() {
        // DialogFragment.show commits a transaction that runs on the main looper, so the looper is
        // idled before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles so that the work the click posts to the main looper runs before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the download task on this thread, then delivers its results. */
    private static void runDownload(Intent service) {
        // Any AsyncTask that the service starts runs inline on this thread instead of on a
        // background executor, so the whole download finishes inside startCommand.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Calls create and then onStartCommand with flags 0 and start id 1, handing the service
        // the recorded intent.
        Robolectric.buildService(FlashDownloadService.class, service).create().startCommand(0, 1);
        // The receiver's Handler belongs to the main looper, so its result is queued there and
        // only this idle delivers it to MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Serves the APK, or only the status, at the service's URL over HTTPS: downloads.example is 127.0.0.1 in the tests'
     * hosts file, and its key is in the trust store that surefire's argLine names, whose certificate is the only trusted one.
     */
    private void serve(int status) throws IOException, GeneralSecurityException {
        // The trust store file doubles as the server's key store, loaded as PKCS12, with the same
        // password for the store and for its key.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // The null trust managers and null random source fall back to the defaults; the server
        // does not ask clients for certificates.
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Binds the loopback address on the default HTTPS port 443 with the default backlog, so
        // the service's URL needs no port number.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/com.adobe.flashplayer.apk", exchange -> {
            requests.incrementAndGet();
            // For 200 the length is the APK's size; -1 tells the server that no body follows.
            exchange.sendResponseHeaders(status, status == 200 ? APK.length : -1);
            // Closing the body stream in every case ends the exchange, even when nothing is
            // written.
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(APK);
                }
            }
        });
        server.start();
    }
}
