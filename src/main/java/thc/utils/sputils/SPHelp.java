/*
 * Stores and reads values in SharedPreferences files for the application Context from AppManager,
 * and hands every operation to the static SPUtil methods. A shared instance from getInstance keeps
 * a default file name and mode in fields. Each operation has overloads that either use those
 * fields or take the file name and mode as arguments. The writeByEncryption and
 * readStrinByEncryption pair XOR-encrypts both key and value and stores them as base64 text, so
 * those entries can only be found again through readStrinByEncryption with the same file and mode.
 */
package thc.utils.sputils;

import android.content.Context;

import java.util.Set;

import thc.utils.EncodeUtils;
import thc.utils.EncryptUtils;
import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;

public class SPHelp {

    /**
     * Volatile, so a thread that passes the first null check in getInstance sees a fully
     * constructed object rather than a partly initialised one.
     */
    static volatile SPHelp sPHelp;
    /**
     * Default file name and mode for the overloads that do not take them. Every caller of the same
     * instance shares them, so calling init again redirects all later default reads and writes.
     */
    String fileName;
    int mode;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static SPHelp getInstance(){
        if (sPHelp == null){
            synchronized (SPHelp.class){
                if (sPHelp == null){
                    sPHelp = new SPHelp();
                }
            }
        }
        return sPHelp;
    }

    /**
     * Public, so callers can also build separate instances with their own defaults. Construction
     * calls getPackageName on AppManager.getApp(), so the application must already be available
     * there when the first instance is made.
     */
    public SPHelp(){
        init();
    }

    /**
     * Uses the package name as the default file name, e.g. a package named a.b.c stores under a
     * preferences file named a.b.c.
     */
    public void init(){
        init(AppManager.getApp().getPackageName());
    }

    public void init(String fileName){
        init(fileName,0);
    }

    public void init(String fileName,int mode){
        this.fileName = fileName;
        this.mode = mode;
        this.mode = Context.MODE_PRIVATE;
    }

    public void writeByEncryption(String parameterName, String value){
        writeByEncryption(fileName, parameterName, value);
    }

    public void writeByEncryption(String fileName, String parameterName, String value){
        writeByEncryption(mode, fileName, parameterName, value);
    }

    /**
     * The key is encrypted too, so the stored key differs from parameterName, and the plain read
     * methods and remove will not find it under that name. Reading it back depends on
     * encryptExclusiveOr giving the same output for the same input on every call.
     */
    public void writeByEncryption(int mode, String fileName, String parameterName, String value){
        SPUtil.write(AppManager.getApp(),mode,fileName, EncodeUtils.base64Encode2String(EncryptUtils.encryptExclusiveOr(parameterName)), EncodeUtils.base64Encode2String(EncryptUtils.encryptExclusiveOr(value)));
    }

    /**
     * The empty default goes to the store unencoded and, if the key is missing, comes back through
     * the empty check unchanged.
     */
    public String readStrinByEncryption(String parameterName){
        return readStrinByEncryption(parameterName, "");
    }

    public String readStrinByEncryption(String parameterName, String defValue){
        return readStrinByEncryption(fileName, parameterName, defValue);
    }

    public String readStrinByEncryption(String fileName, String parameterName, String defValue){
        return readStrinByEncryption(mode, fileName, parameterName, defValue);
    }

    public String readStrinByEncryption(int mode, String fileName, String parameterName, String defValue){
        // Only a non-empty default is encoded, because an empty one is caught by the empty check
        // below and never reaches the decode step.
        String storedDef = StringUtil.isEmpty(defValue) ? defValue : EncodeUtils.base64Encode2String(EncryptUtils.encryptExclusiveOr(defValue));
        // The lookup key is encoded exactly as in writeByEncryption, so the file, mode and name
        // must match the ones used when writing.
        String value =  SPUtil.readStrin(AppManager.getApp(),mode, fileName, EncodeUtils.base64Encode2String(EncryptUtils.encryptExclusiveOr(parameterName)), storedDef);
        // An empty result is returned as it is, without decoding.
        if (StringUtil.isEmpty(value)){
            return value;
        }
        // Any other result is base64-decoded and then XOR-decrypted. A non-empty defValue is
        // passed in encoded form, so a missing key decodes back to defValue.
        return EncryptUtils.decryptExclusiveOr(EncodeUtils.base64Decode2String(value));
    }
    
    /**
     * The write overloads come in threes per value type: two arguments use both default fields,
     * three use the given file with the default mode, and four use the given mode and file. Values
     * are stored unencoded.
     */
    public void write(String parameterName, String value){
        write(fileName, parameterName, value);
    }

