package com.duowan.auk.ui.annotation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

/**
 * Fills the ArkView fields of an activity, fragment or view after its layout is inflated. A field
 * mBtnQrscanAgain gets the view of id btn_qrscan_again. Fields are taken from the object's class
 * up to, not including, the class named baseClassName. An activity's @IAFragment field gets the
 * fragment of that id.
 */
public class IAHelper {

    private static final String TAG = "IAHelper";

    public static void init(Activity activity, String baseClassName) {
        init(activity, activity, null, baseClassName);
    }

    public static void init(Object target, View root, String baseClassName) {
        init(target, root == null ? null : root.getContext(), root, baseClassName);
    }

    private static void init(Object target, Context context, View root, String baseClassName) {
        if (target == null || context == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().equals(baseClassName)) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                IAFragment fragment = field.getAnnotation(IAFragment.class);
                if (fragment != null && target instanceof Activity) {
                    // The fragment declared in the activity's layout under that id.
                    Object found = ((Activity) target).getFragmentManager().findFragmentById(fragment.value());
                    if (field.getType().isInstance(found)) {
                        try {
                            field.setAccessible(true);
                            field.set(target, found);
                        } catch (IllegalAccessException e) {
                            L.error(TAG, e);
                        }
                    }
                    continue;
                }
                if (field.getType() != ArkView.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String idName = idNameOf(field.getName());
                int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
                if (id == 0) {
                    L.warn(TAG, "no id %s for %s.%s", idName, c.getSimpleName(), field.getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, root != null ? new ArkView<>(root, id) : new ArkView<>((Activity) target, id));
                } catch (IllegalAccessException e) {
                    L.error(TAG, e);
                }
            }
        }
    }

    /**
     * mBtnQrscanAgain -> btn_qrscan_again
     */
    static String idNameOf(String fieldName) {
        String name = fieldName;
        if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            name = name.substring(1);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (Character.isUpperCase(ch)) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString().toLowerCase(Locale.US);
    }
}
