/*
 * Thin wrapper over one private SharedPreferences file named after the package. init must run
 * first: until it does, get returns fallback values for Integer, Boolean and Long and put does
 * nothing. App.onCreate calls init before reading the agreement flag.
 */
package com.velmevan.passw.h5app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtil {
    private static SharedPreferences spf;


    public static void init(Application application) {
        spf = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 通过泛型获取SharedPreferences中存储的值
     * @param key 要获取的值的键
     * @param object 存储的值的类型，可以是String、Integer、Boolean、Long
     * @return 返回存储的值，如果对象为空，则返回0或false
     */
    public static <T> T get(String key, Object object) {
        // The type of the default picks the branch, and the call site's T picks the return type.
        // For example, get(key, false) returns a Boolean that unboxes to boolean. A default of any
        // other type, including null, skips every branch and returns this initial value.
        Object b = "";
        // 如果object是String类型
        if (object instanceof String) {
            // 如果spf不为空
            if (spf != null)
                // 将spf中key对应的值赋值给b
                b = spf.getString(key, (String) object);
        }
        // 如果object是Integer类型
        else if (object instanceof Integer) {
            // 如果spf不为空
            if (spf != null)
                // 将spf中key对应的值赋值给b
                b = spf.getInt(key, (Integer) object);
            // 否则
            else
                // 将b赋值为0
                b = 0;
        }
        // 如果object是Boolean类型
        else if (object instanceof Boolean) {
            // 如果spf不为空
            if (spf != null)
                // 将spf中key对应的值赋值给b
                b = spf.getBoolean(key, (Boolean) object);
            // 否则
            else
                // 将b赋值为false
                b = false;
        }
        // 如果object是Long类型
        else if (object instanceof Long) {
            // 如果spf不为空
            if (spf != null)
                // 将spf中key对应的值赋值给b
                b = spf.getLong(key, (Long) object);
            // 否则
            else
                // 将b赋值为0
                b = 0L;
        }

        // 返回b
        return (T) b;
    }

    /**
     * 存入值到SharedPreferences
     *
     * @param key 键
     * @param object 要存入的值
     */
    public static void put(String key, Object object) {
        // With spf unset the whole write is skipped and nothing signals it.
        if (spf != null) {
            SharedPreferences.Editor editor = spf.edit();
            // Values of types other than the four handled ones are stored as their toString text,
            // so get can read them back only as String.
            if (object instanceof String)
                editor.putString(key, (String) object);
            else if (object instanceof Integer)
                editor.putInt(key, (Integer) object);
            else if (object instanceof Boolean)
                editor.putBoolean(key, (Boolean) object);
            else if (object instanceof Long)
                editor.putLong(key, (Long) object);
            else
                editor.putString(key, object.toString());
            // apply updates the in-memory values at once and writes to disk in the background.
            editor.apply();
        }
    }
}
