package com.nordadex.ptt.poc_sdkoperation;

import org.robolectric.shadows.ShadowEnvironment;
import android.os.Environment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.pojo.HttpDomainConfigPojo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import thc.utils.baseapp.AppManager;

/**
 * The SDK operations over the engine stand-in and its world (poc_world.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKOptManageTest {
    private final List<Integer> loginStates = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().init(app);
        // Storage mounted, as on a device: the SDK keeps its files under it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDKOptManage.getInstance().init(app, "imei");
        // After the SDK's init, which sets its default servers.
        HttpDomainConfigPojo.DataBean domain = new HttpDomainConfigPojo.DataBean();
        domain.setPocDomainServer("127.0.0.1");
        // Nothing listens there: the function list the SDK asks for after login is not needed.
        try (ServerSocket unused = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            domain.setDispatchServer("http://127.0.0.1:" + unused.getLocalPort());
        }
        DomainHelp.setDomain(domain);
        SDKOptManage.getInstance().addOnLoginToUICallback(loginStates::add);
    }

    @After
    public void tearDown() throws Exception {
        // The operations are app-wide singletons: leave them logged out for the next test.
        SDKOptManage.getInstance().loginOut();
        waitFor(() -> loginStates.contains(GWLoginOpt.StateToUI.STATE_LoginOut));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void loginLoadsTheGroupsJoinsTheDefaultOneAndStepsThroughThem() throws Exception {
        GWGroupOpt groups = SDKOptManage.getInstance().getGwGroupOpt();
        SDKOptManage.getInstance().login("alice", "alice-pw");
        // The join sets the group's id, then its name, then stores it: wait for the last step.
        waitFor(() -> groups.getLastWorkGId() == 11);
        assertTrue(SDKOptManage.getInstance().getGWLoginOpt().hasLoginSuc());
        assertEquals("1001", SDKOptManage.getInstance().getGWLoginOpt().getUId());
        assertEquals(2, groups.getGroupList().size());
        assertEquals(11, groups.getCurrentGroupGid());
        assertEquals("Patrol", groups.getCurrentGroupNm());

        // Next from the first of two groups is the second; past the end it stays there unless
        // it loops.
        groups.p_JoinNextGroup(false);
        waitFor(() -> groups.getLastWorkGId() == 12);
        assertEquals("Night shift", groups.getCurrentGroupNm());
        groups.p_JoinNextGroup(false);
        waitFor(() -> groups.getOptState() != 201);
        assertEquals(12, groups.getCurrentGroupGid());
        groups.p_JoinNextGroup(true);
        waitFor(() -> groups.getCurrentGroupGid() == 11);

        // A group id that is neither cached nor the last group comes back bare.
        assertEquals("Night shift", groups.findGroupById("12").getGname());
        assertEquals(99, groups.findGroupById("99").getGid());
        assertEquals("", groups.findGroupById("99").getGname());
    }

    @Test
    public void aWrongPasswordFailsAndLogoutIsReportedWithoutASession() throws Exception {
        GWLoginOpt login = SDKOptManage.getInstance().getGWLoginOpt();
        SDKOptManage.getInstance().login("alice", "wrong");
        waitFor(() -> loginStates.contains(GWLoginOpt.StateToUI.STATE_Faill));
        assertFalse(login.hasLoginSuc());
        assertTrue(login.hasLoginAccountOrPswErr());

        loginStates.clear();
        SDKOptManage.getInstance().loginOut();
        waitFor(() -> loginStates.contains(GWLoginOpt.StateToUI.STATE_LoginOut));
    }
}
