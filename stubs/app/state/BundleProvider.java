/*
 * Stand-in for androidx.savedstate's SavedStateRegistry.SavedStateProvider: a() gives the bundle to save.
 */
package app.state;

import android.os.Bundle;

public interface BundleProvider {
    Bundle a();
}
