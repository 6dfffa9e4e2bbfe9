/*
 * Stand-in for Google Play services' maps library, which draws its map through Google Play
 * services, a host program that is not on this machine. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
