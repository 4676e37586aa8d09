/*
 * Every public call goes through log, which builds one body and routes it to Logcat, the day file,
 * or both. The body can carry the caller's stack frames as a head and border lines around it.
 * Console output and file output each have their own switch and level filter. writeFile is
 * synchronized; it resolves the folder, appends one timestamped line with a level letter and tag,
 * and sweeps out old day files on the first write under a new folder, prefix or day. All settings
 * live in one static Config that is read on every call, so a setter takes effect from the next log
 * on.
 */
package thc.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import thc.utils.baseapp.AppManager;

/**
 * Logging to the console and to one file a day ("<prefix>_yyyy-MM-dd.txt"), each with its own
 * level filter, as set on getConfig().
 */
public class LogUtils {

    /**
     * The only Config that log reads; getConfig hands out this instance, so the setters change it
     * in place.
     */
    private static final Config CONFIG = new Config();
    private static final String BORDER = "────────────────────────────────────────";
    /**
     * Folder, prefix and day of the last write; old files are deleted when it changes.
     */
    private static String lastFileKey;

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object msg) {
        log(Log.DEBUG, msg, false);
    }

    public static void i(Object msg) {
        log(Log.INFO, msg, false);
    }

    public static void e(Object msg) {
        log(Log.ERROR, msg, false);
    }

    /**
     * Writes to the file even when file logging is off, and not to the console.
     */
    public static void file(Object msg) {
        // Still stops when logSwitch is off, because log checks that switch first.
        log(Log.INFO, msg, true);
    }

    private static void log(int level, Object msg, boolean fileOnly) {
        // With logSwitch off, every message is dropped, including the ones from file().
        if (!CONFIG.logSwitch) {
            return;
        }
        String body = String.valueOf(msg);
        if (CONFIG.logHeadSwitch) {
            body = callerHead() + (CONFIG.tagAndContentNewline ? "\n" : " ") + body;
        }
        if (CONFIG.borderSwitch) {
            body = BORDER + "\n" + body + "\n" + BORDER;
        }
        // A message reaches Logcat only at or above consoleFilter; for example, with the filter at
        // Log.INFO (4), d() at Log.DEBUG (3) is dropped.
        if (!fileOnly && CONFIG.consoleSwitch && level >= CONFIG.consoleFilter) {
            Log.println(level, CONFIG.globalTag, body);
        }
        // fileOnly bypasses both log2FileSwitch and fileFilter.
        if (fileOnly || (CONFIG.log2FileSwitch && level >= CONFIG.fileFilter)) {
            writeFile(level, body);
        }
    }

    /**
     * The first stackDeep frames outside this class, e.g. "at a.B.c(B.java:12)".
     */
    private static String callerHead() {
        // The trace starts inside callerHead; the frames of callerHead, log and d/i/e/file are
        // skipped by class name, so the first frame kept is the code that called the logger.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (StackTraceElement element : trace) {
            if (element.getClassName().equals(LogUtils.class.getName())) {
                continue;
            }
            if (count > 0) {
                sb.append('\n');
            }
            sb.append("at ").append(element);
            // A stackDeep below 1 still gives one frame; a stackDeep of 3 gives up to three "at"
            // lines joined by newlines.
            if (++count >= Math.max(1, CONFIG.stackDeep)) {
                break;
            }
        }
        return sb.toString();
    }

    private static synchronized void writeFile(int level, String body) {
        String dir = CONFIG.dir;
        if (StringUtil.isEmpty(dir)) {
            // With no dir set and no app registered yet, the message is dropped without any
            // report.
            if (AppManager.getApp() == null) {
                return;
            }
            dir = new File(AppManager.getApp().getCacheDir(), "log").getAbsolutePath();
        }
        File folder = new File(dir);
        // If the folder is missing and cannot be created, the message is dropped.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        // The key changes when the day, the prefix or the folder changes, so the cleanup runs on
        // the first write after midnight or after a reconfiguration, and once per process start.
        String fileKey = folder + "/" + CONFIG.filePrefix + "_" + day;
        if (!fileKey.equals(lastFileKey)) {
            lastFileKey = fileKey;
            deleteOldFiles(folder, now);
        }
        File file = new File(folder, CONFIG.filePrefix + "_" + day + ".txt");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(file, true)) {
            // The level letter index is level minus Log.VERBOSE (2), clamped to 0..5; for example,
            // Log.ERROR (6) gives 4, which is 'E', and Log.ASSERT (7) gives 5, which is 'A'.
            writer.write(time + " " + "VDIWEA".charAt(Math.max(0, Math.min(5, level - Log.VERBOSE)))
                    + "/" + CONFIG.globalTag + ": " + body + "\n");
        } catch (IOException e) {
            // Write failures go only to Logcat and are not thrown to the caller.
            Log.e(CONFIG.globalTag, "log file write failed", e);
        }
    }

    /**
     * Deletes this prefix's files of days more than saveDays back. saveDays below 1 keeps all.
     */
    private static void deleteOldFiles(File folder, Date now) {
        // saveDays starts at -1, so by default no file is ever deleted.
        if (CONFIG.saveDays < 1) {
            return;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        String start = CONFIG.filePrefix + "_";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long keepFrom;
        try {
            // Formatting and parsing back drops the time, giving today's local midnight; going
            // back saveDays - 1 days means that with saveDays 3 and today D, the files for D, D-1
            // and D-2 are kept and D-3 is deleted.
            keepFrom = format.parse(format.format(now)).getTime() - (CONFIG.saveDays - 1) * 86400000L;
        } catch (ParseException e) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (!name.startsWith(start) || !name.endsWith(".txt")) {
                continue;
            }
            try {
                // Cuts off the prefix, the underscore and ".txt"; a middle part that does not
                // parse as yyyy-MM-dd leaves the file alone.
                Date fileDay = format.parse(name.substring(start.length(), name.length() - 4));
                if (fileDay.getTime() < keepFrom) {
                    file.delete();
                }
            } catch (ParseException ignored) {
                // not one of the day files
            }
        }
    }

    /**
     * The fields are private, but LogUtils reads them directly because Config is nested in it;
     * each setter returns this so calls can be chained.
     */
    public static class Config {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag = "LogUtils";
        private boolean logHeadSwitch = true;
        private boolean log2FileSwitch = false;
        private String dir;
        private String filePrefix = "util";
        private boolean borderSwitch = true;
        private int consoleFilter = Log.VERBOSE;
        private int fileFilter = Log.VERBOSE;
        private boolean tagAndContentNewline = false;
        private int stackDeep = 1;
        /**
         * Below 1 turns old-file cleanup off.
         */
        private int saveDays = -1;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setGlobalTag(String globalTag) {
            this.globalTag = globalTag;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        /**
         * Empty means the app's cache/log folder.
         */
        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Config setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        public Config setConsoleFilter(int consoleFilter) {
            this.consoleFilter = consoleFilter;
            return this;
        }

        public Config setFileFilter(int fileFilter) {
            this.fileFilter = fileFilter;
            return this;
        }

        /**
         * Whether the content starts on a new line after the caller head.
         */
        public Config setmIsTagAndContentNewline(boolean newline) {
            this.tagAndContentNewline = newline;
            return this;
        }

        public Config setStackDeep(int stackDeep) {
            this.stackDeep = stackDeep;
            return this;
        }

        public Config setSaveDays(int saveDays) {
            this.saveDays = saveDays;
            return this;
        }

        @Override
        public String toString() {
            // Lists every setting except tagAndContentNewline.
            return "logSwitch: " + logSwitch
                    + "\nconsoleSwitch: " + consoleSwitch
                    + "\ntag: " + globalTag
                    + "\nheadSwitch: " + logHeadSwitch
                    + "\nfileSwitch: " + log2FileSwitch
                    + "\ndir: " + dir
                    + "\nfilePrefix: " + filePrefix
                    + "\nborderSwitch: " + borderSwitch
                    + "\nconsoleFilter: " + consoleFilter
                    + "\nfileFilter: " + fileFilter
                    + "\nstackDeep: " + stackDeep
                    + "\nsaveDays: " + saveDays;
        }
    }
}
