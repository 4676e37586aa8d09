/*
 * Keeps the login account, password, jpassword and spassword in ConfigManager preferences. It
 * mirrors all four into tempAccount.txt under the "fastdfs" save path, rewriting the whole file
 * whenever writeAccountBeanToFile runs. readAccount parses that file back into an AccountFileBean.
 * A remote change of jpassword or account is accepted only when its secret equals the stored
 * LOGIN_JPWD. A static status field records the outcome, which getRemoteStatus reads and
 * resetRemoteStatus clears.
 */
package com.nordadex.ptt.config;

import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.tts.TTSProfesstion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import thc.utils.StringUtil;
import thc.utils.files.FileAppHelp;

public class AccountManager {

    /**
     * Parsed form of the file. Each field starts at a default, so a key that is absent or has an
     * empty value keeps it; for example, "account=" leaves account at ACC_PSW_DEFULT_VALUE.
     */
    public static class AccountFileBean {

        /**
         * These names are also the literal text written to and searched for in the file, so
         * changing one stops already saved files from parsing.
         */
        public static final String START = "start";
        public static final String END = "end";
        public static final String ACCOUNT = "account";
        public static final String PASSWORD = "password";
        public static final String JPASSWORD = "jpassword";
        public static final String SPASSWORD = "spassword";

        public static final String JPASSWORD_DEFULT = "123456";
        public static final String SPASSWORD_DEFAULT = "888888";
        public static final String ACC_PSW_DEFULT_VALUE = "1";

        public String start = START;
        public String end = END;
        public String account = ACC_PSW_DEFULT_VALUE;
        public String password = ACC_PSW_DEFULT_VALUE;
        public String jpassword = JPASSWORD_DEFULT;
        public String spassword = SPASSWORD_DEFAULT;
    }

    static AccountManager appAccountToFile;

