/*
 * Builds Bing pushpins and computes a geographic centre for a group of points. Both public
 * createPushpin overloads go through the coordinate getPushpinCreator, which uses the title as
 * both the pin title and the infobox title. The centre methods turn each latitude/longitude into a
 * unit vector, average the vectors and convert the mean back to degrees. This lets points on
 * either side of the 180° meridian average correctly. No state is kept between calls.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing;

import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.microsoft.maps.Geopoint;
import com.snail.bingandroid.serialization.entry.Color;
import com.snail.bingandroid.serialization.entry.Location;
import com.snail.bingandroid.serialization.entry.Pushpin;
import com.snail.bingandroid.util.PushpinCreator;

import java.util.List;
import java.util.Random;

public class BingJsOpt {

    public Pushpin createPushpin(Geopoint location, String title) {
        return getPushpinCreator(location.getPosition().getLatitude(), location.getPosition().getLongitude(), title).create();
    }

    public Pushpin createPushpin(double latitude, double longitude, String title) {
        return getPushpinCreator(latitude, longitude, title).create();
    }


    private PushpinCreator getPushpinCreator(double latitude, double longitude, String title) {
        // Each pin's id is a random integer string from a new Random.
        PushpinCreator pushpinCreator = new PushpinCreator(String.valueOf(new Random().nextInt()));
        pushpinCreator.setLocation(latitude, longitude);
        pushpinCreator.setPushingColor(Color.Colors.BLUE);
        pushpinCreator.setInfobox(title, "Infobox");
        pushpinCreator.setPushpinDraggableMode(true);
        pushpinCreator.setIcon("https://www.bingmapsportal.com/Content/images/poi_custom.png");
        pushpinCreator.setTitle(title);
        return pushpinCreator;
    }

    /**
     * Unlike the coordinate overload, this one sets the infobox title to "Test" rather than to the
     * pin title.
     */
    private PushpinCreator getPushpinCreator(Location location, String title) {
        PushpinCreator pushpinCreator = new PushpinCreator(String.valueOf(new Random().nextInt()));
        pushpinCreator.setLocation(location.getLatitude(), location.getLongitude());
        pushpinCreator.setPushingColor(Color.Colors.BLUE);
        pushpinCreator.setInfobox("Test", "Infobox");
        pushpinCreator.setPushpinDraggableMode(true);
        pushpinCreator.setIcon("https://www.bingmapsportal.com/Content/images/poi_custom.png");
        pushpinCreator.setTitle(title);
        return pushpinCreator;
    }

    /**
     * Same spherical mean as getUserCenterLocation, but for library Location objects, whose
     * coordinates are already numbers.
     */
    private Location getLocations(List<Location> locations) {
        int totalPoints = locations.size();//所有点的总数
        double X = 0.0;
        double Y = 0.0;
        double Z = 0.0;
        for (int i = 0; i < totalPoints; i++) {
            Location currentLocation = locations.get(i);
            // Degrees to radians, as Math.cos and Math.sin expect.
            double lat = currentLocation.getLatitude() * Math.PI / 180;
            double lon = currentLocation.getLongitude() * Math.PI / 180;
            // Converts the point to a unit vector on the sphere: x and y lie in the equatorial
            // plane, and z points toward the north pole.
            double x = Math.cos(lat) * Math.cos(lon);
            double y = Math.cos(lat) * Math.sin(lon);
            double z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }
        // With no points this divides 0 by 0, and every coordinate comes out NaN.
        X = X / totalPoints;
        Y = Y / totalPoints;
        Z = Z / totalPoints;
        // Example: for (0, 170) and (0, -170), X is about -0.985 and Y is 0, so lng is 180°. A
        // plain average of the longitudes would give 0°.
        double lng = Math.atan2(Y, X);
        double hyp = Math.sqrt(X * X + Y * Y);
        // Latitude is the angle of the mean vector above the equatorial plane, taken from Z and
        // its horizontal length.
        double lat = Math.atan2(Z, hyp);
        double incomeLan = lat * 180 / Math.PI;
        double incomeLon = lng * 180 / Math.PI;
        return new Location(incomeLan, incomeLon);
    }

    public Geopoint getUserCenterLocation(List<GetLatestCoordsResult.DataBean> nowMemberList) {
        int totalPoints = nowMemberList.size();//所有点的总数
        double X = 0.0;
        double Y = 0.0;
        double Z = 0.0;
        for (int i = 0; i < totalPoints; i++) {
            GetLatestCoordsResult.DataBean currentLocation = nowMemberList.get(i);
            // Coordinates come as strings. A non-numeric value throws NumberFormatException and a
            // null one throws NullPointerException, so callers pass only values that have already
            // parsed.
            double sLatitude = Double.parseDouble(currentLocation.getLatitude());// 纬度
            double sLongitude = Double.parseDouble(currentLocation.getLongitude());  //经度
            double lat = sLatitude * Math.PI / 180;
            double lon = sLongitude * Math.PI / 180;
            double x = Math.cos(lat) * Math.cos(lon);
            double y = Math.cos(lat) * Math.sin(lon);
            double z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }
        X = X / totalPoints;
        Y = Y / totalPoints;
        Z = Z / totalPoints;
        // Same conversion as getLocations: longitude from X and Y, latitude from Z against the
        // horizontal length, then radians back to degrees.
        double lng = Math.atan2(Y, X);
        double hyp = Math.sqrt(X * X + Y * Y);
        double lat = Math.atan2(Z, hyp);
        double incomeLan = lat * 180 / Math.PI;
        double incomeLon = lng * 180 / Math.PI;
        return new Geopoint(incomeLan, incomeLon);
    }

    public void getCenterLocation(List<GetLatestCoordsResult.DataBean> nowMemberList) {
    }
}
