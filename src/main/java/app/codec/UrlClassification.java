/*
 * What UrlPolicy.classify makes of a URL: Allowed, RewriteLink, DownloadLink, ExternalLink, the system
 * links or BlockedNavigation.
 */
package app.codec;

public abstract class UrlClassification {
}
