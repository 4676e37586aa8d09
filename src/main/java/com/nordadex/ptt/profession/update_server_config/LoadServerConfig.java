/*
 * Decides where the app's server configuration comes from, loads it and applies it to the SDK's
 * domain settings. A saved WriteDomainB, stored as JSON under its simple class name through
 * ConfigManager, picks one of three sources. With nothing saved, the device's built-in config
 * address is used. A "local:" environment uses a ServerConfig entry by key. Otherwise an HTTP URL
 * is built from the saved domain, port, attach and environment. A source string that is not an
 * http URL is first tried as an inline JSON DataBean; anything else goes through
 * UpdateServerConfig's download. setConfigBy applies the first entry, starts the video-server list
 * refresh and reports success through the single stored callback.
 */
package com.nordadex.ptt.profession.update_server_config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.pojo.HttpDomainConfigPojo;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.config.ServerConfig;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.update_server_config.DomainSereverBean.DataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import thc.utils.listener.OnCommonCallback2;

public class LoadServerConfig {
    /**
     * loadPocConfig takes the local-key branch only when localEnvironment starts with this prefix.
     * saveDomainLocal stores the value exactly as given and does not add the prefix.
     */
    public static final String LOCAL_STARTW = "local:";

    private void log(String msg) {
        LogHelpSDKOpt.logAndroid("LoadServerConfig==" + msg);
    }

    /**
     * Held from loadPocConfig until the first result arrives. sendSyncConfigCallback clears it so
     * each load reports only once, and release drops it so a late network result reaches nobody.
     */
    OnCommonCallback2<Boolean> callback;

    public void release() {
        callback = null;
    }

