// Stand-in for the Bing Maps SDK's projections.
package com.microsoft.maps;

public enum MapProjection {
    WEB_MERCATOR
}
