// Host's part: Debian's mosquitto, the real MQTT broker, on a free loopback port of this machine for a run or a test.
package com.nordadex.ptt.model_signal;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A Debian mosquitto broker on a free loopback port for the length of a test or a run. What it
 * logs of its clients (connections, subscriptions, disconnections) is printed as "broker: ..." and
 * kept for a run to read.
 */
public class LocalMqttBroker extends ExternalResource {
    private Process process;
    private File config;
    private int port;
    private final List<String> log = new ArrayList<>();

    public String address() {
        return "127.0.0.1:" + port;
    }

    /** Starts the broker (a run's host; a test uses it as a rule), stopped when the JVM ends. */
    public void start() throws Exception {
        try {
            before();
        } catch (Exception | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(this::after));
    }

    public void stop() {
        after();
    }

    /**
     * After stop(), the broker comes back on the port it had: a new process that holds none of the
     * clients' sessions or subscriptions (it keeps no persistence).
     */
    public void comeBack() throws IOException, InterruptedException {
        listen();
    }

    /** The broker's log lines about its clients so far. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /**
     * The free port is only known to be free when it is picked, so a broker that exits before it
     * accepts a connection is started again on another one.
     */
    @Override
    protected void before() throws Throwable {
        for (int attempt = 1; ; attempt++) {
            try {
                launch();
                return;
            } catch (IllegalStateException e) {
                after();
                if (attempt == 5) {
                    throw e;
                }
            }
        }
    }

    private void launch() throws IOException, InterruptedException {
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        listen();
    }

    private void listen() throws IOException, InterruptedException {
        config = File.createTempFile("mosquitto", ".conf");
        Files.write(config.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n"
                + "log_dest stderr\nlog_type notice\nlog_type subscribe\nlog_type unsubscribe\n")
                .getBytes(StandardCharsets.UTF_8));
        String binary = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        process = new ProcessBuilder(binary, "-c", config.getAbsolutePath()).redirectErrorStream(true).start();
        Process started = process;
        Thread reader = new Thread(() -> read(started), "mosquitto log");
        reader.setDaemon(true);
        reader.start();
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

    /** Keeps the lines about clients, without the broker's time stamp. */
    private void read(Process from) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(from.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String text = line.replaceFirst("^\\d+: ", "");
                if (text.startsWith("mosquitto version") || text.startsWith("Config loaded") || text.startsWith("Opening ")) {
                    continue;
                }
                synchronized (log) {
                    log.add(text);
                }
                System.out.println("broker: " + text);
            }
        } catch (IOException e) {
            // the broker ended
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
