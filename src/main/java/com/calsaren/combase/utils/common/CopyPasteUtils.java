/*
 * Copies text to the system clipboard as plain text, and does nothing when no clipboard service is
 * returned.
 */
package com.calsaren.combase.utils.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard helper.
 */
public class CopyPasteUtils {

    /**
     * Puts the text on the system clipboard.
     */
    public static void copyUrl(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Each call replaces the current primary clip, and the clip's label is always the
            // same.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
