/*
 * Stand-in for the Chromium support-library boundary interface of a JavaScript reply proxy.
 */
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface {
    void postMessage(String message);
}
