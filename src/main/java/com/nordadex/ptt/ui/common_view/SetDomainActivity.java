/*
 * Edits which server the app connects to: domain, port, environment and an extra attach value, all
 * prefilled from the saved config. Typing a key ending in "?" into the attach field fills the
 * other fields from a lookup. The lookup tries first a map fetched over HTTP when the top title is
 * tapped in developer mode, and then the local ServerConfig table. Confirm saves the fields
 * through LoadServerConfig and treats an environment starting with "local:" as a local entry. It
 * then reloads the config and closes after a delay on success.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.config.DevelopersHelp;
import com.nordadex.ptt.config.ServerConfig;
import com.nordadex.ptt.config.model.ServerConfigModel;
import com.nordadex.ptt.profession.update_server_config.DomainSereverBean;
import com.nordadex.ptt.profession.update_server_config.LoadServerConfig;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.view.AppTopView;

import java.util.HashMap;

public class SetDomainActivity extends GWBaseActivity {
    public static void navToAct(Context context) {
        context.startActivity(new Intent(context, SetDomainActivity.class));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setdomain_layout;
    }

    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewDomainInput)
    EditText viewDomainInput;
    @BindView(R.id.viewPortInput)
    EditText viewPortInput;
    @BindView(R.id.viewEnvironmentInput)
    EditText viewEnvironmentInput;
    @BindView(R.id.viewAttachInput)
    EditText viewAttachInput;
    @BindView(R.id.viewComfirm)
    Button viewComfirm;

    @Override
    protected void initComponents() {
        super.initComponents();
        viewAppTopView.setLeftClick(view -> {
           finish();
        });
        viewAppTopView.setTopTitle(R.string.server);
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());

        // Prefill falls back field by field: the domain box shows the saved domain or else the
        // local key, and the environment box shows the saved environment or else the local
        // environment. With no saved config the boxes keep their layout defaults.
        LoadServerConfig loadServerConfig = new LoadServerConfig();
        LoadServerConfig.WriteDomainB saveConfig = loadServerConfig.getSaveConfig();
        if (saveConfig != null) {
            if (!TextUtils.isEmpty(saveConfig.getDomain())) {
                viewDomainInput.setText(saveConfig.getDomain());
            } else if (!TextUtils.isEmpty(saveConfig.getLocalKey())) {
                viewDomainInput.setText(saveConfig.getLocalKey());
            } else {
                viewDomainInput.setText("");
            }

            viewPortInput.setText(TextUtils.isEmpty(saveConfig.getPort()) ? "" : saveConfig.getPort());
            viewAttachInput.setText(TextUtils.isEmpty(saveConfig.getAttach()) ? "" : saveConfig.getAttach());
            if (!TextUtils.isEmpty(saveConfig.getEnvironment())) {
                viewEnvironmentInput.setText(saveConfig.getEnvironment());
            } else if (!TextUtils.isEmpty(saveConfig.getLocalEnvironment())) {
                viewEnvironmentInput.setText(saveConfig.getLocalEnvironment());
            } else {
                viewEnvironmentInput.setText("");
            }

        }

        // Only afterTextChanged does work, so the lookup sees the full text after each edit.
        viewAttachInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                onInputLocalLikeServer(text);
            }
        });

        // Tapping the title fetches the server map once developer mode is on. Otherwise
        // thinkOpenDevelopers decides whether this tap switches it on, and only then is the map
        // fetched.
        viewAppTopView.setTopTitleClick(view -> {
            if (DevelopersHelp.hasOpenDevelopers()) {
                syncHttpServerConfig();
            } else if (DevelopersHelp.thinkOpenDevelopers()) {
                showToast("Open developer succeed");
                syncHttpServerConfig();
            }
        });
    }

    @OnClick(R.id.viewComfirm)
    public void onViewClicked() {
        String domain = viewDomainInput.getText().toString();
        String port = viewPortInput.getText().toString();
        String attach = viewAttachInput.getText().toString();
        String environment = viewEnvironmentInput.getText().toString();

        showLoadingDig(true);
        LoadServerConfig loadServerConfig = new LoadServerConfig();
        // "local:" is the prefix onInputLocalLikeServer writes, so a lookup result is saved with
        // only environment and domain, while typed values also keep port and attach.
        if (environment.startsWith("local:")) {
            loadServerConfig.saveDomainLocal(environment, domain);
        } else {
            loadServerConfig.saveDomain(domain, port, environment, attach);
        }
        // On failure the dialog closes at once and the screen stays open for another try.
        loadServerConfig.loadPocConfig((suc, s, obj) -> {
            if (suc) {
                showToast(R.string.setSucceed);
                exitAct();
            } else {
                dissmissLoadingDig();
                showToast(R.string.failure);
            }
        });
    }

    private void exitAct() {
        // Waits 2000 ms with the loading dialog still showing before closing; posting on a view
        // runs this on the UI thread.
        viewDomainInput.postDelayed(() ->{
            dissmissLoadingDig();
            finish();
        },2000);
    }

    /**
     * Suffix that turns the attach text into a lookup key.
     */
    final String LIKE_STR = "?";

    private void onInputLocalLikeServer(String temp) {
        if (!temp.endsWith(LIKE_STR)) {
            return;
        }

        // Cuts at the last "?", so "ab?" gives the key "ab" and "?" alone gives an empty key.
        String key = temp.substring(0, temp.lastIndexOf(LIKE_STR));
        // The HTTP-fetched map takes precedence over the local table when it holds a parsable URL
        // for the key.
        if (findServerConfigMap(key)) {
            return;
        }

        String serverConfig = ServerConfig.getServerByKey(key);
        if (TextUtils.isEmpty(serverConfig)) {
            showToast("not find key");
            return;
        }
        // A value in http form fills all four fields directly; any other value is tried as JSON.
        if (fromHttpUrlParseHostPort(serverConfig)) {
            return;
        }
        DomainSereverBean.DataBean serverBean = null;
        try {
            // Text that is not JSON throws JSONException, which leaves serverBean null and leads
            // to the same "not find key" toast.
            serverBean = JSONObject.parseObject(serverConfig, DomainSereverBean.DataBean.class);
        } catch (JSONException e) {
            //返回的不是json
        }
        if (serverBean == null) {
            showToast("not find key");
            return;
        }
        // Clearing the attach box fires the watcher again with an empty string, which returns at
        // once because it lacks the "?" suffix.
        viewDomainInput.setText(key);
        viewPortInput.setText("");
        viewEnvironmentInput.setText("local:" + serverBean.getPocDomainServer());
        viewAttachInput.setText("");
    }

    private boolean fromHttpUrlParseHostPort(String catchDomain) {
        if (!catchDomain.startsWith("http://")) {
            return false;
        }
        catchDomain = catchDomain.substring("http://".length(), catchDomain.length());
        if (catchDomain.indexOf(":") < 0 || catchDomain.indexOf("/") <= catchDomain.indexOf(":")
                || catchDomain.lastIndexOf("/") <= catchDomain.indexOf("/")
                || catchDomain.lastIndexOf(".") <= catchDomain.lastIndexOf("/")) {
            return false;
        }
        String host = catchDomain.substring(0, catchDomain.indexOf(":"));
        String port = catchDomain.substring(catchDomain.indexOf(":") + 1, catchDomain.indexOf("/"));
        String applicate = catchDomain.substring(catchDomain.indexOf("/") + 1, catchDomain.lastIndexOf("/"));
        String environment = catchDomain.substring(catchDomain.lastIndexOf("/") + 1, catchDomain.lastIndexOf("."));
        viewDomainInput.setText(host);
        viewPortInput.setText(port);
        viewEnvironmentInput.setText(environment);
        viewAttachInput.setText("");
        return true;
    }

    /**
     * Null until a title-tap fetch completes; each fetch replaces the whole map.
     */
    HashMap<String, String> serverConfigMap = null;
    private boolean findServerConfigMap(String key) {
        if (TextUtils.isEmpty(key) || serverConfigMap == null) {
            return false;
        }
        // The typed key is uppercased, so "ab" finds an entry stored as "AB" but not one stored as
        // "ab".
        String value = serverConfigMap.get(key.toUpperCase());
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return fromHttpUrlParseHostPort(value);
    }

    private void syncHttpServerConfig() {
        // The loading dialog closes only in the callback, when the fetched pairs are stored.
        showLoadingDig();
        ServerConfigModel.httpGetServerConfig(new ServerConfigModel.OnGetServerConfigCallback() {
            @Override
            public void onGetServerConfigCallback(HashMap<String, String> pairs) {
                dissmissLoadingDig();
                serverConfigMap = pairs;
            }
        });
    }

    public static void main(String[] args) {
        // With "jb" there is no trailing "?", so onInputLocalLikeServer returns at its first check
        // without touching any view.
        SetDomainActivity main = new SetDomainActivity();
        String localDomain = "jb";
        main.onInputLocalLikeServer(localDomain);
    }
}
