/*
 * Immutable value pairing the capture output URI with the front-camera flag; equality and hashing
 * both use the two fields, so equal requests hash alike.
 */
package app.filepicker;

import android.net.Uri;

import java.util.Objects;

/** Capture request: the output Uri and the front-camera flag. */
public final class CameraInput {
    public final Uri output;
    public final boolean front;

    public CameraInput(Uri output, boolean front) {
        this.output = output;
        this.front = front;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CameraInput)) {
            return false;
        }
        CameraInput input = (CameraInput) other;
        return Objects.equals(this.output, input.output) && this.front == input.front;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes with the usual factor 31; output must be non-null here.
        return (this.output.hashCode() * 31) + Boolean.hashCode(this.front);
    }

    @Override
    public final String toString() {
        return "Input(output=" + this.output + ", front=" + this.front + ")";
    }
}
