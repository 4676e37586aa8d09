/*
 * Starts the app at its login screen, throws from a new thread, and waits for the crash handling
 * to end the app with status 0. It then reads the single err-*.txt dump in the error log
 * directory. The dump must hold the exception line, a device model entry, and the version name and
 * code.
 */
package com.gw.poc_sdk.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ErrFatalDumpTest {

    @Test
    public void anUncaughtExceptionWritesTheDumpAndEndsTheApp() throws Exception {
        AppHost host = new AppHost();
        host.startToLoginScreen();

        // Thrown on its own thread so it reaches the default uncaught-exception handler instead of
        // failing the test thread.
        new Thread(() -> {
            throw new IllegalStateException("a fault in one of the app's threads");
        }, "app-worker").start();
        assertTrue(host.runUntil(() -> host.exitStatus() != null, 10000));
        assertEquals(Integer.valueOf(0), host.exitStatus());

        // listFiles returns null if the directory is missing, which the next assertion catches.
        File[] dumps = new File(ErrFatalDump.getErrLogDir()).listFiles((dir, name) -> name.startsWith("err-") && name.endsWith(".txt"));
        assertNotNull(dumps);
        assertEquals(1, dumps.length);
        String dump = new String(Files.readAllBytes(dumps[0].toPath()), StandardCharsets.UTF_8);
        System.out.println("dump " + dumps[0] + ":\n" + dump);
        assertTrue(dump.contains("java.lang.IllegalStateException: a fault in one of the app's threads"));
        assertTrue(dump.contains("MODEL="));
        assertTrue(dump.contains("versionName=2.8.10.jb"));
        assertTrue(dump.contains("versionCode=20102416"));
    }
}
