/*
 * Builds the text of a FastDFS client configuration file as key=value lines and writes it into a
 * given directory. It returns the absolute path, which the caller hands to the client library's
 * initialisation. saveFile decides whether an existing file is replaced, and an I/O failure turns
 * into an empty return value.
 */
package com.gw.poc_sdk.utils.fastdfs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FastDfsConfig {
    public static final boolean isLog = true;
    public static final String DEFULT_GROUP_NAME = "";
    public static final boolean IS_COVER = false;

    /**
     * 生成配置文件，返回配置文件的绝对路径，失败时返回空字符串
     */
    public static String ConfigToSaveFile(String _dir, String _file_name, String tracker_server, boolean is_Cover) {
        int connect_timeout = 10;
        int network_timeout = 60;
        String charset = "UTF-8";
        int http_tracker_http_port = 8790;
        String http_anti_steal_token = "no";
        String http_secret_key = "FastDFS1234567890";
        StringBuffer field = new StringBuffer();
        field.append("connect_timeout").append("=").append(connect_timeout).append("\n");
        field.append("network_timeout").append("=").append(network_timeout).append("\n");
        field.append("charset").append("=").append(charset).append("\n");
        field.append("http.tracker_http_port").append("=").append(http_tracker_http_port).append("\n");
        field.append("http.anti_steal_token").append("=").append(http_anti_steal_token).append("\n");
        field.append("http.secret_key").append("=").append(http_secret_key).append("\n");
        // tracker_server is written last, with no trailing newline, and its text goes in
        // unchanged, so host:port form is not checked here.
        field.append("tracker_server").append("=").append(tracker_server);
        try {
            saveFile(_dir, _file_name, field.toString(), is_Cover);
            // The path is returned even when saveFile kept an existing file because is_Cover was
            // false.
            return new File(_dir, _file_name).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void saveFile(String _dir, String _file_name, String field, boolean is_Cover) throws IOException {
        File file = new File(_dir, _file_name);
        boolean isOk = false;
        // An existing file is rewritten only when is_Cover is true. A missing one is created,
        // which throws IOException if _dir itself does not exist.
        if (file.exists()) {
            isOk = is_Cover;
        } else {
            file.createNewFile();
            isOk = true;
        }
        if (isOk) {
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(field);
            fileWriter.flush();
            fileWriter.close();
        }
    }
}
