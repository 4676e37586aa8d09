// Stand-in for the Bing Maps SDK's render modes.
package com.microsoft.maps;

public enum MapRenderMode {
    VECTOR,
    RASTER
}
