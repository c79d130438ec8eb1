/*
 * Builds a message dialog with an optional download button and an optional second button, with the
 * strings passed through the arguments bundle. create stores them and onCreateDialog reads them
 * back, and clicks go to the Listener as true for download and false for the other button.
 */
package com.telravan.New_.Bomb.it.bomberman.android.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class InformationDialogFragment extends DialogFragment {
    public static final String ARG_MESSAGE = "com.telravan.New_.Bomb.it.bomberman.android.app.ARG_MESSAGE";
    public static final String ARG_DOWNLOAD_BUTTON = "com.telravan.New_.Bomb.it.bomberman.android.app.ARG_DOWNLOAD_BUTTON";
    public static final String ARG_MORE_BUTTON = "com.telravan.New_.Bomb.it.bomberman.android.app.ARG_NEGATIVE_BUTTON";

    /**
     * Held only by this instance; with no listener set, a button click just closes the dialog.
     */
    private Listener listener;
    
    /**
     * A null btnDownload or btnMore leaves out that button; the message may also be null.
     */
    public static InformationDialogFragment create(String message, String btnDownload, String btnMore) {
        InformationDialogFragment frag = new InformationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_DOWNLOAD_BUTTON, btnDownload);
        args.putString(ARG_MORE_BUTTON, btnMore);
        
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
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        
        String message = this.getArguments().getString(ARG_MESSAGE);
        String download = this.getArguments().getString(ARG_DOWNLOAD_BUTTON);
        String more = this.getArguments().getString(ARG_MORE_BUTTON);
        
        // No title is set, so only the message and buttons appear.
        builder.setMessage(message);
        if (download != null) {
            // The download label goes on the positive button and the other label on the negative
            // button, which fixes their order on screen.
            builder.setPositiveButton(download, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // Passes the fragment itself so the caller can dismiss it or tell it apart
                        // from other dialogs.
                        listener.onClickButton(InformationDialogFragment.this, true);
                    }
                }
            });
        }
        
        if (more != null) {
            builder.setNegativeButton(more, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClickButton(InformationDialogFragment.this, false);
                    }
                }
            });
        }
        
        return builder.create();
    }
    
    public static interface Listener {
        /**
         * downloadButton is true for the positive (download) button and false for the negative
         * one.
         */
        public void onClickButton(InformationDialogFragment dialog, boolean downloadButton);
    }
}
