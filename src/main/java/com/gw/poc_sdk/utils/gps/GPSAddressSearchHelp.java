/*
 * Singleton that turns coordinates into a readable address in two ways. The first is a blocking
 * lookup through Android's Geocoder that concatenates address parts into one shared StringBuffer,
 * which is why that method is synchronized. The second is an asynchronous OkHttp request to the
 * OpenStreetMap Nominatim reverse endpoint, in English or Simplified Chinese depending on the
 * device locale. Its display name is reordered and passed to a listener with code 200, or -1 and
 * an empty string on network or parse failure.
 */
package com.gw.poc_sdk.utils.gps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.utils.pojo.GPSAddressSearchOpenStreeMapPojo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import thc.utils.threadlib.ThreadUtils;

public class GPSAddressSearchHelp {
    private static final String TAG = "GPSAddressSearchHelp";
    private static GPSAddressSearchHelp gpsAddressSearchHelp;

    /**
     * Lazily creates the single instance, checking again inside the class lock so concurrent first
     * calls create only one.
     */
    public static GPSAddressSearchHelp getInstall() {
        if (gpsAddressSearchHelp == null) {
            synchronized (GPSAddressSearchHelp.class) {
                if (gpsAddressSearchHelp == null) {
                    gpsAddressSearchHelp = new GPSAddressSearchHelp();
                }
            }
        }
        return gpsAddressSearchHelp;
    }

    Geocoder geocoder;//通过坐标获得地址

    private GPSAddressSearchHelp() {
    }


    private void log(String msg) {
        Log.v(TAG, msg);
    }

    /**
     * Output buffer reused by every getAddressByGeocoder call, which clears it first so results do
     * not accumulate.
     */
    StringBuffer stringBuffer = new StringBuffer();

    /**
     * 耗时
     * 逆地理编码
     */
    public synchronized String getAddressByGeocoder(Context context, double latitude, double longitude) {
        stringBuffer.delete(0, stringBuffer.length());
        geocoder = new Geocoder(context);
        List<Address> addresses = null;
        try {
            // Asks for at most one result; a null or empty list and an I/O failure both yield an
            // empty string.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        Address address = addresses.get(0);
        // Parts are joined from largest to smallest with no separators (country, province, city,
        // district, street, then the house number plus the 号 suffix); null parts are skipped.
        appendPart(address.getCountryName(), "");
        appendPart(address.getAdminArea(), "");
        appendPart(address.getLocality(), "");
        appendPart(address.getSubLocality(), "");
        appendPart(address.getThoroughfare(), "");
        appendPart(address.getSubThoroughfare(), "号");
        return stringBuffer.toString();
    }

    private void appendPart(String part, String suffix) {
        if (part != null) {
            stringBuffer.append(part).append(suffix);
        }
    }

    /**
     * Runs a GET for the URL through ThreadUtils.run and logs the concatenated body lines when the
     * response is 200; any exception is ignored.
     */
    private void test(String url) {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url1 = new URL(url);

                    HttpURLConnection con = (HttpURLConnection) url1.openConnection();
                    con.setConnectTimeout(15000);
                    con.setReadTimeout(15000);
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestMethod("GET");
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = con.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(is));
                        String line = null;
                        StringBuilder builder = new StringBuilder();
                        while ((line = in.readLine()) != null) {
                            builder.append(line);
                        }
                        in.close();
                        con.disconnect();
                        log("" + builder.toString());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 不用耗时
     *
     * @param latitude
     * @param longitude
     */
    public void getAddressByHttp(double latitude, double longitude, OnGPSSearchListener onGoogleGeocodeSearchListener) {
        String url;
        // English is chosen when either language code contains the other, e.g. "en" for an English
        // locale; every other locale gets zh-hans.
        if (Locale.getDefault().getLanguage().contains(Locale.ENGLISH.getLanguage())
                || Locale.ENGLISH.getLanguage().contains(Locale.getDefault().getLanguage())) {
            //是英文/ 或者英文版系统
            url = "https://nominatim.openstreetmap.org/reverse?format=json&accept-language=%s&lat=%s&lon=%s&zoom=18&addressdetails=1";
            url = String.format(url, "en", latitude, longitude);
        } else {
            url = "https://nominatim.openstreetmap.org/reverse?format=json&accept-language=%s&lat=%s&lon=%s&zoom=18&addressdetails=1";
            url = String.format(url, "zh-hans", latitude, longitude);
        }
        log("==getUrl:" + url);
        // The URL is built and logged even without a listener, but then no request is sent.
        if (onGoogleGeocodeSearchListener == null) {
            return;
        }
        getAddressByHttpOpenStreetMap(url, onGoogleGeocodeSearchListener);
    }

    public void getAddressByHttpOpenStreetMap(String url, OnGPSSearchListener onGoogleGeocodeSearchListener) {
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .connTimeOut(6000)
                .readTimeOut(6000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network errors report code -1 with an empty address.
                        onGoogleGeocodeSearchListener.onGPSSearchResult(-1, "");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        log("getAddressByHttpOpenStreetMap==onResponse:"+s);
                        try {
                            GPSAddressSearchOpenStreeMapPojo gpsAddressSearchOpenStreeMapPojo = JSONObject.parseObject(s, GPSAddressSearchOpenStreeMapPojo.class);
                            String display_name = gpsAddressSearchOpenStreeMapPojo.getDisplay_name();
                            String postcode = gpsAddressSearchOpenStreeMapPojo.getAddress().getPostcode();
                            StringBuilder result = new StringBuilder();
                            // A name with no comma after its first character leaves the result
                            // empty, yet code 200 is still reported.
                            if (display_name.indexOf(",") > 0) {
                                String[] strings = display_name.split(",");
                                // Arrays.asList is a view over the array, so reversing it reverses
                                // strings itself, putting the last comma-separated part first.
                                Collections.reverse(Arrays.asList(strings));//反转
                                String temp;
                                // Starts at 1, dropping the first reversed entry; trimmed parts
                                // equal to the postcode are skipped and the rest are joined
                                // without separators, e.g. "12, Main St, Town, 10001, Country"
                                // with postcode 10001 gives "TownMain St12".
                                for (int x = 1; x < strings.length; x++) {
                                    temp = strings[x].trim();
                                    if (!temp.equals(postcode)) {
                                        result.append(temp);
                                    }
                                }
                            }
                            onGoogleGeocodeSearchListener.onGPSSearchResult(200, result.toString());
                        } catch (Exception e) {
                            // Malformed JSON or missing fields report -1 with an empty address,
                            // the same as a network error.
                            onGoogleGeocodeSearchListener.onGPSSearchResult(-1, "");
                        }
                    }
                });
    }

    /**
     * Receives 200 and the address on success, or -1 and an empty string on failure.
     */
    public interface OnGPSSearchListener {
        void onGPSSearchResult(int code, String address);
    }

    /**
     * Holder for address parts, each defaulting to an empty string rather than null.
     */
    public static class SearchAddressBean {
        public String country = "";
        public String province = "";
        public String city = "";
        public String area = "";
        public String street = "";
        public String streetNumber = "";
    }
}
