// Stand-in for the Gaode search SDK's geocoder: answers a reverse query from the point it is given, with no network.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    /**
     * Coordinate system of a query point: the map's own (GCJ-02).
     */
    public static final String AMAP = "amap";
    static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode);

        void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);
    }

    private OnGeocodeSearchListener mListener = null;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /**
     * No address service is reached, so the regions are unknown (empty) and the one place found is
     * the point itself, titled by its coordinates. The answer goes, on the main thread after this
     * returns, to the listener set by then.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        List<PoiItem> pois = new ArrayList<>();
        String title = String.format(Locale.US, "%.6f,%.6f", query.getPoint().getLatitude(), query.getPoint().getLongitude());
        pois.add(new PoiItem(query.getPoint(), title, "", "", ""));
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress("", "", "", pois));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onRegeocodeSearched(result, CODE_SUCCESS);
            }
        });
    }
}
