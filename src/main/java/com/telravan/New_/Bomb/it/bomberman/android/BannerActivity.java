package com.telravan.New_.Bomb.it.bomberman.android;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's ad screens; a support FragmentActivity, so that they can show the support
 * DialogFragments in app/.
 */
public class BannerActivity extends FragmentActivity {
}
