/*
 * Mutable holder for a single online flag, replaced on each registration.
 */
package app.onsite;

public final class OnlineFlag {
    public boolean online;

    public OnlineFlag(boolean online) {
        this.online = online;
    }
}
