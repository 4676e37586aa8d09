package com.nordadex.ptt.profession.msg_signal.video_signal;

public class ServerInfoPojo {

    private String serverIp;
    private int serverPort;

    public ServerInfoPojo(String serverIp, int serverPort) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
    }

    @Override
    public String toString() {
        // Formats as ip:port, e.g. "host" with 8080 gives "host:8080".
        return serverIp + ":" + serverPort;
    }
}
