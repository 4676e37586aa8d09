/*
 * Turns a configuration file into one DomainSereverBean.DataBean per environment in a single
 * pull-parse pass. The pass tracks the current entry's values and the current field name.
 * parseAppCoinfig wraps that pass in an Observable, and toBean maps each entry's values onto the
 * bean in FIELDS order.
 */
package com.nordadex.ptt.utils;

import android.util.Xml;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.update_server_config.DomainSereverBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads the app's server configuration file. Each element under the root is one environment; its
 * values are given as attributes or as child elements named like the DomainSereverBean.DataBean
 * fields, e.g.
 * {@code <config><server environment="test" dispatchServer="http://..."/></config>}.
 */
public class XMLParse {
    /**
     * The order must match the parameters of setConfig, which toBean fills by position.
     */
    private static final String[] FIELDS = {"environment", "des", "fastdfsServer", "fastdfsUploadServer",
            "videoDomainServer", "dispatchServer", "pocDomainServer", "getGroupServer", "type",
            "accountStartsWith", "getVideoServerListUrl", "updateVersionAddress"};

    public static XMLParse build() {
        return new XMLParse();
    }

    /**
     * Parses on an io thread and delivers on the main thread; a file that cannot be read or parsed
     * gives an empty list.
     */
    public Observable<List<DomainSereverBean.DataBean>> parseAppCoinfig(final String filePath) {
        // fromCallable runs the read again for each subscriber. Any Exception while reading or
        // parsing, including a missing file, is logged and reaches the subscriber as an empty list
        // rather than an error.
        return Observable.fromCallable(() -> {
            try (InputStream in = new FileInputStream(filePath)) {
                return parse(in);
            } catch (Exception e) {
                LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_ERR, "XMLParse==" + filePath + ":" + e);
                return new ArrayList<DomainSereverBean.DataBean>();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    List<DomainSereverBean.DataBean> parse(InputStream in) throws Exception {
        List<DomainSereverBean.DataBean> list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        Map<String, String> values = null;
        String field = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // The root is depth 1, an entry depth 2 and a field depth 3. An entry's attributes
                // are read first, so a child field of the same name, read later, replaces the
                // attribute's value.
                if (parser.getDepth() == 2) {
                    values = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                } else if (parser.getDepth() == 3) {
                    field = parser.getName();
                }
            } else if (event == XmlPullParser.TEXT && field != null && values != null) {
                values.put(field, parser.getText().trim());
            } else if (event == XmlPullParser.END_TAG) {
                if (parser.getDepth() == 3) {
                    // Clearing the field here keeps the whitespace between field elements from
                    // being stored.
                    field = null;
                } else if (parser.getDepth() == 2 && values != null) {
                    // For example, <server environment="test"><dispatchServer> x
                    // </dispatchServer></server> yields a bean with environment "test",
                    // dispatchServer "x" after trimming, and null for every other field.
                    list.add(toBean(values));
                    values = null;
                }
            }
        }
        return list;
    }

    private DomainSereverBean.DataBean toBean(Map<String, String> v) {
        DomainSereverBean.DataBean bean = new DomainSereverBean.DataBean();
        String[] f = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            // A field the entry does not give stays null.
            f[i] = v.get(FIELDS[i]);
        }
        bean.setConfig(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11]);
        return bean;
    }
}
