/*
 * Stand-in for Google Play services' maps library, which draws its map through Google Play
 * services, a host program that is not on this machine. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps what the app puts on the map: its markers, camera and info window adapter. */
public class GoogleMap {
    public final List<Marker> markers = new ArrayList<>();
    public CameraUpdate camera;
    public InfoWindowAdapter infoWindowAdapter;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle(), options.getSnippet());
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }
}
