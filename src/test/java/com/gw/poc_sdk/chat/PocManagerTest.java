/*
 * Drives the push-to-talk manager end to end, with a loopback HTTP server answering the
 * function-list request. Each test logs in or feeds reply payloads directly, then reads the
 * results that come back as callbacks. A dynamic proxy queues each callback's name with its first
 * argument, and next() pumps the main looper while draining that queue until a report of the
 * wanted name appears. setUp must call init before it sets the domain and fetches the singleton.
 * tearDown restores the global prefix that one test overwrites.
 */
package com.gw.poc_sdk.chat;

import org.robolectric.shadows.ShadowEnvironment;
import android.os.Environment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import com.gw.poc_sdk.PocSdkLib;
import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.chat.pojo.CurrentGroupBean;
import com.gw.poc_sdk.chat.pojo.GroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupJoinBean;
import com.gw.poc_sdk.chat.pojo.PocGroupMemberBean;
import com.gw.poc_sdk.chat.pojo.PocLoginResultEven;
import com.gw.poc_sdk.chat.pojo.PocOfflineBean;
import com.gw.poc_sdk.chat.pojo.PocPcmGetMicBean;
import com.gw.poc_sdk.chat.pojo.PocSendTextResultBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallOnBean;
import com.gw.poc_sdk.chat.pojo.PocVoiceStatusBean;
import com.gw.poc_sdk.config.PocSdkConfig;
import com.gw.poc_sdk.multimedia.MultiMediaReport;
import com.gw.poc_sdk.permission.SdkPermissionManage;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.pojo.HttpDomainConfigPojo;
import com.nordadex.ptt.FastDfsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The SDK over the engine stand-in, with the dispatch server on loopback granting function codes 19
 * (map) and 12 to 14 (image, video and voice upload).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PocManagerTest {
    /**
     * Unbounded, so reports no test asks for simply pile up; next discards them as it searches.
     */
    private final BlockingQueue<Object[]> reports = new LinkedBlockingQueue<>();
    private HttpServer server;
    private PocManager poc;
    /**
     * Read once per test instance so tearDown can put back the global prefix that
     * changeDomainKeepsThePrefix overwrites.
     */
    private final String prefix = PocSdkConfig.getPREFIX();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back when the
        // dispatch server address is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mapi/back/getFuncList", exchange -> {
            // The map-call permission checked after login depends on function code 19 being in
            // this list.
            byte[] body = ("{\"status\":200,\"data\":[{\"name\":\"map\",\"funcCode\":19},"
                    + "{\"name\":\"image\",\"funcCode\":12},{\"name\":\"video\",\"funcCode\":13},{\"name\":\"voice\",\"funcCode\":14}]}").getBytes(StandardCharsets.UTF_8);
            // The header takes the byte count, not the string length, so the declared length
            // matches what is written even for multi-byte characters.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Storage mounted, as on a device: the SDK keeps its files under it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The error handler ignores every throwable.
        PocSdkLib.init(RuntimeEnvironment.getApplication(), throwable -> { });
        HttpDomainConfigPojo.DataBean domain = new HttpDomainConfigPojo.DataBean();
        domain.setPocDomainServer("127.0.0.1");
        // Points the dispatch server at this test's HTTP server, so the function-list request
        // lands on the context above.
        domain.setDispatchServer("http://127.0.0.1:" + server.getAddress().getPort());
        domain.setFastdfsUploadServer("127.0.0.1:22122");
        DomainHelp.setDomain(domain);
        poc = PocManager.getInstance();
        // The proxy implements the whole callback interface without writing each method by hand.
        poc.setOnPocManagerCallback((ReportResultInterface.PocManagerReportInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ReportResultInterface.PocManagerReportInterface.class},
                (proxy, method, args) -> {
                    // Methods that return int must get a number back, because a null cannot be
                    // unboxed to int; 0 is answered for all of them.
                    if (method.getReturnType() == int.class) {
                        return 0;
                    }
                    // Callbacks with no arguments are not queued, so next can never find one by
                    // name.
                    if (args != null) {
                        reports.add(new Object[]{method.getName(), args[0]});
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        server.stop(0);
        PocSdkConfig.setPREFIX(prefix);
    }

    /**
     * The next report of that name, skipping others; the main looper runs meanwhile, as HTTP
     * answers arrive there.
     */
    @SuppressWarnings("unchecked")
    private <T> T next(String name) throws InterruptedException {
        // Ten seconds of wall time, with 20 ms polls, so the looper is idled between each wait.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first lets posted HTTP answers and callbacks run on this thread before the
            // queue is read.
            shadowOf(Looper.getMainLooper()).idle();
            Object[] r = reports.poll(20, TimeUnit.MILLISECONDS);
            // A report with another name is dropped, not put back, so a later next for that name
            // will not see it. This makes the order of calls to next significant.
            if (r != null && r[0].equals(name)) {
                return (T) r[1];
            }
        }
        // Reached only when the deadline passes without a match.
        throw new AssertionError("no " + name);
    }

    private PocLoginResultEven login(String user, String password) throws InterruptedException {
        poc.ptt_login(user, password, "imei", "", "", 0);
        // The login outcome arrives as a callback, not as a return value, so it is fetched from
        // the queue.
        return next("onLoginReport");
    }

    @Test
    public void logInKeepsTheUserAndTheServersFunctions() throws Exception {
        PocLoginResultEven result = login("alice", "alice-pw");
        // 0 marks a successful login; the user fields checked next come from that reply.
        assertEquals(0, result.getResult());
        assertEquals("1001", poc.getUser().getUidstr());
        assertEquals("7", poc.getUser().getAdminId());
        assertEquals("north-ops", poc.getUser().getAdmin());
        assertTrue(SdkPermissionManage.getInstance().hasMapCall());
    }

    @Test
    public void wrongPasswordFailsAndKeepsThePreviousUser() throws Exception {
        login("bob", "bob-pw");
        // bob logs in first. A second login with a mismatched password gives -2, and bob's uid
        // 1002 stays the current user.
        assertEquals(-2, login("alice", "bob-pw").getResult());
        assertEquals("1002", poc.getUser().getUidstr());
    }

    @Test
    public void queryGroupsAndMembersMarksTheQueryType() throws Exception {
        login("alice", "alice-pw");
        poc.ptt_querygroup();
        PocGroupBean groups = next("onQueryGroupReport");
        assertEquals(2, groups.getGroup().size());
        GroupBean patrol = groups.getGroup().get(0);
        assertEquals("Patrol", patrol.getGname());
        assertEquals(3, patrol.getMember_nums());

        poc.ptt_queryMembers(11);
        PocGroupMemberBean members = next("onQueryMember");
        // The type records which query produced the list; a query by group id is marked
        // MEMBER_QUERY.
        assertEquals(PocGroupMemberBean.MEMBER_QUERY, members.getType());
        assertEquals(3, members.getMember().size());
        // through a Parcel, as over an IPC callback: the members come out whole
        Parcel parcel = Parcel.obtain();
        members.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, because writing leaves the position at
        // the end of the data.
        parcel.setDataPosition(0);
        PocGroupMemberBean copy = PocGroupMemberBean.CREATOR.createFromParcel(parcel);
        assertEquals(3, copy.getMember().size());
        assertEquals(members.getMember().get(2).getName(), copy.getMember().get(2).getName());
        // Id 0 gives a list typed FRIEND_QUERY instead.
        poc.ptt_queryMembers(0);
        assertEquals(PocGroupMemberBean.FRIEND_QUERY, next("onQueryMember", PocGroupMemberBean.class).getType());
        // The dispatch query for the same group uses the same onQueryMember callback and is told
        // apart only by DISPATCH_QUERY.
        poc.ptt_queryDispatchMembers(11);
        assertEquals(PocGroupMemberBean.DISPATCH_QUERY, next("onQueryMember", PocGroupMemberBean.class).getType());
    }

    /**
     * A typed form of next. The cast throws ClassCastException if the argument is of another type,
     * and passes a null through.
     */
    private <T> T next(String name, Class<T> type) throws InterruptedException {
        return type.cast(next(name));
    }

    @Test
    public void enterGroupReportsTheJoinAndTheCurrentGroup() throws Exception {
        login("alice", "alice-pw");
        poc.ptt_entergroup(12);
        // The join report must be read before the current-group report. Because next discards what
        // it skips, asking in the other order would lose the join.
        PocGroupJoinBean join = next("onJoinGroupReport");
        assertEquals(0, join.getResult());
        assertEquals(12, join.getGid());
        CurrentGroupBean current = next("onCurrentGroupReport");
        assertEquals("Night shift", current.getGname());
        poc.ptt_entergroup(13);
        // Group 13 is refused with -1.
        assertEquals(-1, next("onJoinGroupReport", PocGroupJoinBean.class).getResult());
    }

    @Test
    public void askToSpeakAndRelease() throws Exception {
        login("alice", "alice-pw");
        poc.ptt_entergroup(11);
        // Waiting for the current-group report makes sure the switch to group 11 is done before
        // the talk key is pressed.
        next("onCurrentGroupReport");
        PttOperate.pttPress();
        // In group 11 the press gets the mic (0) and voice status 3, and release then gives status
        // 4.
        assertEquals(0, next("onReqMicReport", PocPcmGetMicBean.class).getResult());
        assertEquals(3, next("onVoiceStatus", PocVoiceStatusBean.class).getStatus());
        PttOperate.pttUp();
        assertEquals(4, next("onVoiceStatus", PocVoiceStatusBean.class).getStatus());

        poc.ptt_entergroup(12);
        next("onCurrentGroupReport");
        PttOperate.pttPress();
        // In group 12 the same press is refused with -2.
        assertEquals(-2, next("onReqMicReport", PocPcmGetMicBean.class).getResult());
    }

    @Test
    public void anImageWithNoThumbnailGoesUpAsItself() throws Exception {
        login("alice", "alice-pw");
        // The storage directory is named after the process id, so separate test processes do not
        // share one.
        FastDfsServer files = new FastDfsServer(new File("target", "fastdfs-" + ProcessHandle.current().pid()));
        files.start();
        // Only the upload address of the current domain is changed, pointed at the local file
        // server's port.
        HttpDomainConfigPojo.DataBean domain = DomainHelp.checkDomainBean();
        domain.setFastdfsUploadServer("127.0.0.1:" + files.port());
        DomainHelp.setDomain(domain);
        File image = File.createTempFile("shot", ".jpg");
        Files.write(image.toPath(), "the shot".getBytes(StandardCharsets.UTF_8));
        MultiMediaReport media = new MultiMediaReport();
        media.init(poc.getUser());
        // Both optional arguments are null, so there is no thumbnail and the image file is the
        // upload.
        media.uploadMultiMediaFileToServer(image.getPath(), null, null, MultiMediaReport.UPLOAD_IMAGE);
        // Idles the looper and sleeps 20 ms until the server records an upload or ten seconds
        // pass; if none arrives, get(0) below throws.
        for (long end = System.currentTimeMillis() + 10000; files.uploaded().isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Comparing the stored bytes with the written text shows the file arrived unchanged.
        assertEquals("the shot", new String(Files.readAllBytes(files.file(files.uploaded().get(0)).toPath()), StandardCharsets.UTF_8));
        files.stop();
    }

    @Test
    public void temporaryCallHoldsTheMembersAskedFor() throws Exception {
        login("alice", "alice-pw");
        // The 2 matches the number of uids in the array.
        poc.ptt_temp_call(new int[]{1003, 1002}, 2);
        PocTempCallOnBean call = next("onTmpCallAckReport");
        assertEquals(PocTempCallOnBean.RESULT_VALUE_succeed, call.getResult());
        // The acknowledgement keeps the uids in the order they were asked for, 1003 first.
        assertEquals(1003, call.getUids().get(0).getUid());
        assertEquals(2, call.getUids().size());
    }

    @Test
    public void sendText() throws Exception {
        login("alice", "alice-pw");
        poc.ptt_send_text(0, new int[]{1002}, 1, "on my way");
        PocSendTextResultBean sent = next("onSendTextResultReport");
        assertEquals(0, sent.getResult());
        assertEquals(1002, sent.getUids().get(0).getUid());
    }

    @Test
    public void logOutReportsOfflineWithTheUid() throws Exception {
        login("carol", "carol-pw");
        poc.ptt_logout();
        // carol logs out, and the offline report carries type 0 with her uid 1003 as its data.
        PocOfflineBean offline = next("onOfflineReport");
        assertEquals(0, offline.getType());
        assertEquals(1003, offline.getData());
    }

    @Test
    public void emptyNullOrBrokenPayloads() throws Exception {
        // Payloads are fed straight to the reply handlers without logging in; an empty group list
        // and a null text each give a null report.
        poc.ptt_on_query_group("");
        assertNull(next("onQueryGroupReport"));
        poc.ptt_on_text_msg(null);
        assertNull(next("onTextRecvReport"));
        // A null login reply and a malformed one both map to result -10 instead of throwing.
        poc.ptt_on_login(null);
        assertEquals(-10, next("onLoginReport", PocLoginResultEven.class).getResult());
        poc.ptt_on_login("{result:");
        assertEquals(-10, next("onLoginReport", PocLoginResultEven.class).getResult());
    }

    @Test
    public void changeDomainKeepsThePrefix() {
        // Overwrites the global prefix that tearDown restores.
        PocSdkLib.changeDomain("test-");
        assertTrue(DomainHelp.getPocDns().startsWith("test-"));
    }
}
