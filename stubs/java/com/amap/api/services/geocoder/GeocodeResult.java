// Stand-in for the Gaode search SDK's address-to-point result; the stand-in answers no such query.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
