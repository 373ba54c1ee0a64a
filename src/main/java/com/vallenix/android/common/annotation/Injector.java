/*
 * Fills a target object's @ViewId-annotated fields with views looked up by id in an Activity,
 * Dialog or View. Each public overload delegates to one reflective walk over all fields that
 * ReflectUtils reports for the target's class. Any reflection failure is rethrown unchecked as a
 * RuntimeException wrapping the cause. Fields whose id finds no view keep their current value.
 */
package com.vallenix.android.common.annotation;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Field;

import unnamed.ReflectUtils;

public class Injector {

    public static void inject(Object target, Activity activity) {
        try {
            injectView(target, activity);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object target, Dialog dialog) {
        try {
            injectView(target, dialog);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object target, View view) {
        try {
            injectView(target, view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An annotated field is matched only by the id in annotation.value(), and the view is assigned
     * without checking the field's declared type, so a mismatched type fails in field.set.
     */
    private static void injectView(Object target, Object container) throws Exception {

        for (Field field : ReflectUtils.getAllFields(target.getClass())) {
            ViewId annotation = field.getAnnotation(ViewId.class);
            if (annotation == null) {
                continue;
            }

            View view = null;

            // Activity is tested before View and Dialog; a container of any other type yields no
            // view, so no field is set.
            if (container instanceof Activity) {
                view = ((Activity) container).findViewById(annotation.value());
            } else if (container instanceof View) {
                view = ((View) container).findViewById(annotation.value());
            } else if (container instanceof Dialog) {
                view = ((Dialog) container).findViewById(annotation.value());
            }

            if (view != null) {
                // setAccessible lets private fields be written.
                field.setAccessible(true);
                field.set(target, view);
            }
        }
    }
}
