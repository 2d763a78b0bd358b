/*
 * Failed outcome of PayloadParser.parseDownload, holding one ErrorCode. Two results are equal when
 * they carry the same code, and the hash and string forms depend on that code alone.
 */
package app.filepicker;

import app.codec.BaseResult;

/** Parsing failed; [error] is the page-facing error code. */
public final class ErrorResult extends BaseResult {
    public final ErrorCode error;

    public ErrorResult(ErrorCode error) {
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorResult)) {
            return false;
        }
        return this.error == ((ErrorResult) other).error;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Bad(error=" + this.error + ")";
    }
}
