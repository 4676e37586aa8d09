/*
 * Declares the filtering operations a location filter offers, plus a callback interface through
 * which the filter hands back a list of location fixes.
 */
package com.nordadex.ptt.model_location.filter;

import com.nordadex.ptt.model_location.entity.LocationBasePojo;

import java.util.List;

public interface LocationContracts {

    interface LocationFilterPresenter {

        /**
         * Returns null while startup fixes are still being buffered, and returns the averaged fix
         * once enough have arrived or isForce is set.
         */
        LocationBasePojo initLocationFilter(LocationBasePojo locationBasePojo, boolean isForce);

        LocationBasePojo initLocationFilter(LocationBasePojo locationBasePojo, int needSize, boolean isForce);

        LocationBasePojo getCenterPoint(List<LocationBasePojo> list);

        boolean filterLocationDistance(LocationBasePojo lb, LocationBasePojo oldLb);

        boolean filterLocationIsMove(LocationBasePojo lb, LocationBasePojo oldLb);

        boolean filterLocationAcceleration(LocationBasePojo lb, LocationBasePojo oldLb);

        boolean filterLocationDirection(LocationBasePojo lb, LocationBasePojo oldLb);

        void addLocationByEffective(LocationBasePojo lb);

        void stopLocation();

        double calculateDistanceByType(LocationBasePojo loc1, LocationBasePojo loc2);

        double calculateDirectionByType(LocationBasePojo loc1, LocationBasePojo loc2);

        void setLocationExceptionEffectiveFilterCllback(LocationExceptionEffectiveFilterCllback locationExceptionEffectiveFilterCllback);
    }


    /**
     * The implementation passes its own working list and clears it right after this call returns,
     * so a callback that keeps the fixes must copy them.
     */
    interface LocationExceptionEffectiveFilterCllback {
        void filterCllback(List<LocationBasePojo> list);
    }
}
