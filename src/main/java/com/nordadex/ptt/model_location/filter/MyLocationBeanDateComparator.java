/*
 * Orders location fixes by getLocationTime, oldest first, and puts null fixes after all others.
 */
package com.nordadex.ptt.model_location.filter;

import com.nordadex.ptt.model_location.entity.LocationBasePojo;

import java.util.Comparator;
import java.util.Date;

public class MyLocationBeanDateComparator implements Comparator<LocationBasePojo> {
    final boolean SORT_ORDER_DESCENDING;

    public MyLocationBeanDateComparator() {
        this.SORT_ORDER_DESCENDING = false;
    }

    @Override
    public int compare(LocationBasePojo o1, LocationBasePojo o2) {
        if (o1 == null) {
            return o2 == null ? 0 : 1;
        } else if (o2 == null) {
            return -1;
        } else {
            // Scaling by 1000 inside Date keeps the order of the raw times unless the product
            // overflows a long.
            Date b1 = new Date(Long.valueOf(o1.getLocationTime()).longValue()*1000);
            Date b2 = new Date(Long.valueOf(o2.getLocationTime()).longValue()*1000);
            return b1.compareTo(b2);
        }
    }
}