    public static AccountManager getInstance() {
        if (appAccountToFile == null) {
            synchronized (AccountManager.class) {
                if (appAccountToFile == null) {
                    appAccountToFile = new AccountManager();
                }

            }
        }

        return appAccountToFile;
    }


    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "AccountManager=" + msg);
    }

    private File getAccountFile() {
        String path = FileAppHelp.getInstance().getFileSavePath("fastdfs");
        File fileSavePth = new File(path);
        return new File(fileSavePth.getAbsolutePath(), "tempAccount.txt");
    }

    public AccountFileBean launchAppReadAccount() {
        return readAccount();
    }

    /**
     * Both sides fall back to the built-in default when empty. An empty remote secret therefore
     * passes while LOGIN_JPWD is unset or empty; otherwise the match is exact and case-sensitive.
     */
    public boolean isAllowRemoteAccount(String remoteJpt) {
        String remoteJptLocal;
        if (StringUtil.isEmpty(remoteJpt)) {
            remoteJptLocal = "123456";
        } else {
            remoteJptLocal = remoteJpt;
        }

        String jpt = ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_JPWD, null);
        if (StringUtil.isEmpty(jpt)) {
            jpt = "123456";
        }

        if (remoteJptLocal.equals(jpt)) {
            return true;
        }

        return false;
    }


    /**
     * Stores the value, then regenerates the file from all four preference values so that file and
     * preferences agree.
     */
    public void writeJpassword(String jPassword) {
        ConfigManager.writeConfig(ConfigManager.LoginConfigKey.LOGIN_JPWD, jPassword);
        writeAccountBeanToFile();
    }
    public void writeSpassword(String sPassword) {
        ConfigManager.writeConfig(ConfigManager.LoginConfigKey.LOGIN_SPWD, sPassword);
        writeAccountBeanToFile();
    }


    /**
     * Updates preferences only; the file keeps its old contents until a later call rewrites it.
     */
    public void writeAccountOnlySP(String account, String psw) {
        if (StringUtil.isEmptyOr(account, psw)) {
            return;
        }

        ConfigManager.writeConfig(ConfigManager.LoginConfigKey.LOGIN_ACCOUNT, account);
        ConfigManager.writeConfig(ConfigManager.LoginConfigKey.LOGIN_PSW, psw);
    }

    public void writeAccount(String account, String psw) {
        if (StringUtil.isEmptyOr(account, psw)) {
            return;
        }

        ConfigManager.writeConfig(ConfigManager.LoginConfigKey.LOGIN_ACCOUNT, account);
        ConfigManager.writeConfig(ConfigManager.LoginConfigKey.LOGIN_PSW, psw);
        writeAccountBeanToFile();
    }

    /**
     * LOGIN_JPWD is written before the two-argument overload checks account and psw. The jpassword
     * therefore stays in preferences even when that check returns early, and in that case the file
     * is not rewritten.
     */
    public void writeAccount(String account, String psw, String jPassword) {
        ConfigManager.writeConfig(ConfigManager.LoginConfigKey.LOGIN_JPWD, jPassword);
        writeAccount(account, psw);
    }

    /**
     * The file is six CRLF-terminated lines: start, then account, password, jpassword and
     * spassword as key=value lines, then end. An unset account or psw is written as an empty
     * value, which readAccount replaces with the bean default.
     */
    private void writeAccountBeanToFile() {

        String account = ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_ACCOUNT, "");
        String psw = ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_PSW, "");
        String jpassword = ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_JPWD, AccountFileBean.JPASSWORD_DEFULT);
        String spassword = ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_SPWD, AccountFileBean.SPASSWORD_DEFAULT);

        StringBuffer strBuffer = new StringBuffer();

        strBuffer.delete(0, strBuffer.length());
        strBuffer.append(AccountFileBean.START + "\r\n");
        strBuffer.append(AccountFileBean.ACCOUNT + "=" + account + "\r\n");
        strBuffer.append(AccountFileBean.PASSWORD + "=" + psw + "\r\n");
        strBuffer.append(AccountFileBean.JPASSWORD + "=" + jpassword + "\r\n");
        strBuffer.append(AccountFileBean.SPASSWORD + "=" + spassword + "\r\n");

        strBuffer.append(AccountFileBean.END + "\r\n");

        writeStrinToFile(strBuffer.toString());
        strBuffer.setLength(0);

    }


    /**
     * The old file is deleted before createNewFile. If creation reports false, the method logs and
     * returns, leaving no account file. Writing through the stream's descriptor lets sync force
     * the bytes to storage; IOExceptions are only printed.
     */
    public void writeStrinToFile(String text) {

        File saveFile = getAccountFile();
        FileOutputStream fos = null;
        try {

            if (saveFile.exists()) {
                saveFile.delete();
            }
            boolean rest = saveFile.createNewFile();
            if (!rest) {
                log("账号文件创建失败");
                return;
            }
            fos = new FileOutputStream(saveFile);
            FileWriter fw = new FileWriter(fos.getFD());
            BufferedWriter bufferedWriter = new BufferedWriter(fw);
            bufferedWriter.write(text);
            bufferedWriter.flush();
            fos.getFD().sync(); // 保证数据落盘

            //4.关闭流
            bufferedWriter.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Trims non-empty lines and joins them with ";". Returns null when the file is absent, when
     * reading fails, or when the joined text lacks start, end, account or password.
     */
    public AccountFileBean readAccount() {
        File file = getAccountFile();
        boolean fileIsExists = file.exists();
        log("==readAccount=fileIsExists:" + fileIsExists + "==fileLeng:" + (fileIsExists == true ? file.length() : 0));

        FileReader fr = null;
        BufferedReader bufferedReader = null;
        AccountFileBean accountFileBean = null;
        if (fileIsExists) {
            try {

                fr = new FileReader(file);
                bufferedReader = new BufferedReader(fr);

                StringBuilder strBuffer = new StringBuilder();

                String line;

                while (null != (line = bufferedReader.readLine())) {
                    String htmName = line.trim();
                    if ("".equals(htmName)) {
                        continue;
                    }
                    strBuffer.append(htmName + ";");
                    // Stopping at the first "end" line ignores anything after it.
                    if (AccountFileBean.END.equals(htmName)) {
                        break;
                    }
                }

                int indStart = strBuffer.indexOf(AccountFileBean.START);
                int indEnd = strBuffer.lastIndexOf(AccountFileBean.END);
                int indAcc = strBuffer.indexOf(AccountFileBean.ACCOUNT);
                int indPassword = strBuffer.indexOf(AccountFileBean.PASSWORD);
                int indJpassword = strBuffer.indexOf(AccountFileBean.JPASSWORD);
                int indSPasswrod = strBuffer.indexOf(AccountFileBean.SPASSWORD);

                log("=readAccountBuffStrLength:" + strBuffer.length());

                if (indStart < 0 || indEnd < 0 || indAcc < 0 || indPassword < 0) {
                    return null;
                }

                // Only the text from the first "start" through the last "end" is parsed. For
                // example, "junk;start;account=7;password=x;end;" becomes
                // "start;account=7;password=x;end".
                int endCur = indEnd + AccountFileBean.END.length();
                String startAndEnd = strBuffer.substring(indStart, endCur);

                accountFileBean = new AccountFileBean();
                String[] split = startAndEnd.split(";");
                for (String one : split) {

                    if (AccountFileBean.START.equals(one)) {
                        accountFileBean.start = one;
                    } else if (AccountFileBean.END.equals(one)) {
                        accountFileBean.end = one;
                    } else if (one.contains("=")) {
                        // Splitting at the first '=' keeps any later '=' in the value, so
                        // "password==x" gives key password and value "=x". Keys and values are
                        // trimmed, and unknown keys are ignored.
                        String[] split1 = one.split("=", 2);
                        if (split1.length < 2 || split1[1].trim().isEmpty()) {
                            continue;
                        }
                        String key = split1[0].trim();
                        String value = split1[1].trim();
                        if (key.equals(AccountFileBean.ACCOUNT)) {
                            accountFileBean.account = value;
                        } else if (key.equals(AccountFileBean.PASSWORD)) {
                            accountFileBean.password = value;
                        } else if (key.equals(AccountFileBean.JPASSWORD)) {
                            accountFileBean.jpassword = value;
                        } else if (key.equals(AccountFileBean.SPASSWORD)) {
                            accountFileBean.spassword = value;
                        }
                    }
                }
                strBuffer.setLength(0);


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }

                    if (fr != null) {
                        fr.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }


        return accountFileBean;
    }


    /**
     * Set to 1 when execRemoteAgent accepts and 2 when either remote method rejects. Set back to 0
     * when execRemoteAccount accepts or resetRemoteStatus runs.
     */
    private static int needPlayRemote = 0;

    /**
     * Applies no "(null)" or "null" handling. An accepted secret makes remoteJptD the new
     * jpassword in both the preferences and the file.
     */
    public static void execRemoteAgent(String remoteAESecret, String remoteJptD) {
        String remoteSecret = remoteAESecret;
        if (AccountManager.getInstance().isAllowRemoteAccount(remoteSecret)) {
            AccountManager.getInstance().writeJpassword(remoteJptD);
            needPlayRemote = 1;
        } else {
            needPlayRemote = 2;
        }
    }


    /**
     * Empty, "(null)" and any-case "null" secrets are all treated as the built-in default. On a
     * match, a spoken hint is queued before the account is written, and 0 is returned even if
     * writeAccount skips the pair; a mismatch returns -1.
     */
    public static int execRemoteAccount(String account, String psw, String remoteAESecret) {

        String remoteSecret;
        if (TextUtils.isEmpty(remoteAESecret) || "(null)".equals(remoteAESecret) || "null".equalsIgnoreCase(remoteAESecret)) {
            remoteSecret = "123456";
        } else {
            remoteSecret = remoteAESecret;
        }
        if (AccountManager.getInstance().isAllowRemoteAccount(remoteSecret)) {
            TTSProfesstion.addSpeak(R.string.hint_remote_change_account, 3);
            AccountManager.getInstance().writeAccount(account, psw);
            needPlayRemote = 0;
            return 0;
        }
        needPlayRemote = 2;
        return -1;
    }


    /**
     * The value persists until the next remote request or a call to resetRemoteStatus.
     */
    public static int getRemoteStatus() {
        return needPlayRemote;
    }

    public static void resetRemoteStatus() {
        needPlayRemote = 0;
    }


}