    /**
     * Overwrites any saved remote choice. Domain, port and attach are nulled and environment is
     * left unset, so only the local pair survives in the stored JSON.
     */
    public void saveDomainLocal(String localEnvironment, String localKey) {
        WriteDomainB writeDomainB = new WriteDomainB();
        writeDomainB.setDomain(null);
        writeDomainB.setPort(null);
        writeDomainB.setAttach(null);

        writeDomainB.setLocalEnvironment(localEnvironment);
        writeDomainB.setLocalKey(localKey);

        ConfigManager.writeConfig(WriteDomainB.class.getSimpleName(), JSONObject.toJSONString(writeDomainB));
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO,"saveDomainLocal:" + JSONObject.toJSONString(writeDomainB));
    }

    public void saveDomain(String domain, String port, String environment, String attach) {
        // "-1" and "0" count as no domain, just like an empty value. Writing an empty string makes
        // getSaveConfig return null, so the next loadPocConfig falls back to the device's built-in
        // address.
        if (TextUtils.isEmpty(domain) || "-1".equals(domain) || "0".equals(domain)) {
            //无效的domain
            ConfigManager.writeConfig(WriteDomainB.class.getSimpleName(), "");
        } else {
            WriteDomainB writeDomainB = new WriteDomainB();
            writeDomainB.setDomain(domain);

            // For port, attach and environment, "-1" after trimming means unset. Any other value
            // is stored untrimmed, so " 9000 " keeps its spaces.
            if (TextUtils.isEmpty(port) || "-1".equals(port.trim())) {
                writeDomainB.setPort(null);
            } else {
                writeDomainB.setPort(port);
            }

            if (TextUtils.isEmpty(attach) || "-1".equals(attach.trim())) {
                writeDomainB.setAttach(null);
            } else {
                writeDomainB.setAttach(attach);
            }

            if (TextUtils.isEmpty(environment) || "-1".equals(environment.trim())) {
                writeDomainB.setEnvironment(null);
            } else {
                writeDomainB.setEnvironment(environment);
            }

            ConfigManager.writeConfig(WriteDomainB.class.getSimpleName(), JSONObject.toJSONString(writeDomainB));
            LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO,"saveDomain:" + JSONObject.toJSONString(writeDomainB));
        }
    }

    private String parseUrl(WriteDomainB writeDomainB) {
        String domain = writeDomainB.domain;
        // An empty or null saved port falls back to 8001.
        String port = TextUtils.isEmpty(writeDomainB.port) ? "8001" : writeDomainB.port;
        String environment = writeDomainB.getEnvironment();

        HashMap<String, String> attachMap = parseAttach(writeDomainB.attach);

        StringBuffer urlStringBuffer = new StringBuffer();

        if (attachMap.containsKey("fullUrl")) {
            urlStringBuffer.append(attachMap.get("fullUrl"));
        } else if (attachMap.containsKey("filePath")) {
            String filePath = attachMap.get("filePath");
            //HTTP://IP:host/hhhh/xxx....xxx.xml
            urlStringBuffer.append("http://");
            urlStringBuffer.append(domain);
            urlStringBuffer.append(":");
            urlStringBuffer.append(port);
            urlStringBuffer.append("/");
            urlStringBuffer.append(filePath);
        } else if (!TextUtils.isEmpty(environment)) {
            //http://IP:8001/apkconfig/{headNameEnvironMent}.xml
            urlStringBuffer.append("http://");
            urlStringBuffer.append(domain);
            urlStringBuffer.append(":");
            urlStringBuffer.append(port);
            urlStringBuffer.append("/apkconfig/");
            urlStringBuffer.append(environment);
            urlStringBuffer.append(".xml");

        } else {
            //http://IP:8001/apkconfig/domainConfig.xml
            urlStringBuffer.append("http://");
            urlStringBuffer.append(domain);
            urlStringBuffer.append(":");
            urlStringBuffer.append(port);
            urlStringBuffer.append("/");
            urlStringBuffer.append("apkconfig/domainConfig.xml");
        }

        return urlStringBuffer.toString();
    }

    /**
     * Turns comma-separated key=value pairs into a map. A later duplicate key replaces an earlier
     * one, and an empty or null attach gives an empty map.
     */
    private HashMap<String, String> parseAttach(String attach) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(attach)) {
            return map;
        }

        //fullUrl=
        //filePath=apkconfig/234.xml
        //fullUrl=444,filePath=apkconfig/234.xml
        //fullUrl=,filePath=apkconfig/234.xml
        String[] keyArr = null;
        // Splitting happens only when a comma appears after the first character. An attach that
        // starts with a comma is kept whole, so its first key keeps the leading comma and matches
        // neither fullUrl nor filePath.
        if (attach.indexOf(",") > 0) {
            keyArr = attach.split(",");
        } else {
            keyArr = new String[]{attach};
        }

        for (String item : keyArr) {
            // The key must be at least one character long, so an item such as "=x" is dropped.
            if (item.indexOf("=") > 0) {
                String[] kv_arr = item.split("=", 2);
                // an entry such as "fullUrl=" has no value and is skipped
                if (kv_arr.length > 1) {
                    map.put(kv_arr[0].trim(), kv_arr[1].trim());
                }
            }
        }

        return map;
    }

    /**
     * Returns null when nothing, or an empty string, is stored; loadPocConfig treats that as no
     * saved choice.
     */
    public WriteDomainB getSaveConfig() {
        String jsonSaveString = ConfigManager.readConfig(WriteDomainB.class.getSimpleName(), "");
        if (TextUtils.isEmpty(jsonSaveString)) return null;
        return JSONObject.parseObject(jsonSaveString, WriteDomainB.class);
    }

    /**
     * Records the outcome in the global state before notifying, then clears the callback, so any
     * later call for the same load does nothing.
     */
    private void sendSyncConfigCallback(boolean isSucceed) {
        if (callback != null) {
            GWGlobalStateManage.getInstance().setHasSyncConfigSucceed(isSucceed);
            callback.onCommonCallback2(isSucceed, null, null);
            callback = null;
        }
    }

    /**
     * The callback is stored before any branch runs because the inline-JSON path reports
     * synchronously, before this method returns.
     */
    public void loadPocConfig(OnCommonCallback2<Boolean> callback) {
        this.callback = callback;

        WriteDomainB writeDomainB = getSaveConfig();
        if (writeDomainB == null) {
            // With no saved choice, the device config's address may be either inline JSON or an
            // http URL.
            String pocConfigAddress =  DeviceaFactory.getConfigOpt().getPocConfigAddress();
            ArrayList<DataBean> sereverBeans = loadPocConfigByLocalJsonBean(pocConfigAddress);
            if (sereverBeans != null) {
                //直接模式
                setConfigBy(sereverBeans);
            } else {
                loadPocConfig(pocConfigAddress);
            }
        } else if (!TextUtils.isEmpty(writeDomainB.getLocalEnvironment()) && writeDomainB.getLocalEnvironment().startsWith(LOCAL_STARTW)) {
            //直接模式
            String localServer = ServerConfig.getServerByKey(writeDomainB.getLocalKey());
            ArrayList<DataBean> sereverBeans = loadPocConfigByLocalJsonBean(localServer);
            if (sereverBeans != null) {
                //直接模式
                setConfigBy(sereverBeans);
            } else {
                loadPocConfig(localServer);
            }
        } else {
            // Remote mode always goes through a download. A fullUrl that is not http or https ends
            // as STATE_NO_OPT, which reports success without applying anything.
            loadPocConfig(parseUrl(writeDomainB));
        }
    }

    /**
     * Treats any non-empty string that does not start with "http" as one JSON-encoded DataBean and
     * wraps it in a one-element list. A JSONException yields null, and the caller then passes the
     * same string to loadPocConfig(String).
     */
    private ArrayList<DataBean> loadPocConfigByLocalJsonBean(String urls) {
        ArrayList<DataBean> arrayList = null;
        if (!TextUtils.isEmpty(urls) && !urls.startsWith("http")) {
            //直接模式
            try {
                DataBean dataBeans = JSONObject.parseObject(urls, DataBean.class);
                arrayList = new ArrayList<>();
                arrayList.add(dataBeans);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * An empty URL reports success without changing the domain. Any other string goes to
     * UpdateServerConfig, whose callback runs synchronously for non-http input.
     */
    public void loadPocConfig(String url) {
        if (TextUtils.isEmpty(url)) {
            sendSyncConfigCallback(true);
        } else {
            UpdateServerConfig.build().httpGetAppDomainCinfig(url, new UpdateServerConfig.AppDomainConfigCallback() {
                @Override
                public void onServerConfigCallback(int state, List<DataBean> list) {
                    log(JSONObject.toJSONString(list));
                    // Only three states are mapped. STATE_Final, which UpdateServerConfig sends
                    // after each of them, matches no branch and is ignored here.
                    if (state == UpdateServerConfig.STATE_Succeed) {
                        //数据保存、拿出数据进行设置
                        setConfigBy(list);
                    } else if (state == UpdateServerConfig.STATE_Err) {
                        sendSyncConfigCallback(false);
                    } else if (state == UpdateServerConfig.STATE_NO_OPT) {
                        sendSyncConfigCallback(true);
                    }
                }

            });
        }
    }

    /**
     * Only the first entry is applied and the rest are ignored. An empty or null list still
     * reports success and leaves the SDK domain unchanged.
     */
    private void setConfigBy(List<DataBean> sereverBeans) {
        if (sereverBeans != null && !sereverBeans.isEmpty()) {
            DataBean dataBean = sereverBeans.get(0);
            String pocServer = dataBean.getPocDomainServer();
            String videoServer = dataBean.getVideoDomainServer();
            String dispatchServer = dataBean.getDispatchServer();
            String groupServer = dataBean.getGetGroupServer();
            String type = dataBean.getType();
            String accountStartsWith = dataBean.getAccountStartsWith();
            String getVideoServerListUrl = dataBean.getGetVideoServerListUrl();

            // Builds the SDK's domain object from the entry. A fixed ws address fills the third
            // argument, and the entry's own values fill the rest.
            HttpDomainConfigPojo.DataBean domainBean = ServerConfig.createDomainB(pocServer, videoServer, "ws://203.0.113.10:8188", dispatchServer, groupServer, type, accountStartsWith
                    , dataBean.getFastdfsServer(),dataBean.getFastdfsUploadServer()
                    , getVideoServerListUrl);

            domainBean.setDes(dataBean.getDes());

            // The domain is applied before the callback, so listeners that receive true already
            // see the new servers.
            DomainHelp.setDomain(domainBean);

            if (!TextUtils.isEmpty(dataBean.getUpdateVersionAddress())) {
                DeviceaFactory.getConfigDev().setDevicesCheckUpdateVersionFileName(dataBean.getUpdateVersionAddress());
            }

            // Starts the video-list refresh without a callback and without waiting for it. Success
            // is reported below even if that refresh later fails.
            loadVideoConfig(dataBean.getGetVideoServerListUrl());

            sendSyncConfigCallback(true);
        } else {
            sendSyncConfigCallback(true);
        }
    }

    /**
     * Each call uses a fresh UpdateVideoListServerConfig with no callback, so the result reaches
     * only VideoChatManager.
     */
    public void loadVideoConfig(String url) {
        new UpdateVideoListServerConfig().updateVideoServerList(url);
    }


    /**
     * The persisted form of the server choice, which fastjson serialises through the getters and
     * setters. environment names the XML file under apkconfig, while localEnvironment and localKey
     * drive the local mode.
     */
    public static class WriteDomainB {
        String domain;
        String port;
        String attach;
        String environment;//配置表中的 environment 决定这个的标识
        String localEnvironment;
        String localKey;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getEnvironment() {
            return environment;
        }

        public void setEnvironment(String environment) {
            this.environment = environment;
        }

        public String getLocalEnvironment() {
            return localEnvironment;
        }

        public void setLocalEnvironment(String localEnvironment) {
            this.localEnvironment = localEnvironment;
        }

        public String getLocalKey() {
            return localKey;
        }

        public void setLocalKey(String localKey) {
            this.localKey = localKey;
        }
    }


}
