/*
 * Round-trips MQTT signalling through SignalManagerOpt against LocalMqttBroker, a broker the JUnit
 * rule starts for each test. setUp binds MqttAndroidClient to a real MqttService and initialises
 * the singleton. It also registers two callbacks that record the chat and video-cancel messages
 * they receive, and tearDown removes them and disconnects. The test points the signal server
 * setting at the broker, connects as user 42, and publishes to that user's own topic. Because qos
 * 0 messages published before the subscription exists are lost, waitFor republishes until the
 * message comes back.
 */
package com.nordadex.ptt.model_signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.pojo.HttpDomainConfigPojo;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.MsgCommonBasic;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentSuper;
import com.nordadex.ptt.model_signal.data.im.MsgNoticeContentBean;
import com.nordadex.ptt.model_signal.data.video.MsgVideoAcceptPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCancelPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoErrPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoHangUpPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoRingIngPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewStopPojo;
import com.nordadex.ptt.model_signal.signal_opt.VideoSignalOpt;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import thc.utils.baseapp.AppManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignalManagerOptTest {
    /**
     * JUnit rule that provides the broker and its address() for the connection.
     */
    @Rule
    public LocalMqttBroker broker = new LocalMqttBroker();

    private final List<MsgIMContentBean> chats = new ArrayList<>();
    /**
     * Only onCallMsgIMChat records anything; the other message kinds are ignored.
     */
    private final YDContracts.OnSignalMsgCallback callback = new YDContracts.OnSignalMsgCallback() {
        @Override
        public void onCallMsgIMChat(MsgIMContentBean msgIMTxtBean) {
            chats.add(msgIMTxtBean);
        }

        @Override
        public void onCallMsgNotice(MsgNoticeContentBean noticeContentBean) {
        }

        @Override
        public void onCallMsgOther(MsgCommonBasic basicData, String data) {
        }
    };
    /**
     * Filled by onCallMsgVideoCancel only; the remaining video callbacks are no-ops.
     */
    private final List<MsgVideoCancelPojo> cancels = new ArrayList<>();
    private final YDContracts.OnSignVideoCallback videoCallback = new YDContracts.OnSignVideoCallback() {
        @Override
        public void onCallMsgVideoCall(MsgVideoCallPojo msgVideoCallAckPojo) {
        }

        @Override
        public void onCallMsgVideoRinging(MsgVideoRingIngPojo msgVideoViewPojo) {
        }

        @Override
        public void onCallMsgVideoAccept(MsgVideoAcceptPojo msgVideoCallPojo) {
        }

        @Override
        public void onCallMsgVideoView(MsgVideoViewPojo signalRcvPojo) {
        }

        @Override
        public void onCallMsgVideoHangUp(MsgVideoHangUpPojo msgVideoAccept) {
        }

        @Override
        public void onCallMsgVideoStopView(MsgVideoViewStopPojo msgVideoAccept) {
        }

        @Override
        public void onCallMsgVideoCancel(MsgVideoCancelPojo msgVideoAccept) {
            cancels.add(msgVideoAccept);
        }

        @Override
        public void onCallMsgVideoErr(MsgVideoErrPojo msgVideoAccept) {
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppManager is initialised before the signal manager, which comes later in setUp.
        AppManager.getInstance().init(app);
        // What the system does for MqttAndroidClient: bind it to a running MqttService.
        MqttService service = Robolectric.setupService(MqttService.class);
        // Without this binding, bindService from MqttAndroidClient would never connect under
        // Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent()));
        // SignalManagerOpt is a process-wide singleton, so its callbacks must be removed in
        // tearDown or later tests would also receive them.
        SignalManagerOpt.getInstance().init(app);
        SignalManagerOpt.getInstance().setIMSignalCallbackBy(true, callback);
        SignalManagerOpt.getInstance().setVideoSignalCallbackBy(true, videoCallback);
    }

    @After
    public void tearDown() {
        // Callbacks are unregistered before disconnect, so no late message reaches this test's
        // lists.
        SignalManagerOpt.getInstance().setIMSignalCallbackBy(false, callback);
        SignalManagerOpt.getInstance().setVideoSignalCallbackBy(false, videoCallback);
        SignalManagerOpt.getInstance().disconnect();
    }

    @Test
    public void chatSentToOwnUserTopicComesBackThroughBrokerAsItsBean() throws Exception {
        SignalManagerOpt opt = SignalManagerOpt.getInstance();
        // Registers the user topic for 42, the same user that connects and receives below.
        opt.regTopicByUser("42");
        // The app's signal server setting points at the broker.
        HttpDomainConfigPojo.DataBean domain = new HttpDomainConfigPojo.DataBean();
        domain.setSignalServer(broker.address());
        // DomainHelp holds the server setting that getSignalDomainServer reads on the next line.
        DomainHelp.setDomain(domain);
        opt.connect(app, "42", "token", DomainHelp.getSignalDomainServer(), false, 0);

        MsgIMContentBean content = new MsgIMContentBean();
        content.setMsgType(YDContracts.MsgType.MSG_TYPE_IM_ChatTxt);
        content.setSendId("7");
        content.setReceiveId("42");
        content.setContent("hello");
        MsgIMContentSuper msg = new MsgIMContentSuper();
        msg.setType(YDContracts.MsgType.MSG_TYPE_IM_ChatTxt);
        msg.setFrom("7");
        msg.setData(content);
        // The chat bean travels inside an envelope carrying the type and sender, serialised with
        // fastjson.
        String json = JSONObject.toJSONString(msg);

        // qos 0 is lost until the subscription is in place, so publish again until it arrives.
        waitFor(() -> !chats.isEmpty(), () -> opt.pushMsgUser("42", json));
        assertEquals("hello", chats.get(0).getContent());
        assertEquals("7", chats.get(0).getSendId());
        // The numeric type must survive the round trip as the value MSG_TYPE_IM_ChatTxt gave it.
        assertEquals(Integer.valueOf(1103), chats.get(0).getMsgType());

        // A cancel goes out on the video topic of the user it is addressed to.
        waitFor(() -> !cancels.isEmpty(),
                () -> VideoSignalOpt.sendSignalCancel(VideoSignalOpt.createCancel("7", "seven", "42", "s1")));
        assertEquals("7", cancels.get(0).getFrom());
        assertEquals("s1", cancels.get(0).getSessionId());
        // The test expects createCancel to fill in this default reason.
        assertEquals("Normally cancel", cancels.get(0).getData().getReason());
    }

    /**
     * Polls done for up to 15 s of wall-clock time, calling push at once and then every 500 ms. It
     * idles the main looper on each 20 ms pass so callbacks posted there can run.
     */
    private static void waitFor(BooleanSupplier done, Runnable push) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // Starting at 0 means the first pass always pushes.
        long nextPush = 0;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (System.currentTimeMillis() >= nextPush) {
                push.run();
                nextPush = System.currentTimeMillis() + 500;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails with this message.
        assertTrue("nothing came back through the broker", done.getAsBoolean());
    }
}
