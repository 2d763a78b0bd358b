/*
 * The rules the link routing and the downloads rest on: how the policy classifies URLs (alias and port
 * rules, blocked reasons, download heuristics), where a download's redirect leads, and how a
 * Content-Disposition header names the file.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.codec.ContentDispositionParser;
import app.codec.PortDefaults;
import app.download.ParsedFile;

import java.util.List;

import org.junit.Test;

public class UrlPolicyTest {
    /**
     * One allowed origin; pages on it stay in the app and everything else is classified against
     * it.
     */
    private final UrlPolicy policy = new UrlPolicy(List.of(PortDefaults.parseOrigin("https://portal.example")));

    @Test
    public void aliasAndPortRules() {
        // An explicit default port 443 matches the origin.
        assertEquals(Allowed.INSTANCE, policy.classify("https://portal.example:443/home"));
        // http on the allowed host becomes a rewrite to https keeping path, query and fragment.
        assertEquals(new RewriteLink("https://portal.example/a?b=1#c"), policy.classify("http://portal.example/a?b=1#c"));
        // Host case and a trailing dot are ignored.
        assertEquals(new RewriteLink("https://portal.example/a"), policy.classify("https://PORTAL.example./a"));
        // A non-default port makes a different origin, so the link is external.
        assertEquals(new ExternalLink("http://portal.example:8080/a"), policy.classify("http://portal.example:8080/a"));
        // Surrounding spaces are trimmed before classifying.
        assertEquals(new ExternalLink("https://other.example/"), policy.classify(" https://other.example/ "));
        assertEquals("https://portal.example/x", policy.toAllowedUrl("http://portal.example/x"));
        // An origin given with a path is rejected with null.
        assertNull(PortDefaults.parseOrigin("https://portal.example/path"));
    }

    @Test
    public void blockedReasons() {
        // The APK check ignores case and applies to http links too, before any rewrite.
        assertEquals(new BlockedNavigation(BlockReason.APK), policy.classify("https://portal.example/files/App.APK"));
        assertEquals(new BlockedNavigation(BlockReason.APK), policy.classify("http://portal.example/app.apk"));
        // Payment hosts such as checkout.stripe.com are blocked; a blank URL is malformed and ftp
        // an unsupported scheme.
        assertEquals(new BlockedNavigation(BlockReason.PAYMENT), policy.classify("https://checkout.stripe.com/pay/1"));
        assertEquals(new BlockedNavigation(BlockReason.MALFORMED), policy.classify("  "));
        assertEquals(new BlockedNavigation(BlockReason.UNSUPPORTED_SCHEME), policy.classify("ftp://portal.example/a"));
    }

    @Test
    public void downloadHeuristics() {
        // A download is recognised by the path "/receipt" or an export parameter asking for PDF,
        // while export=html stays a page.
        assertEquals(new DownloadLink("https://portal.example/receipt"), policy.classify("https://portal.example/receipt"));
        assertEquals(new DownloadLink("https://portal.example/r?export=PDF"), policy.classify("https://portal.example/r?export=PDF"));
        // A page without an extension stays a page (the blank download extensions are gone).
        assertEquals(Allowed.INSTANCE, policy.classify("https://portal.example/dashboard"));
        assertEquals(Allowed.INSTANCE, policy.classify("https://portal.example/r?export=html"));
        // The download URL is upgraded to https like a page link.
        assertEquals("https://portal.example/receipt", policy.getDownloadUrl("http://portal.example/receipt"));
    }

    @Test
    public void redirectOutcomes() {
        String from = "https://portal.example/receipt";
        // A relative redirect on the allowed origin is followed as part of the download.
        assertEquals(new FollowLink("https://portal.example/download"), policy.resolveRedirect(from, "/download"));
        // Coming from outside the origin, a redirect into the portal becomes a page to show.
        assertEquals(new PageLink("https://portal.example/download"),
                policy.resolveRedirect("https://other.example/a", "https://portal.example/download"));
        // A redirect to the login path means the session has ended; it is upgraded to https.
        assertEquals(new LoginLink("https://portal.example/login/"), policy.resolveRedirect(from, "http://portal.example/login/"));
        // "home" resolves against "/receipt" to "/home", which is not a download, so it is shown
        // as a page.
        assertEquals(new PageLink("https://portal.example/home"), policy.resolveRedirect(from, "home"));
        // Another host is outside; a non-web scheme such as mailto gives no link at all.
        assertEquals(new OutsideLink("https://files.example/r.pdf"), policy.resolveRedirect(from, "https://files.example/r.pdf"));
        assertEquals(NoLink.INSTANCE, policy.resolveRedirect(from, "mailto:a@b.example"));
    }

    @Test
    public void contentDispositionNames() {
        // filename* wins over filename, the type is lowercased, and %C3%A9 decodes to é.
        assertEquals(new ParsedFile("attachment", "r\u00e9sum\u00e9 v2.pdf"), ContentDispositionParser.parse(
                "Attachment; filename*=UTF-8''r%C3%A9sum%C3%A9%20v2.pdf; filename=\"plain.pdf\""));
        // With no type the disposition defaults to inline; the quoted name keeps its semicolon and
        // unescapes its quotes.
        assertEquals(new ParsedFile("inline", "a;b \"q\".txt"), ContentDispositionParser.parse("filename=\"a;b \\\"q\\\".txt\""));
        // UTF-8 bytes that arrived as Latin-1 characters are read again as UTF-8.
        assertEquals("r\u00e9sum\u00e9.pdf", ContentDispositionParser.parse("attachment; filename=r\u00c3\u00a9sum\u00c3\u00a9.pdf").fileName);
        // An unknown charset drops the name but keeps the type.
        assertEquals(new ParsedFile("attachment", null), ContentDispositionParser.parse("attachment; filename*=nope''x"));
        // A blank header gives null.
        assertNull(ContentDispositionParser.parse(" "));
    }
}
