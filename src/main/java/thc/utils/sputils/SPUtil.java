/*
 * Static wrappers over Android SharedPreferences. Each call looks the preferences file up by name
 * and mode on the given Context, then reads one typed value or writes, removes or clears through a
 * fresh Editor. Overloads without a mode use MODE_PRIVATE, and read overloads without a default
 * use false, 0, 0f, 0L, an empty string or null. Every write, remove and clean opens and commits
 * its own editor, so nothing is batched across calls.
 */
package thc.utils.sputils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SPUtil {
    /**
     * The platform caches SharedPreferences per file name within a process, so repeated calls
     * reuse the loaded file instead of rereading it. The mode is passed straight through.
     */
    public static SharedPreferences getSP(Context context, String fileName, int mode){
        return context.getSharedPreferences(fileName, mode);
    }

    /**
     * Lets callers make several puts on one editor before a single commit. The write methods here
     * use it for one put each.
     */
    public static SharedPreferences.Editor getEditor(Context context, String fileName, int mode){
        return getEditor(getSP(context, fileName, mode));
    }

    /**
     * Each call returns a new Editor. Changes on it reach the file only when commit or apply is
     * called on that same editor.
     */
    public static SharedPreferences.Editor getEditor(SharedPreferences sharedPreferences){
        return sharedPreferences.edit();
    }

    public static void write(Context context, String fileName, String parameterName, String value){
        write(context, Context.MODE_PRIVATE,fileName,parameterName,value);
    }

    /**
     * commit writes to storage synchronously on the calling thread before it returns. Its success
     * flag is not passed back to the caller.
     */
    public static void write(Context context, int mode, String fileName, String parameterName, String value){
        getEditor(context, fileName ,mode).putString(parameterName, value).commit();
    }

    public static void write(Context context, String fileName, String parameterName, Set<String> value){
        write(context, Context.MODE_PRIVATE,fileName,parameterName,value);
    }

    /**
     * The set that getStringSet later returns belongs to the preferences object, so callers should
     * not modify it.
     */
    public static void write(Context context, int mode, String fileName, String parameterName, Set<String> value){
        getEditor(context, fileName ,mode).putStringSet(parameterName, value).commit();
    }

    public static void write(Context context, String fileName, String parameterName, boolean value){
        write(context, Context.MODE_PRIVATE,fileName,parameterName,value);
    }

    public static void write(Context context, int mode, String fileName, String parameterName, boolean value){
        getEditor(context, fileName ,mode).putBoolean(parameterName, value).commit();
    }

    public static void write(Context context, String fileName, String parameterName, int value){
        write(context, Context.MODE_PRIVATE,fileName,parameterName,value);
    }

    public static void write(Context context, int mode, String fileName, String parameterName, int value){
        getEditor(context, fileName ,mode).putInt(parameterName, value).commit();
    }

    public static void write(Context context, String fileName, String parameterName, float value){
        write(context, Context.MODE_PRIVATE,fileName,parameterName,value);
    }

    public static void write(Context context, int mode, String fileName, String parameterName, float value){
        getEditor(context, fileName ,mode).putFloat(parameterName, value).commit();
    }

    public static void write(Context context, String fileName, String parameterName, long value){
        write(context, Context.MODE_PRIVATE,fileName,parameterName,value);
    }

    public static void write(Context context, int mode, String fileName, String parameterName, long value){
        getEditor(context, fileName ,mode).putLong(parameterName, value).commit();
    }

    public static boolean readBooble(Context context, String fileName, String parameterName){
        return readBooble(context, Context.MODE_PRIVATE, fileName, parameterName, false);
    }

    public static boolean readBooble(Context context, String fileName, String parameterName, boolean defValue){
        return readBooble(context, Context.MODE_PRIVATE, fileName, parameterName, defValue);
    }

    /**
     * The readers call the getter for their type, which throws ClassCastException when the key
     * holds another type, e.g. an int stored by the int write overload and read here as a boolean.
     */
    public static boolean readBooble(Context context, int mode, String fileName, String parameterName, boolean defValue){
        return getSP(context, fileName, mode).getBoolean(parameterName, defValue);
    }

    public static int readInt(Context context, String fileName, String parameterName){
        return readInt(context, Context.MODE_PRIVATE, fileName, parameterName,0);
    }

    public static int readInt(Context context, String fileName, String parameterName, int defValue){
        return readInt(context, Context.MODE_PRIVATE, fileName, parameterName, defValue);
    }

    public static int readInt(Context context, int mode, String fileName, String parameterName, int defValue){
        return getSP(context, fileName, mode).getInt(parameterName, defValue);
    }

    public static float readFloat(Context context, String fileName, String parameterName){
        return readFloat(context, Context.MODE_PRIVATE, fileName, parameterName, 0f);
    }

    public static float readFloat(Context context, String fileName, String parameterName, float defValue){
        return readFloat(context, Context.MODE_PRIVATE, fileName, parameterName, defValue);
    }

    public static float readFloat(Context context, int mode, String fileName, String parameterName, float defValue){
        return getSP(context, fileName, mode).getFloat(parameterName, defValue);
    }

    public static long readLong(Context context, String fileName, String parameterName){
        return readLong(context, Context.MODE_PRIVATE, fileName, parameterName, 0L);
    }

    public static long readLong(Context context, String fileName, String parameterName, long defValue){
        return readLong(context, Context.MODE_PRIVATE, fileName, parameterName, defValue);
    }

    public static long readLong(Context context, int mode, String fileName, String parameterName, long defValue){
        return getSP(context, fileName, mode).getLong(parameterName, defValue);
    }

    public static String readStrin(Context context, String fileName, String parameterName){
        return readStrin(context, Context.MODE_PRIVATE, fileName, parameterName, "");
    }

    public static String readStrin(Context context, String fileName, String parameterName, String defValue){
        return readStrin(context, Context.MODE_PRIVATE, fileName, parameterName, defValue);
    }

    /**
     * defValue is returned only when the key is absent from the file.
     */
    public static String readStrin(Context context, int mode, String fileName, String parameterName, String defValue){
        return getSP(context, fileName, mode).getString(parameterName, defValue);
    }

    public static Set<String> readStringSet(Context context, String fileName, String parameterName){
        return readStringSet(context, Context.MODE_PRIVATE, fileName, parameterName, null);
    }

    public static Set<String> readStringSet(Context context, String fileName, String parameterName, Set<String> defValue){
        return readStringSet(context, Context.MODE_PRIVATE, fileName, parameterName, defValue);
    }

    /**
     * A missing key returns defValue, which is null through the shorter overload, so callers must
     * handle null.
     */
    public static Set<String> readStringSet(Context context, int mode, String fileName, String parameterName, Set<String> defValue){
        return getSP(context, fileName, mode).getStringSet(parameterName, defValue);
    }

    public static void remove(Context context, String fileName, String parameterName){
        remove(context, Context.MODE_PRIVATE, fileName, parameterName);
    }

    /**
     * Removing a key that is not present still commits and leaves the file unchanged.
     */
    public static void remove(Context context, int mode, String fileName, String parameterName){
        SharedPreferences.Editor editor = getSP(context, fileName, mode).edit();
        editor.remove(parameterName);
        editor.commit();
    }

    public static void clean(Context context, String fileName){
        clean(context, Context.MODE_PRIVATE, fileName);
    }

    /**
     * clear removes every key in the file, and the same file name still works for later writes.
     */
    public static void clean(Context context, int mode, String fileName){
        SharedPreferences.Editor editor = getSP(context, fileName, mode).edit();
        editor.clear();
        editor.commit();
    }
}
