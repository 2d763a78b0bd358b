/*
 * Stand-in for androidx.webkit's WebMessageCompat: type 0 is a String message held in data.
 */
package webmessage;

public final class WebMessage {
    public final int type;
    public final String data;

    public WebMessage(String data) {
        this.type = 0;
        this.data = data;
    }
}
