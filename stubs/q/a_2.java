/*
 * Stand-in for androidx.core's ActivityCompat.OnRequestPermissionsResultCallback.
 */
package q;

public interface a_2 {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
