/*
 * Button that ignores touches for a set time after creation or after delay() is called. While it
 * waits, a tick posted once per second on a Handler replaces the label with a seconds counter, and
 * the saved label comes back when the time is up.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class DelayedButton extends Button{
	
	private long startTime;
	private long delay;
	
	private final Handler handler = new Handler();

    private final Runnable updateTextRunnable = new Runnable() {
        public void run() {
        	 // Example with delay 5000: ticks near 1 s to 5 s show the whole elapsed seconds, and
        	 // the first tick past 5000 ms restores the label and sets delay to 0, which unblocks
        	 // touches.
        	 if (System.currentTimeMillis() - startTime > delay){
        		 setEnabled(true);
        		 setText(text);
    			 delay = 0;
        	 }else{
	        	setText(Long.toString((System.currentTimeMillis() - startTime) / 1000));
		    	handler.removeCallbacks(updateTextRunnable);
		        handler.postDelayed(updateTextRunnable, 1000);
	        }
        }
    };
	private CharSequence text;
    
	public DelayedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		delay(5000);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A non-zero delay means the wait is still running, so the event is swallowed.
		if (delay != 0){
			return false;
		}
		
		return super.onTouchEvent(event);
	}
	
	public void delay(long delay){
		// The label is captured here so the tick can restore it; calling this while the counter
		// shows would capture the counter digits.
		text = getText();
		startTime = System.currentTimeMillis();
		this.delay = delay;
		// Removing first keeps a single pending tick when delay() is called again.
		handler.removeCallbacks(updateTextRunnable);
        handler.postDelayed(updateTextRunnable, 1000);
	}
}
