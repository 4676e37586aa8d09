/*
 * Exercises VideoOpenSdkOpt end to end against JanusServerStandIn. The gateway records each
 * request name in its requests queue and keeps room state in rooms(). One callback turns publish
 * and subscribe outcomes into strings on a blocking queue, and nextEvent reads them while idling
 * the main looper. The tests cover a publish and teardown with the exact request order and no
 * leftover worker threads, subscribing to one's own feed, and the failures from a missing plugin
 * and from a stopped gateway.
 */
package com.nordadex.ptt.model_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dradelor.camera.CameraManager;
import com.dradelor.service.JanusServerStandIn;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.model_video.bean.OpenRemoteParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Publishing and subscribing through the video model, the SDK and the WebRTC stand-in, against the
 * video server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoOpenSdkOptTest {
    /**
     * Events can arrive from worker threads, hence a thread-safe queue read with timeouts.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private JanusServerStandIn gateway;
    private VideoOpenSdkOpt opt;

    @Before
    public void setUp() throws Exception {
        gateway = new JanusServerStandIn();
        gateway.start();
        opt = new VideoOpenSdkOpt();
        // 7 is the local video user id; it appears as the first number in "published 7 …".
        opt.init(RuntimeEnvironment.getApplication(), 7L);
        opt.addCallback(new VideoOpenContracts.OnVideoOpenCallbackImpl() {
            @Override
            public void onPublishSuc(long videoUserId, long videoId) {
                events.add("published " + videoUserId + " " + videoId);
            }

            @Override
            public void onPublishErr(String msg) {
                events.add("publish error " + msg);
            }

            @Override
            public void onSubscibeSuc(String videoName) {
                events.add("subscribed " + videoName);
            }

            @Override
            public void onSubscibeClose() {
                events.add("subscription closed");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    public void publishesThenUnpublishesAndEndsTheSession() throws Exception {
        // Threads present before publishing, used later to find threads that are still running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // A software camera producing 640x480 frames at 25 fps, so no device camera is needed.
        CameraManager.ICameraDevice softCamera = opt.pGetSoftCameaOnly(640, 480, 25);
        opt.updateServerUrl(gateway.url(), gateway.url());
        opt.pPublishLocalVideoOnly(localParam(), softCamera);

        String event = nextEvent();
        // The video id reported on publish must equal the private id of the first publisher in
        // room 1234.
        assertEquals("published 7 " + gateway.rooms().get(1234L).get(0).privateId, event);

        opt.closeLocalVideo();
        StringBuilder seen = new StringBuilder();
        String request;
        // Reads request names until "destroy" arrives or 10 s pass with none, leaving out
        // "trickle" so that only the ordered steps are compared.
        while ((request = gateway.requests.poll(10, TimeUnit.SECONDS)) != null && !request.equals("destroy")) {
            if (!request.equals("trickle")) {
                seen.append(request).append(' ');
            }
        }
        assertEquals("create attach join configure unpublish leave detach ", seen.toString());
        assertEquals("destroy", request);
        // the plugin handle's worker thread ends once the session is over
        Set<Thread> left;
        // Gives new threads named "pool-" up to 5 s to end, checking every 100 ms.
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(100);
            left = new HashSet<>(Thread.getAllStackTraces().keySet());
            left.removeAll(before);
            left.removeIf(t -> !t.getName().startsWith("pool-"));
        } while (!left.isEmpty() && System.currentTimeMillis() < end);
        // Comparing the string form makes a failure list the threads still alive.
        assertEquals("[]", left.toString());
    }

    @Test
    public void subscribesOnceThePublisherIsListedAndClosesWhenItUnpublishes() throws Exception {
        opt.updateServerUrl(gateway.url(), gateway.url());
        opt.pPublishLocalVideoOnly(localParam(), opt.pGetSoftCameaOnly(640, 480, 25));
        // The subscription below needs a listed publisher, so the publish must complete first.
        assertEquals("published", nextEvent().split(" ")[0]);

        OpenRemoteParam param = new OpenRemoteParam();
        param.setServerUrl(gateway.url());
        param.setRoomId(1234L);
        // Subscribes to its own feed, user 7 with video id 0 in room 1234, as published above.
        param.setVideoUserId(7L);
        param.setVideoId(0L);
        param.setRecvVideo(true);
        opt.pOpenRemoteVideo(param);

        String event;
        do {
            event = nextEvent();
        } while (event != null && event.startsWith("published"));
        assertEquals("subscribed 7", event);
        String request;
        // Waits for the gateway to receive "start"; null means 10 s passed with no request, and
        // the test fails.
        do {
            request = gateway.requests.poll(10, TimeUnit.SECONDS);
            assertNotNull(request);
        } while (!request.equals("start"));

        // Unpublishing the local feed is what closes the subscription to it.
        opt.closeLocalVideo();
        assertEquals("subscription closed", nextEvent());
    }

    @Test
    public void anAttachRefusedByTheGatewayFailsThePublish() throws Exception {
        // With no plugins registered, the gateway refuses the attach, and its error text becomes
        // the callback's message.
        gateway.plugins.clear();
        opt.updateServerUrl(gateway.url(), gateway.url());
        opt.pPublishLocalVideoOnly(localParam(), opt.pGetSoftCameaOnly(640, 480, 25));

        assertEquals("publish error No such plugin", nextEvent());
    }

    @Test
    public void anUnreachableGatewayFailsThePublish() throws Exception {
        String url = gateway.url();
        // Stopped before use, so the first connection to the URL fails.
        gateway.stop();
        opt.updateServerUrl(url, url);
        opt.pPublishLocalVideoOnly(localParam(), opt.pGetSoftCameaOnly(640, 480, 25));

        assertEquals("publish error connect server failed", nextEvent());
    }

    private static OpenLocalParam localParam() {
        OpenLocalParam param = new OpenLocalParam();
        param.setLoginUserId("7");
        param.setRoomId(1234L);
        param.setSendVideo(true);
        param.setVideoSize(640, 480, 25);
        return param;
    }

    /**
     * Returns the next event or null after 10 s, idling the main looper between 20 ms polls so
     * that callbacks posted there can run.
     */
    private String nextEvent() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String event = events.poll(20, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
        }
        return null;
    }
}
