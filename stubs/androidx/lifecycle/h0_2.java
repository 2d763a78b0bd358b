/*
 * Stand-in for androidx.lifecycle's SavedStateHandle: its saved-state provider (androidx.activity.i_2
 * kind 3), which nothing registers, gets an empty bundle from a(handle).
 */
package androidx.lifecycle;

import android.os.Bundle;

public final class h0_2 {
    public static Bundle a(h0_2 handle) {
        return new Bundle();
    }
}
