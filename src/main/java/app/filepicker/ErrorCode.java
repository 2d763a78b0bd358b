/*
 * Each constant carries the lower-case string that PayloadParser.errorJson puts under "error".
 */
package app.filepicker;

/** The short error codes reported to the page. */
public enum ErrorCode {
    INVALID("invalid"),
    TYPE("type"),
    TOO_LARGE("too-large"),
    BUSY("busy"),
    FAILED("failed");

    public final String code;

    ErrorCode(String code) {
        this.code = code;
    }
}
