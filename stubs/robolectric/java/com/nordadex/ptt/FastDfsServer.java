// Stand-in for the FastDFS tracker and storage servers (one group, one store path) on this machine, for the app's fastdfs-client-java uploads and downloads.
package com.nordadex.ptt;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracker and storage answer on the same port: the tracker names this port as its storage. A
 * request is a 10-byte header (body length, command, status) and its body; an answer has command
 * 100 and status 0, or an errno with no body. Uploaded files are kept under the given directory
 * by their remote file names (M00/AB/CD/name.ext).
 */
public class FastDfsServer {
    private static final byte QUERY_STORE = 101;
    private static final byte QUERY_FETCH = 102;
    private static final byte UPLOAD = 11;
    private static final byte DOWNLOAD = 14;
    private static final byte QUIT = 82;
    private static final byte ENOENT = 2;
    private static final int GROUP_LEN = 16;
    private static final int IP_LEN = 15;
    private static final int EXT_LEN = 6;

    private final File dir;
    private final String group = "group1";
    private final Map<String, File> files = new LinkedHashMap<>();
    private ServerSocket server;
    private volatile boolean refusing;

    public FastDfsServer(File dir) {
        this.dir = dir;
    }

    /** Listens on a free loopback port; each connection is served on a thread of its own. */
    public void start() throws IOException {
        dir.mkdirs();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "fastdfs-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return; // stopped
                }
            }
        }, "fastdfs");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The stored file of a file id (group1/M00/...), or null when none was uploaded under it. */
    public synchronized File file(String fileId) {
        return files.get(fileId);
    }

    /** The file ids uploaded so far, in order. */
    public synchronized List<String> uploaded() {
        return new ArrayList<>(files.keySet());
    }

    /**
     * While refusing, the tracker has no storage server up: each store and fetch query is answered
     * ENOENT, so no file goes up or comes down; then it takes them again.
     */
    public void refuse(boolean on) {
        refusing = on;
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] header = new byte[10];
            while (true) {
                in.readFully(header);
                long length = ByteBuffer.wrap(header).getLong();
                byte cmd = header[8];
                if (refusing && (cmd == QUERY_STORE || cmd == QUERY_FETCH)) {
                    in.skipBytes((int) length);
                    fail(out, ENOENT);
                } else if (cmd == QUERY_STORE) {
                    // group, storage ip, storage port, store path index
                    answer(out, storage(socket, 1).put((byte) 0).array());
                } else if (cmd == QUERY_FETCH) {
                    String id = fileId(in, length);
                    if (file(id) == null) {
                        fail(out, ENOENT);
                    } else {
                        answer(out, storage(socket, 0).array());
                    }
                } else if (cmd == UPLOAD) {
                    int pathIndex = in.readUnsignedByte();
                    long size = in.readLong();
                    answer(out, (pad(group, GROUP_LEN) + store(in, pathIndex, size, ext(in))).getBytes(StandardCharsets.UTF_8));
                } else if (cmd == DOWNLOAD) {
                    long offset = in.readLong();
                    long size = in.readLong();
                    File file = file(fileId(in, length - 16));
                    if (file == null) {
                        fail(out, ENOENT);
                    } else {
                        send(out, file, offset, size);
                    }
                } else {
                    return; // QUIT, or a command the app's client does not send
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** The 39 bytes that name the storage (group, ip, port), with room for extra bytes after them. */
    private ByteBuffer storage(Socket socket, int extra) {
        ByteBuffer b = ByteBuffer.allocate(GROUP_LEN + IP_LEN + 8 + extra);
        b.put(pad(group, GROUP_LEN).getBytes(StandardCharsets.UTF_8));
        b.put(pad(socket.getLocalAddress().getHostAddress(), IP_LEN).getBytes(StandardCharsets.UTF_8));
        b.putLong(socket.getLocalPort());
        return b;
    }

    /** A body of group (16 bytes) and remote file name: the file id group/remote. */
    private String fileId(DataInputStream in, long length) throws IOException {
        byte[] body = new byte[(int) length];
        in.readFully(body);
        String groupName = new String(body, 0, GROUP_LEN, StandardCharsets.UTF_8).trim();
        return groupName + "/" + new String(body, GROUP_LEN, body.length - GROUP_LEN, StandardCharsets.UTF_8);
    }

    private String ext(DataInputStream in) throws IOException {
        byte[] ext = new byte[EXT_LEN];
        in.readFully(ext);
        return new String(ext, StandardCharsets.UTF_8).trim();
    }

    /** Writes the content to disk; its name comes from the content's digest and the upload count. */
    private String store(DataInputStream in, int pathIndex, long size, String ext) throws IOException {
        File part = File.createTempFile("upload", ".part", dir);
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            for (long left = size; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    throw new IOException("upload ended early");
                }
                out.write(buf, 0, n);
                sha.update(buf, 0, n);
                left -= n;
            }
        }
        synchronized (this) {
            sha.update(ByteBuffer.allocate(4).putInt(files.size()).array());
            byte[] d = sha.digest();
            StringBuilder name = new StringBuilder();
            for (int i = 2; i < 14; i++) {
                name.append(String.format("%02x", d[i] & 0xff));
            }
            String remote = String.format("M%02X/%02X/%02X/%s", pathIndex, d[0] & 0xff, d[1] & 0xff, name)
                    + (ext.isEmpty() ? "" : "." + ext);
            File file = new File(dir, remote);
            file.getParentFile().mkdirs();
            if (!part.renameTo(file)) {
                throw new IOException("cannot keep " + file);
            }
            files.put(group + "/" + remote, file);
            return remote;
        }
    }

    /** The file from offset, size bytes of it or (size 0) the rest. */
    private void send(OutputStream out, File file, long offset, long size) throws IOException {
        long length = size > 0 ? Math.min(size, file.length() - offset) : file.length() - offset;
        out.write(header(length, (byte) 0));
        try (InputStream in = new FileInputStream(file)) {
            in.skip(offset);
            byte[] buf = new byte[8192];
            for (long left = length; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                out.write(buf, 0, n);
                left -= n;
            }
        }
        out.flush();
    }

    private static void answer(OutputStream out, byte[] body) throws IOException {
        out.write(header(body.length, (byte) 0));
        out.write(body);
        out.flush();
    }

    private static void fail(OutputStream out, byte errno) throws IOException {
        out.write(header(0, errno));
        out.flush();
    }

    private static byte[] header(long length, byte status) {
        return ByteBuffer.allocate(10).putLong(length).put((byte) 100).put(status).array();
    }

    /** Pads with NULs to the field's width, as the client's trim() expects. */
    private static String pad(String s, int width) {
        StringBuilder b = new StringBuilder(s);
        while (b.length() < width) {
            b.append('\0');
        }
        return b.toString();
    }
}
