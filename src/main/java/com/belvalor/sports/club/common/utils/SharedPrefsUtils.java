/*
 * Stores and reads values in one private SharedPreferences file named by PREF_NAME. The file is
 * held in a static field that the first call reaching it opens from the given context and later
 * calls reuse. Each save takes a fresh editor, puts one value and commits synchronously; each get
 * returns the stored value, or the caller's default when the key is absent. saveObject
 * Java-serializes an object, Base64-encodes the bytes and stores them as a string; getObject
 * reverses that path, so it can only read back values written by saveObject. Unlike the rest,
 * getObject is an instance method, so callers need a SharedPrefsUtils object.
 */
package com.belvalor.sports.club.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Description: 数据存储工具类
 */
public class SharedPrefsUtils {
    private static final String PREF_NAME = "club";
    /**
     * After the first assignment, later context arguments are ignored, since every method opens
     * the file only while this field is null.
     */
    private static SharedPreferences preferences;

    public static void saveBoolean(Context context, String key, boolean value) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        // commit writes to disk on the calling thread before returning; its success flag is not
        // used here.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        // Each getter expects the type the key was saved with; a key holding another type makes it
        // throw ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getString(key, defaultValue);
    }

    public static void saveInt(Context context, String key, int value) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        preferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, defaultValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        preferences.edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getFloat(key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        preferences.edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getLong(key, defaultValue);
    }

    public static void saveObject(Context context, String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // writeObject needs the object and everything it refers to to be Serializable.
            // Otherwise it throws NotSerializableException, an IOException, which is printed, and
            // nothing is stored.
            oos.writeObject(object);
            // Flag 0 is Base64.DEFAULT, which wraps lines; getObject decodes with the same flag.
            String string64 = new String(Base64.encode(baos.toByteArray(),0));
            if(preferences == null) {
                preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            }
            preferences.edit().putString(key, string64).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }

        }
    }

    /**
     * T is unchecked: the cast inside does not verify the type, so a mismatch surfaces as
     * ClassCastException where the caller uses the result.
     */
    public <T> T getObject(Context context, String key) {
        T retObj = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        if(preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        // An absent key returns null without decoding.
        if(preferences.contains(key)) {
            String word64 = preferences.getString(key, null);
            // Text that is not valid Base64 makes decode throw IllegalArgumentException, which
            // none of the catches below handle.
            byte[] base64 = Base64.decode(word64, Base64.DEFAULT);
            bais = new ByteArrayInputStream(base64);
            try {
                ois = new ObjectInputStream(bais);
                // Each read failure caught below is printed and leaves retObj null, so null means
                // either a missing key or unreadable data.
                retObj = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }

            }
        }
        return retObj;
    }
}
