// Stand-in for FirebaseOptions: the sender id and the application id.
package appcore;

public final class AppOptions {
    public final String senderId;
    public final String applicationId;

    public AppOptions(String senderId, String applicationId) {
        this.senderId = senderId;
        this.applicationId = applicationId;
    }
}
