/*
 * Stand-in for androidx.fragment's FragmentLayoutInflaterFactory: it builds views only for fragment
 * tags (<fragment>, FragmentContainerView), which the app's layouts do not use, so it always leaves
 * the view to the platform inflater (null).
 */
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class x_2 implements LayoutInflater.Factory2 {
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
