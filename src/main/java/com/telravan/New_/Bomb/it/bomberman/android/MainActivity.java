/*
 * Launcher screen that, when connected and Flash Player is missing, offers a dialog to download it
 * or to see more games, and asks for confirmation when back is pressed. Each dialog is a fragment
 * that reports its button through a Listener, and the two onClickButton overloads tell the dialogs
 * apart by their parameter type. Download runs in FlashDownloadService, which hands its outcome
 * back through a ResultReceiver: success starts the install, and failure shows the Flash dialog
 * again. Confirming the leave dialog goes through InterstitialActivity to LastActivity and closes
 * this screen.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.telravan.New_.Bomb.it.bomberman.android.app.AlertDialogFragment;
import com.telravan.New_.Bomb.it.bomberman.android.app.FlashDownloadService;
import com.telravan.New_.Bomb.it.bomberman.android.app.InformationDialogFragment;
import com.telravan.New_.Bomb.it.bomberman.android.util.ConnectivityHelper;
import com.telravan.New_.Bomb.it.bomberman.android.util.FlashHelper;

/**
 * The launcher: offers the Flash Player download when it is missing, and asks before leaving.
 */
public class MainActivity extends BannerActivity implements InformationDialogFragment.Listener, AlertDialogFragment.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Offline: NoInternetConnectionActivity brings this screen back once online.
        if (ConnectivityHelper.checkInternetConnection(this)) {
            return;
        }
        if (!new FlashHelper(this).isFlashAvailable()) {
            showFlashDialog();
        }
    }

    private void showFlashDialog() {
        InformationDialogFragment dialog = InformationDialogFragment.create(getString(R.string.label_flash_needed),
                getString(R.string.label_download), getString(R.string.label_more_games));
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "flash");
    }

    @Override
    public void onClickButton(InformationDialogFragment dialog, boolean downloadButton) {
        if (!downloadButton) {
            startActivity(new Intent(this, AppliftActivity.class));
            return;
        }
        Intent intent = new Intent(this, FlashDownloadService.class);
        // The Handler is created on the UI thread, so onReceiveResult runs there and may show a
        // dialog; result codes other than RESULT_OK and RESULT_FAIL are ignored.
        intent.putExtra(FlashDownloadService.EXTRA_RESULT_RECEIVER, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == FlashDownloadService.RESULT_OK) {
                    new FlashHelper(MainActivity.this).attemptInstall();
                } else if (resultCode == FlashDownloadService.RESULT_FAIL) {
                    showFlashDialog();
                }
            }
        });
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        AlertDialogFragment dialog = AlertDialogFragment.create(null, getString(R.string.label_leave),
                getString(R.string.label_yes), getString(R.string.label_no));
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "leave");
    }

    @Override
    public void onClickButton(AlertDialogFragment dialog, boolean yesButton) {
        if (yesButton) {
            InterstitialActivity.startMe(this, LastActivity.class);
            finish();
        }
    }
}
