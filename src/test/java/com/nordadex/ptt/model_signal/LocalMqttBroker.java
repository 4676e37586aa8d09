package com.nordadex.ptt.model_signal;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A Debian mosquitto broker on a free loopback port for the length of a test.
 */
public class LocalMqttBroker extends ExternalResource {
    private Process process;
    private File config;
    private int port;

    public String address() {
        return "127.0.0.1:" + port;
    }

    /**
     * The free port is only known to be free when it is picked, so a broker that exits before it
     * accepts a connection is started again on another one.
     */
    @Override
    protected void before() throws Throwable {
        for (int attempt = 1; ; attempt++) {
            try {
                start();
                return;
            } catch (IllegalStateException e) {
                after();
                if (attempt == 5) {
                    throw e;
                }
            }
        }
    }

    private void start() throws IOException, InterruptedException {
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        config = File.createTempFile("mosquitto", ".conf");
        Files.write(config.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n")
                .getBytes(StandardCharsets.UTF_8));
        String binary = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        process = new ProcessBuilder(binary, "-c", config.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                if (process.isAlive()) {
                    return;
                }
            } catch (IOException e) {
                // not listening yet
            }
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("mosquitto did not start on port " + port);
            }
            Thread.sleep(50);
        }
    }

    @Override
    protected void after() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (config != null) {
            config.delete();
        }
    }
}
