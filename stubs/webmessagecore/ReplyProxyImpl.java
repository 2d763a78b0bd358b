/*
 * Stand-in for androidx.webkit's JavaScriptReplyProxyImpl: boundary posts a message back into the page.
 */
package webmessagecore;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import webmessage.ReplyProxy;

public final class ReplyProxyImpl extends ReplyProxy {
    public final JsReplyProxyBoundaryInterface boundary;

    public ReplyProxyImpl(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
