// Stand-in for the Bing Maps SDK's geographic path: a line's positions, taken for a polyline that is not drawn.
package com.microsoft.maps;

import java.util.List;

public class Geopath {
    public Geopath(List<Geoposition> positions) {
        ErrorHandling.validateArgumentNotNull(positions);
    }
}
