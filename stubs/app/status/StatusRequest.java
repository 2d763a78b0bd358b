// Stand-in for the request type StatusCodeProvider receives.
package app.status;

public class StatusRequest {
}
