// Stand-in for the Bing Maps SDK's geographic path: the positions of a line, in order.
package com.microsoft.maps;

import java.util.ArrayList;
import java.util.List;

public class Geopath {
    private final List<Geoposition> mPositions;

    public Geopath(List<Geoposition> positions) {
        ErrorHandling.validateArgumentNotNull(positions);
        mPositions = new ArrayList<>(positions);
    }
}
