/*
 * A plugin of the shell: it names itself, declares the bridge message types it handles and the features
 * it reports to the page, and hooks into the application, the activity and page navigation. Every hook
 * but getName has a no-op default, so a plugin overrides only what it uses.
 */
package app.scan2;

import android.content.Intent;

import com.syladex.safety.MainActivity;
import com.syladex.safety.ShellApplication;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import webbridge.BridgeMessage;

public interface PageListener {

    String getName();

    // Bridge message types routed to this plugin.
    default Set<String> types() {
        return Collections.emptySet();
    }

    // Feature names added to the hello reply.
    default List<String> helloFeatures() {
        return Collections.emptyList();
    }

    // Which pages may send the given type.
    default ScanMode scopeFor(String type) {
        return ScanMode.ANY;
    }

    default void onMessage(BridgeMessage message, OneShotSender sender) throws JSONException {
    }

    default void onAppCreate(ShellApplication app) {
    }

    default void onActivityCreated(MainActivity activity) {
    }

    default void onActivityDestroyed(MainActivity activity) {
    }

    default void onPageStarted(String url) {
    }

    default void onPageFinished(String url) {
    }

    // An alternate destination offered on the error screen, or null.
    default RedirectTarget errorAction(PageErrorEvent event) {
        return null;
    }

    // A start URL that replaces the default one, or null.
    default String startUrlOverride() {
        return null;
    }

    // A URL to open for the given intent, or null.
    default String onIntent(Intent intent) {
        return null;
    }

    // True when the plugin consumed a back press.
    default boolean onBack() {
        return false;
    }
}
