package app.filepicker;

import java.util.List;
import java.util.Objects;

public final class MimeTypeSpec {

    public final List mimeTypes;

    public MimeTypeSpec(List mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public final boolean acceptsAll() {
        List mimeTypes = this.mimeTypes;
        if (!mimeTypes.isEmpty()) {
            if (!mimeTypes.contains("*/*")) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, ["image/png", "application/pdf"] gives true here and false from allImages.
     * Accepting everything makes this true.
     */
    public final boolean anyImage() {
        if (acceptsAll()) {
            return true;
        }
        List mimeTypes = this.mimeTypes;
        if (mimeTypes.isEmpty()) {
            return false;
        }
        for (Object mimeType : mimeTypes) {
            if (((String) mimeType).startsWith("image/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Has the opposite default to anyImage: when everything is accepted it returns false, since
     * any file type may then be picked.
     */
    public final boolean allImages() {
        if (acceptsAll()) {
            return false;
        }
        List mimeTypes = this.mimeTypes;
        if (mimeTypes.isEmpty()) {
            return true;
        }
        for (Object mimeType : mimeTypes) {
            if (!((String) mimeType).startsWith("image/")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equality and the hash code depend only on the list contents.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MimeTypeSpec)) return false;
        MimeTypeSpec that = (MimeTypeSpec) other;
        if (!Objects.equals(this.mimeTypes, that.mimeTypes)) return false;
        return true;
    }

    public int hashCode() {
        return this.mimeTypes.hashCode();
    }

    public String toString() {
        return "Spec(mimeTypes=" + this.mimeTypes + ")";
    }
}