    public void write(String fileName, String parameterName, String value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(int mode, String fileName, String parameterName, String value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(String parameterName, Set<String> value){
        write(fileName, parameterName, value);
    }

    public void write(String fileName, String parameterName, Set<String> value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(int mode, String fileName, String parameterName, Set<String> value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(String parameterName, boolean value){
        write(fileName, parameterName, value);
    }

    public void write(String fileName, String parameterName, boolean value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(int mode, String fileName, String parameterName, boolean value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(String parameterName, int value){
        write(fileName, parameterName, value);
    }

    public void write(String fileName, String parameterName, int value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(int mode, String fileName, String parameterName, int value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(String parameterName, float value){
        write(fileName, parameterName, value);
    }

    public  void write(String fileName, String parameterName, float value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public  void write(int mode, String fileName, String parameterName, float value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(String parameterName, long value){
        write(fileName, parameterName, value);
    }

    public void write(String fileName, String parameterName, long value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    public void write(int mode, String fileName, String parameterName, long value){
        SPUtil.write(AppManager.getApp(), mode, fileName, parameterName, value);
    }

    /**
     * A missing key gives an empty string. The two-string overload takes (parameterName,
     * defValue), while the three-string form takes the file name first.
     */
    public String readString(String parameterName){
        return readString(parameterName, "");
    }

    public String readString(String parameterName, String defValue){
        return SPUtil.readStrin(AppManager.getApp(), mode, fileName, parameterName, defValue);
    }

    public String readString(String fileName, String parameterName, String defValue){
        return SPUtil.readStrin(AppManager.getApp(), mode, fileName, parameterName, defValue);
    }

    public String readString(int mode, String fileName, String parameterName, String defValue){
        return  SPUtil.readStrin(AppManager.getApp(), mode, fileName, parameterName, defValue);
    }

    /**
     * A missing key gives null here, unlike the empty-string default of readString.
     */
    public Set<String> readStringSet(String parameterName){
        return readStringSet(parameterName, null);
    }

    public Set<String> readStringSet(String parameterName, Set<String> defValue){
        return SPUtil.readStringSet(AppManager.getApp(), mode, fileName, parameterName, defValue);
    }

    public Set<String> readStringSet(String fileName, String parameterName, Set<String> defValue){
        return SPUtil.readStringSet(AppManager.getApp(), mode, fileName, parameterName, defValue);
    }

    public Set<String> readStringSet(int mode, String fileName, String parameterName, Set<String> defValue){
        return SPUtil.readStringSet(AppManager.getApp(), mode, fileName, parameterName, defValue);
    }

    /**
     * The boolean and number readers follow the same pattern with defaults of false, 0, 0f and 0L.
     * Each read uses the getter for its type, so the key must have been written with the matching
     * write overload.
     */
    public boolean readBooble(String parameterName){
        return readBooble(parameterName, false);
    }

    public boolean readBooble(String parameterName, boolean defValue){
        return SPUtil.readBooble(AppManager.getApp(), mode, fileName, parameterName, defValue);
    }

    public boolean readBooble(String fileName, String parameterName, boolean defValue){
        return SPUtil.readBooble(AppManager.getApp(), mode, fileName, parameterName, defValue);
    }

    public boolean readBooble(int mode, String fileName, String parameterName, boolean defValue){
        return SPUtil.readBooble(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    public int readInt(String parameterName){
        return readInt(parameterName, 0);
    }

    public int readInt(String parameterName, int defValue){
        return SPUtil.readInt(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    public int readInt(String fileName, String parameterName, int defValue){
        return SPUtil.readInt(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    public int readInt(int mode, String fileName, String parameterName, int defValue){
        return SPUtil.readInt(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    public float readFloat(String parameterName){
        return readFloat(parameterName, 0f);
    }

    public float readFloat(String parameterName, float defValue){
        return SPUtil.readFloat(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    public float readFloat(String fileName, String parameterName, float defValue){
        return SPUtil.readFloat(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    public float readFloat(int mode, String fileName, String parameterName, float defValue){
        return SPUtil.readFloat(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    public long readLong(String parameterName){
        return readLong(parameterName, 0L);
    }

    public long readLong(String parameterName, long defValue){
        return SPUtil.readLong(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    public long readLong(String fileName, String parameterName, long defValue){
        return SPUtil.readLong(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    public long readLong(int mode, String fileName, String parameterName, long defValue){
        return SPUtil.readLong(AppManager.getApp(),mode, fileName, parameterName, defValue);
    }

    /**
     * Removes only the entry under the plain name. An entry written by writeByEncryption sits
     * under its encoded key and stays.
     */
    public void remove(String parameterName){
        SPUtil.remove(AppManager.getApp(),mode,fileName,parameterName);
    }

    public void remove(String fileName, String parameterName){
        SPUtil.remove(AppManager.getApp(),mode,fileName,parameterName);
    }

    public void remove(int mode, String fileName, String parameterName){
        SPUtil.remove(AppManager.getApp(),mode,fileName,parameterName);
    }

    /**
     * Clears every key in the default file, encrypted entries included, and leaves other files
     * untouched.
     */
    public void clean(){
        SPUtil.clean(AppManager.getApp(),mode,fileName);
    }

    public void clean(String fileName){
        SPUtil.clean(AppManager.getApp(),mode,fileName);
    }

    public void clean(int mode, String fileName){
        SPUtil.clean(AppManager.getApp(),mode,fileName);
    }
}
