package com.calsaren.combase.crash;

import android.os.IBinder;

/**
 * Callers of getActivityToken must cope with a null token.
 */
public class ClientTransaction {
    /** Stub; always returns null. */
    public IBinder getActivityToken() {
        return null;
    }
}
