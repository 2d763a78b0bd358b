// Stand-in for Play services' parcel helper class (its marker constant is read before a parcel read).
package app.messaging;

public final class ParcelSupport {
    public static final int marker = 0;
}
