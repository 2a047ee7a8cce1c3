package com.solravio.taigongexpert.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.SpBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method uses the one MODE_PRIVATE file "tai_gong_expert_shared_preference". Writes go
 * through apply() when possible.
 */
public class SpUtils {

    // Uses Editor.apply() when available, otherwise falls back to commit()
    private static final class EditorApplier {
        /**
         * Looked up once when the class is first used. A null result means the platform has no
         * apply().
         */
        private static final Method applyMethod = findApplyMethod();

        private EditorApplier() {
        }

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * apply() writes in the background while commit() blocks. Any reflection failure falls
         * back to commit, so the change is still written.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            if (applyMethod != null) {
                try {
                    applyMethod.invoke(editor, new Object[0]);
                    return;
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e2) {
                } catch (InvocationTargetException e3) {
                }
            }
            editor.commit();
        }
    }

    /**
     * A null value is ignored rather than removing the key, as is a null context. Types other than
     * the five handled are stored via toString(), so reading them back with a non-String default
     * throws ClassCastException.
     */
    public static void putPreference(Context context, String key, Object value) {
        if (value == null) {
            return;
        }
        if (context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences("tai_gong_expert_shared_preference", 0).edit();
            if (value instanceof String) {
                edit.putString(key, (String) value);
            } else if (value instanceof Integer) {
                edit.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                edit.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Long) {
                edit.putLong(key, ((Long) value).longValue());
            } else {
                edit.putString(key, value.toString());
            }
            EditorApplier.applyOrCommit(edit);
        }
    }

    /**
     * Same as the Context overload, but always uses the application instance.
     */
    public static void putPreference(String key, Object value) {
        if (value == null) {
            return;
        }
        SharedPreferences.Editor edit = BaseApplication.getInstance().getSharedPreferences("tai_gong_expert_shared_preference", 0).edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Long) value).longValue());
        } else {
            edit.putString(key, value.toString());
        }
        EditorApplier.applyOrCommit(edit);
    }

    public static void clearPreferences(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("tai_gong_expert_shared_preference", 0).edit();
        edit.clear();
        EditorApplier.applyOrCommit(edit);
    }

    /**
     * The default's type picks the getter. A default of any other type, including null, returns
     * null. Callers cast the result, as in (String) getPreference("token", "").
     */
    public static Object getPreference(String key, Object defaultValue) {
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("tai_gong_expert_shared_preference", 0);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultValue).longValue()));
        }
        return null;
    }

    /**
     * The context is ignored.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        return getPreference(key, defaultValue);
    }

    /**
     * Clears the whole file before writing the defaults, so every key not in spBeans, including
     * the login token, is lost.
     */
    public static void resetToDefaults(List<SpBean> spBeans) {
        clearPreferences(BaseApplication.getInstance());
        if (spBeans != null && !spBeans.isEmpty()) {
            for (int i = 0; i < spBeans.size(); i++) {
                SpBean spBean = (SpBean) spBeans.get(i);
                putPreference(spBean.getKey(), spBean.getDefaultValue());
            }
        }
    }

    /**
     * Three values are read before resetToDefaults clears the file, so they survive the reset. The
     * rest are forced: first_use to false, and the share-answer and authenticate guidance flags to
     * true.
     */
    public static void initDefaults() {
        List<SpBean> spBeans = new ArrayList();

        SpBean spBean = new SpBean();
        spBean.setKey("first_use");
        spBean.setDefaultValue(false);
        spBeans.add(spBean);

        spBean = new SpBean();
        spBean.setKey("have_showed_intelligence_guidance");
        spBean.setDefaultValue(((Boolean) getPreference("have_showed_intelligence_guidance", Boolean.valueOf(false))).booleanValue());
        spBeans.add(spBean);

        spBean = new SpBean();
        spBean.setKey("have_showed_share_answer_guidance");
        spBean.setDefaultValue(true);
        spBeans.add(spBean);

        spBean = new SpBean();
        spBean.setKey("have_showed_authenticate_dv_guidance");
        spBean.setDefaultValue(true);
        spBeans.add(spBean);

        spBean = new SpBean();
        spBean.setKey("user_account");
        spBean.setDefaultValue(getPreference("user_account", ""));
        spBeans.add(spBean);

        spBean = new SpBean();
        spBean.setKey("have_showed_tender_notice_mode");
        spBean.setDefaultValue(getPreference("have_showed_tender_notice_mode", Boolean.valueOf(false)));
        spBeans.add(spBean);

        resetToDefaults(spBeans);
    }
}
