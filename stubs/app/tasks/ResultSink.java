// Stand-in for Play services' TaskCompletionSource: completes with a result or an exception.
package app.tasks;

public class ResultSink {
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
