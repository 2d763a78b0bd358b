// Stand-in for Firebase's transport event (only cast to before encoding).
package app.events;

public class EventPayload {
}
