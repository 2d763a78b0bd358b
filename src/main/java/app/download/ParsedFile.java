/*
 * Immutable pair of a type string and a file name, compared field by field in equals and hashed
 * from both fields, so equal instances hash alike.
 */
package app.download;

public final class ParsedFile {
    public final String type;
    public final String fileName;

    public ParsedFile(String type, String fileName) {
        this.type = type;
        this.fileName = fileName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParsedFile)) {
            return false;
        }
        ParsedFile other = (ParsedFile)o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.fileName, other.fileName);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the type hash plus the file name hash; a null fileName adds 0, so a
        // type hash of 2 with no file name gives 62.
        var result = this.type.hashCode() * 31;
        return result + (this.fileName == null ? 0 : this.fileName.hashCode());
    }

    @Override
    public final String toString() {
        return "Parsed(type=" + this.type + ", fileName=" + this.fileName + ")";
    }

}
