/*
 * Stand-in for androidx.lifecycle's SavedStateViewModelFactory, built by ComponentActivity's
 * default-factory producer (androidx.activity.f_2 kind 2), which nothing asks for.
 */
package androidx.lifecycle;

import android.app.Application;
import android.os.Bundle;

public final class m0_2 {
    public m0_2(Application application, LifecycleOwner owner, Bundle defaultArgs) {
    }
}
