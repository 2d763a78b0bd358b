// Stand-in for a Firebase callback interface that answers a status code for a request.
package app.status;

public interface StatusCodeProvider {
    Object statusCode(StatusRequest request);
}
