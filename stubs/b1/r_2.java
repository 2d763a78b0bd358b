/*
 * Stand-in for androidx.webkit's WebViewProviderAdapter: a is the boundary provider of a WebView.
 */
package b1;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class r_2 {
    public final WebViewProviderBoundaryInterface a;

    public r_2(WebViewProviderBoundaryInterface a) {
        this.a = a;
    }
}
