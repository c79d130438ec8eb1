/*
 * Builds a yes/no dialog whose title, message and two button labels travel in the fragment's
 * arguments bundle rather than in fields. create packs the four strings under the ARG_ keys, and
 * onCreateDialog reads them back each time the dialog is built. Each button reports to the
 * registered Listener, with true for the positive button and false for the negative one.
 */
package com.telravan.New_.Bomb.it.bomberman.android.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class AlertDialogFragment  extends DialogFragment {
    public static final String ARG_TITLE = "com.telravan.New_.Bomb.it.bomberman.android.app.ARG_TITLE";
    public static final String ARG_MESSAGE = "com.telravan.New_.Bomb.it.bomberman.android.app.ARG_MESSAGE";
    public static final String ARG_POSITIVE_BUTTON = "com.telravan.New_.Bomb.it.bomberman.android.app.ARG_POSITIVE_BUTTON";
    public static final String ARG_NEGATIVE_BUTTON = "com.telravan.New_.Bomb.it.bomberman.android.app.ARG_NEGATIVE_BUTTON";

    /**
     * Kept only on this instance, not in the arguments bundle; while it is null, a button click
     * only closes the dialog and nothing is reported.
     */
    private Listener listener;
    
    /**
     * Any argument may be null: a null title or message leaves that part empty, and a null button
     * label means that button is never added in onCreateDialog.
     */
    public static AlertDialogFragment create(String title, String message, String btnYes, String btnNo) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE_BUTTON, btnYes);
        args.putString(ARG_NEGATIVE_BUTTON, btnNo);
        
        frag.setArguments(args);
        return frag;
    }
    
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    
    public Listener getListener() {
        return listener;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the fragment to be attached, since the builder takes the hosting activity as its
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        
        String title = this.getArguments().getString(ARG_TITLE);
        String message = this.getArguments().getString(ARG_MESSAGE);
        String positive = this.getArguments().getString(ARG_POSITIVE_BUTTON);
        String negative = this.getArguments().getString(ARG_NEGATIVE_BUTTON);
        
        builder.setTitle(title);
        builder.setMessage(message);
        // Checking each label separately allows a dialog with one button, or with none, which then
        // closes only by back or an outside touch.
        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // Passes the fragment rather than the DialogInterface, so one listener
                        // shared by several dialogs can tell them apart by identity or tag.
                        listener.onClickButton(AlertDialogFragment.this, true);
                    }
                }
            });
        }
        
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClickButton(AlertDialogFragment.this, false);
                    }
                }
            });
        }
        
        return builder.create();
    }
    
    /**
     * Callback for both buttons; yesButton is true for the positive button and false for the
     * negative one.
     */
    public static interface Listener {
        public void onClickButton(AlertDialogFragment dialog, boolean yesButton);
    }
}
