/*
 * Only IOException is swallowed; a RuntimeException thrown by close still propagates to the
 * caller.
 */
package com.telravan.New_.Bomb.it.bomberman.android.util;

import java.io.Closeable;
import java.io.IOException;

public class Close {
    /** Closes quietly; null is allowed. */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
