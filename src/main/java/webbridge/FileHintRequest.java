/*
 * The capture hint the page gives before it opens a file chooser.
 */
package webbridge;

public final class FileHintRequest extends BridgeRequest {
    public final String capture;

    public FileHintRequest(String capture) {
        this.capture = capture;
    }
}
