/*
 * Keeps level progress in the private SharedPreferences file "game_save_data", behind one static
 * instance that initialize() creates. Every accessor dereferences that instance, so initialize()
 * must run first. Values are stored as Base64 text of their decimal form: the max level under the
 * key "true", stars under level+"star" (for example 5star) and best scores under level+"best".
 */
package app.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

/**
 * 游戏数据存储单例数据管理类
 */
public final class SaveData {

    // 日志标志
    private static String logTag = "GAME SAVE";
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    // 游戏本身单例数据
    private static SaveData instance;
    private String lockSuffix = "_l_l";
    private String levelSuffix = "_l";
    private String bestSuffix = "_l_b";

    /**
     * 构造函数
     * @param context
     */
    private SaveData(Context context) {
        if (context == null) {
            Log.e(SaveData.logTag, "Context is null.");
            // Killing the current process stops the app before the null context is used on the
            // next line.
            Process.killProcess(Process.myPid());
        }
        this.prefs = context.getSharedPreferences("game_save_data",Context.MODE_PRIVATE);
        // One editor is kept for the life of the instance, and every write commits through it.
        this.prefsEditor = this.prefs.edit();
    }

    /**
     * @Description: 创建游戏单例对象
     * @param： context 函数参数
     */
    public static void initialize(Context context) {
        SaveData.instance = new SaveData(context);
    }

    /**
     * @Description: Base64编码后写入并提交
     * @param： key 键
     * @param： value 值
     */
    private static void writeString(String key, String value) {
        // commit() writes synchronously and blocks until the value is saved.
        SaveData.instance.prefsEditor.putString(key, Base64.encodeToString(value.getBytes(), Base64.DEFAULT)).commit();
    }

    /**
     * @Description: 读取存储的字符串，没有时返回空字符串
     */
    private static String readString(String key) {
        // A missing key gives "", which decodes to "", so each getter falls back to its default: 1
        // for the max level, 0 for stars and best score.
        return SaveData.instance.prefs.getString(key, "");
    }

    /**
     * @Description: Base64解码
     */
    private static String decodeString(String encodedString) {
        // Base64.decode ignores the trailing newline that Base64.DEFAULT adds on encode, so values
        // round-trip; for example, "12" is stored as MTI= followed by a newline.
        return new String(Base64.decode(encodedString, Base64.DEFAULT));
    }

    /**
     * @return 已解锁的最大关卡，默认为1
     */
    public static int getMaxLevel() {
        // String.valueOf(true) is "true", the same key that setMaxLevel writes.
        String str = readString(String.valueOf(true));
        String decodedStr = decodeString(str);
        int maxLevel = 1;
        if(!TextUtils.isEmpty(decodedStr)) {
            try {
                // Text that is not a valid int is ignored, and the default of 1 is kept.
                maxLevel = Integer.parseInt(decodedStr);
            }
            catch (Exception e) {
            }
        }
        return maxLevel;
    }

    /**
     * @param level 关卡
     * @param stars 星数
     */
    public static void setStars(int level, int stars) {
        String key = level + "star";
        String value = String.valueOf(stars);
        writeString(key, value);
    }

    /**
     * @param level 关卡
     * @return 该关卡的星数，默认为0
     */
    public static int getStars(int level) {
        String str = readString(level + "star");
        String decodedStr = decodeString(str);
        int stars = 0;
        if(!TextUtils.isEmpty(decodedStr)) {
            try {
                stars = Integer.parseInt(decodedStr);
            }
            catch (Exception e) {
            }
        }
        return stars;
    }

    public static long getBestScore(int level) {
        String str = readString(level + "best");
        String decodedStr = decodeString(str);
        long bestScore = 0;
        if(!TextUtils.isEmpty(decodedStr)) {
            try {
                // A malformed or out-of-range value leaves bestScore at 0.
                bestScore = Long.parseLong(decodedStr);
            }
            catch (Exception e) {
            }
        }
        return bestScore;
    }

    public static void setBestScore(int level, long bestScore) {
        String key = level + "best";
        String value = String.valueOf(bestScore);
        writeString(key, value);
    }

    public static void setMaxLevel(int level) {
        // The stored level is replaced unconditionally; it is not compared with the level already
        // saved.
        writeString(String.valueOf(true), String.valueOf(level));
    }
}
