/*
 * Where UrlPolicy.resolveRedirect sends a download's redirect: FollowLink, LoginLink, PageLink,
 * OutsideLink or NoLink.
 */
package app.codec;

public abstract class UrlResolution {
}
