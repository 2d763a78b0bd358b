/*
 * Three decision outcomes, declared in ordinal order DENY, GRANT, ASK.
 */
package app.navigation;

public enum PermissionDecision {
    DENY,
    GRANT,
    ASK
}
