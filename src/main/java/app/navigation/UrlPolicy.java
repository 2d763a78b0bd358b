/*
 * Sorts URLs into navigation outcomes against a fixed list of allowed origins. classify is the
 * core: by scheme it returns typed links for non-web schemes, allows or blocks a few special
 * forms, and for http and https checks the origins to produce an allowed page, a rewrite onto an
 * origin, a download, a blocked APK or payment page, or an external link. toAllowedUrl,
 * getDownloadUrl and resolveRedirect build on classify and findOrigin and follow at most one
 * rewrite before classifying again. The origin list is set in the constructor and the field is
 * never reassigned.
 */
package app.navigation;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import app.codec.PortDefaults;
import app.codec.UrlClassification;
import app.codec.UrlResolution;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public final class UrlPolicy {
    /**
     * Distinct origins in first-given order; lookups scan from the front, so when two origins
     * match the same URL the earlier one wins.
     */
    public final List<Origin> origins;
    public final LinkedHashSet<String> originUrls;

    /**
     * Lowercased last path segments that mark a download, e.g. "/orders/7/Receipt" ends in
     * "receipt".
     */
    public static final Set downloadKeywords = SetsKt.setOf(new String[]{"pdf", "receipt", "statement", "certificate", "labels", "sign-poster", "poster", "download", "file", "document", "license"});

    public static final Set downloadExtensions = SetsKt.setOf(new String[]{});

    /**
     * Export query values, compared after lowercasing, that turn an in-origin URL into a download,
     * e.g. "export=CSV".
     */
    public static final Set exportExtensions = SetsKt.setOf(new String[]{"pdf", "csv", "zip", ""});

    /**
     * Hosts blocked with PAYMENT when they match no origin, checked after stripping trailing dots,
     * instead of being opened as external links.
     */
    public static final Set paymentHosts = SetsKt.setOf(new String[]{"checkout.stripe.com", "billing.stripe.com", "buy.stripe.com", "invoice.stripe.com", "pay.stripe.com"});

    public UrlPolicy(List<Origin> origins) {
        Iterator iterator;
        // Duplicates collapse through Origin.equals, that is by base URL, keeping first-seen
        // order; an empty input throws "no origins".
        List iterable = CollectionsKt.toList(new LinkedHashSet(origins));
        if (!(!iterable.isEmpty())) {
            throw new IllegalArgumentException("no origins");
        }
        this.origins = iterable;
        LinkedHashSet baseUrls = new LinkedHashSet();
        iterator = this.origins.iterator();
        while (iterator.hasNext()) {
            baseUrls.add(((Origin) iterator.next()).baseUrl);
        }
        this.originUrls = baseUrls;
    }

    public final String toAllowedUrl(String url) {
        UrlClassification classify = classify(url);
        Allowed allowed = Allowed.INSTANCE;
        if (classify.equals(allowed)) {
            // Allowed alone is not enough here: the URL must also match an origin exactly, because
            // classify allows some URLs, such as about:blank, without any origin check.
            if (url == null || !hasOrigin(url)) {
                return null;
            }
            return url;
        }
        // A rewrite is followed once and returned only if the rewritten URL is itself Allowed; any
        // other result, including a download, gives null.
        if (classify instanceof RewriteLink) {
            String rewritten = ((RewriteLink) classify).url;
            if (classify(rewritten).equals(allowed)) {
                return rewritten;
            }
        }
        return null;
    }

    public final UrlClassification classify(String url) {
        BlockReason blockReason = BlockReason.MALFORMED;
        // Null, blank or scheme-less input is MALFORMED; schemes not handled below are
        // UNSUPPORTED_SCHEME.
        if (url == null || StringsKt.isBlank(url)) {
            return new BlockedNavigation(blockReason);
        }
        String scheme = UrlParser.getScheme(url);
        if (scheme == null) {
            return new BlockedNavigation(blockReason);
        }
        BlockReason blockReason2 = BlockReason.UNSUPPORTED_SCHEME;
        // Each case checks equals after the hash, so a different scheme with a colliding hash
        // still ends as UNSUPPORTED_SCHEME; only http and https break out to the origin checks.
        switch (scheme.hashCode()) {
            case -1183762788:
                if (scheme.equals("intent")) {
                    // Non-web schemes come back as trimmed typed links without any origin check.
                    return new IntentSchemeLink(StringsKt.trim(url).toString());
                }
                return new BlockedNavigation(blockReason2);
            case -1081572750:
                if (scheme.equals("mailto")) {
                    return new SendToLink(StringsKt.trim(url).toString());
                }
                return new BlockedNavigation(blockReason2);
            case -1081306052:
                if (scheme.equals("market")) {
                    return new ViewLink(StringsKt.trim(url).toString());
                }
                return new BlockedNavigation(blockReason2);
            case 102225:
                if (scheme.equals("")) {
                    return new ViewLink(StringsKt.trim(url).toString());
                }
                return new BlockedNavigation(blockReason2);
            case 108243:
                if (scheme.equals("mms")) {
                    return new SendToLink(StringsKt.trim(url).toString());
                }
                return new BlockedNavigation(blockReason2);
            case 114009:
                if (scheme.equals("sms")) {
                    return new SendToLink(StringsKt.trim(url).toString());
                }
                return new BlockedNavigation(blockReason2);
            case 114715:
                if (scheme.equals("")) {
                    return new DialLink(StringsKt.trim(url).toString());
                }
                return new BlockedNavigation(blockReason2);
            case 3026845:
                if (scheme.equals("blob")) {
                    String trimmed = StringsKt.trim(url).toString();
                    String substring = trimmed.substring(5);
                    if (hasOrigin(substring)) {
                        return Allowed.INSTANCE;
                    }
                    return new BlockedNavigation(blockReason2);
                }
                return new BlockedNavigation(blockReason2);
            case 3213448:
                if (scheme.equals("http")) {
                    break;
                }
                return new BlockedNavigation(blockReason2);
            case 92611469:
                if (scheme.equals("about")) {
                    // Only about:blank, in any letter case, is allowed; other about: URLs are
                    // unsupported.
                    if (StringsKt.trim(url).toString().equalsIgnoreCase("about:blank")) {
                        return Allowed.INSTANCE;
                    }
                    return new BlockedNavigation(blockReason2);
                }
                return new BlockedNavigation(blockReason2);
            case 99617003:
                if (scheme.equals("https")) {
                    break;
                }
                return new BlockedNavigation(blockReason2);
            case 109566356:
                if (scheme.equals("smsto")) {
                    return new SendToLink(StringsKt.trim(url).toString());
                }
                return new BlockedNavigation(blockReason2);
            case 1934780818:
                if (scheme.equals("whatsapp")) {
                    return new ViewLink(StringsKt.trim(url).toString());
                }
                return new BlockedNavigation(blockReason2);
            default:
                return new BlockedNavigation(blockReason2);
        }
        // An http or https URL that fails to parse is MALFORMED rather than external.
        ParsedUrl parse = UrlParser.parse(url);
        if (parse == null) {
            return new BlockedNavigation(blockReason);
        }
        String urlScheme = parse.scheme;
        String host = parse.host;
        int port = parse.port;
        String path = parse.path;
        String query = parse.query;
        Origin origin = null;
        // First pass: exact scheme, host and effective port through Origin.matches; the first hit
        // stops the scan and skips the alias pass.
        Iterator iterator = this.origins.iterator();
        while (iterator.hasNext()) {
            Origin next = (Origin) iterator.next();
            if (next.matches(parse)) {
                origin = next;
                break;
            }
        }
        Origin aliasOrigin = null;
        if (origin == null) {
            Iterator candidates = this.origins.iterator();
            while (candidates.hasNext()) {
                Origin candidate = (Origin) candidates.next();
                String originScheme = candidate.scheme;
                int originPort = candidate.port;
                String trimmedHost = StringsKt.trimEnd(host, '.');
                if (Objects.equals(trimmedHost, candidate.host) || candidate.hostAliases.contains(trimmedHost)) {
                    if (port == -1) {
                        port = PortDefaults.defaultPort(urlScheme);
                    }
                    if (urlScheme.equals(originScheme) && port == (originPort == -1 ? PortDefaults.defaultPort(originScheme) : originPort)) {
                        aliasOrigin = candidate;
                        break;
                    }
                    // An https origin on port 443 also takes plain http on port 80.
                    if (originScheme.equals("https")) {
                        if (originPort == -1) {
                            originPort = PortDefaults.defaultPort(originScheme);
                        }
                        if (originPort == 443 && urlScheme.equals("http") && port == 80) {
                            aliasOrigin = candidate;
                            break;
                        }
                    }
                }
            }
        }
        // With no exact or alias match, listed payment hosts are blocked and every other host
        // becomes an ExternalLink of the trimmed URL.
        if (origin == null && aliasOrigin == null) {
            String substringFromLast = StringsKt.trimEnd(host, '.');
            if (paymentHosts.contains(substringFromLast)) {
                return new BlockedNavigation(BlockReason.PAYMENT);
            }
            return new ExternalLink(StringsKt.trim(url).toString());
        }
        Locale locale2 = Locale.ROOT;
        String lowerCase = path.toLowerCase(locale2);
        // Checked before the rewrite, so alias URLs to APKs are blocked too; "/App.APK" matches by
        // suffix and "/app.apk/" by the trailing-slash trim.
        if (StringsKt.endsWith(lowerCase, ".apk", false) || Objects.equals(StringsKt.trimEnd(lowerCase, '/'), "/app.apk")) {
            return new BlockedNavigation(BlockReason.APK);
        }
        if (aliasOrigin != null) {
            // Alias matches are rebuilt on the origin's base URL with path, query and fragment
            // kept; hasQuery keeps a bare "?", and a null fragment adds no "#".
            StringBuilder append = new StringBuilder();
            append.append(aliasOrigin.baseUrl);
            append.append(path);
            append.append(parse.hasQuery ? "?" + query : "");
            append.append(parse.fragment != null ? "#" + parse.fragment : "");
            return new RewriteLink(append.toString());
        }
        Locale locale = Locale.ROOT;
        String lowerCase2 = path.toLowerCase(locale);
        // Segments come from the lowercased path with outer slashes trimmed, and empty ones are
        // dropped; if none remain the page is Allowed.
        Iterable split = StringsKt.split(StringsKt.trim(lowerCase2, '/'), new char[]{}, false, 0);
        ArrayList segments = new ArrayList();
        for (Object segment : split) {
            if (((String) segment).length() > 0) {
                segments.add(segment);
            }
        }
        if (segments.isEmpty()) {
            return Allowed.INSTANCE;
        }
        String lastSegment = (String) CollectionsKt.last(segments);
        if (downloadKeywords.contains(lastSegment) || downloadExtensions.contains(StringsKt.substringAfterLast(lastSegment, '.', ""))) {
            return new DownloadLink(StringsKt.trim(url).toString());
        }
        if (segments.size() >= 2) {
            String parent = (String) segments.get(segments.size() - 2);
            // Parent rules: ".../gate/poster/42" (three segments needed), anything directly under
            // "document", and ".../file/original" are downloads.
            if (Objects.equals(parent, "poster") && segments.size() >= 3 && Objects.equals(segments.get(segments.size() - 3), "gate")
                    || Objects.equals(parent, "document")
                    || Objects.equals(parent, "file") && lastSegment.equals("original")) {
                return new DownloadLink(StringsKt.trim(url).toString());
            }
        }
        // Collect the decoded values of every "export" query parameter.
        Iterable<String> params = StringsKt.split(query, new char[]{}, false, 0);
        ArrayList exportValues = new ArrayList();
        for (String param : params) {
            String value;
            // Keys and values are percent-decoded as UTF-8 before comparing, so "ex%70ort=pdf"
            // counts; a bare "export" with no '=' yields an empty value, and empty parameters are
            // skipped.
            if (param.length() == 0) {
                value = null;
            } else {
                int indexOfChar = StringsKt.indexOf(param, '=', 0, false);
                String key;
                if (indexOfChar >= 0) {
                    key = param.substring(0, indexOfChar);
                } else {
                    key = param;
                }
                if (!UrlDecoder.decode(key, null, 4).equals("export")) {
                    value = null;
                } else {
                    String rawValue;
                    if (indexOfChar >= 0) {
                        rawValue = param.substring(indexOfChar + 1);
                    } else {
                        rawValue = "";
                    }
                    value = UrlDecoder.decode(rawValue, null, 4);
                }
            }
            if (value != null) {
                exportValues.add(value);
            }
        }
        if (exportValues.isEmpty()) {
            return Allowed.INSTANCE;
        }
        // One export value in exportExtensions, ignoring case, makes the whole URL a download,
        // e.g. "export=PDF"; otherwise it stays Allowed.
        for (Object exportValue : exportValues) {
            String lowerCase3 = ((String) exportValue).toLowerCase(Locale.ROOT);
            if (exportExtensions.contains(lowerCase3)) {
                return new DownloadLink(StringsKt.trim(url).toString());
            }
        }
        return Allowed.INSTANCE;
    }

    /**
     * Follows at most one rewrite, so an alias URL to a download path yields the rewritten origin
     * URL; anything else gives null.
     */
    public final String getDownloadUrl(String url) {
        UrlClassification classify = classify(url);
        if (classify instanceof DownloadLink) {
            return ((DownloadLink) classify).url;
        }
        if (!(classify instanceof RewriteLink)) {
            return null;
        }
        classify = classify(((RewriteLink) classify).url);
        if (classify instanceof DownloadLink) {
            return ((DownloadLink) classify).url;
        }
        return null;
    }

    public final boolean hasOrigin(String url) {
        return findOrigin(url) != null;
    }

    /**
     * Exact origin match only, without the alias and trailing-dot handling of classify, and the
     * first matching origin in list order wins; null, blank or unparseable URLs give null.
     */
    public final Origin findOrigin(String url) {
        if (url == null || StringsKt.isBlank(url)) {
            return null;
        }
        ParsedUrl parse = UrlParser.parse(url);
        if (parse == null) {
            return null;
        }
        Iterator iterator = this.origins.iterator();
        while (iterator.hasNext()) {
            Origin next = (Origin) iterator.next();
            if (next.matches(parse)) {
                return next;
            }
        }
        return null;
    }

    public final UrlResolution resolveRedirect(String from, String location) {
        String resolved;
        try {
            // java.net.URL resolves location against from, so "/next" takes from's scheme and
            // host; a malformed from or location yields NoLink.
            resolved = new URL(new URL(from), StringsKt.trim(location).toString()).toString();
        } catch (MalformedURLException unused) {
            return NoLink.INSTANCE;
        }
        String scheme = UrlParser.getScheme(resolved);
        // Schemes are compared exactly, so anything other than http or https after resolution
        // gives NoLink.
        if (!Objects.equals(scheme, "https") && !Objects.equals(scheme, "http")) {
            return NoLink.INSTANCE;
        }
        UrlClassification redirected = classify(resolved);
        // An alias target is replaced by its rewritten form before the origin lookup, so the links
        // below carry the origin's own URL.
        String target = redirected instanceof RewriteLink ? ((RewriteLink) redirected).url : null;
        if (target == null) {
            target = resolved;
        }
        Origin origin = findOrigin(target);
        // With no origin for the target, OutsideLink carries the resolved URL, not a rewritten
        // one.
        if (origin == null) {
            return new OutsideLink(resolved);
        }
        ParsedUrl parsed = UrlParser.parse(target);
        // A "/login" path, with or without trailing slashes, yields LoginLink before any download
        // check.
        if (parsed != null && Objects.equals(StringsKt.trimEnd(parsed.path, '/'), "/login")) {
            return new LoginLink(target);
        }
        if (!(classify(target) instanceof DownloadLink)) {
            return new PageLink(target);
        }
        // Downloads become FollowLink only when from resolves to the same origin (same base URL);
        // if from matches no origin, Objects.equals is false and a PageLink is returned.
        if (Objects.equals(findOrigin(from), origin)) {
            return new FollowLink(target);
        }
        return new PageLink(target);
    }
}
