// Stand-in for the Gaode search SDK's route search: answers with the straight line between the two points, with no network.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    static final int CODE_SUCCESS = 1000;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        LatLonPoint getFrom() {
            return mFrom;
        }

        LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;
        private final List<LatLonPoint> mPassedByPoints;

        /**
         * The mode, the polygons and the road to avoid are dropped here, while Gaode's route
         * service uses them to pick the route.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
            mPassedByPoints = passedByPoints;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo mFromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            mFromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo mFromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            mFromAndTo = fromAndTo;
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener = null;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    /**
     * No road data is at hand, so the one path found runs from the start through the points to
     * pass, in order, to the end. The answer comes on the main thread after this returns.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // Gaode's service answers over the network with road paths and gives a failure code when a
        // query fails. This stub always reports code 1000, success.
        FromAndTo fromAndTo = query.mFromAndTo;
        List<LatLonPoint> line = new ArrayList<>();
        line.add(fromAndTo.getFrom());
        if (query.mPassedByPoints != null) {
            line.addAll(query.mPassedByPoints);
        }
        line.add(fromAndTo.getTo());
        DriveRouteResult result = new DriveRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(),
                Collections.singletonList(new DrivePath(line)));
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onDriveRouteSearched(result, CODE_SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo fromAndTo = query.mFromAndTo;
        WalkRouteResult result = new WalkRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(),
                Collections.singletonList(new WalkPath(straightLine(fromAndTo))));
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onWalkRouteSearched(result, CODE_SUCCESS);
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        FromAndTo fromAndTo = query.mFromAndTo;
        // The ride result here holds only the two ends and no path, where the SDK's ride result
        // carries paths.
        RideRouteResult result = new RideRouteResult(fromAndTo.getFrom(), fromAndTo.getTo());
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onRideRouteSearched(result, CODE_SUCCESS);
            }
        });
    }

    private static List<LatLonPoint> straightLine(FromAndTo fromAndTo) {
        List<LatLonPoint> line = new ArrayList<>();
        line.add(fromAndTo.getFrom());
        line.add(fromAndTo.getTo());
        return line;
    }
}
