/*
 * Stand-in for androidx.webkit's JavaScriptReplyProxy: the way back to the page that posted a message.
 */
package webmessage;

public abstract class ReplyProxy {
}
