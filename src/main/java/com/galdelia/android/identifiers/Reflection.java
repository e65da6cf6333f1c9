/*
 * Lets callers find classes and call static or instance methods by name, so a library can be used
 * only when it is present at run time. Both invoke methods get a Class and pass it to
 * invokeMethod, with a null receiver for static calls. Most failures come back as null rather than
 * as an exception. classForName catches every Throwable, so callers can read null as "class not
 * available".
 */
package com.galdelia.android.identifiers;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    // Invoke a specified method on the specified object
    // The invoke flow is:
    // 1. look for the method in the specified class
    // 2. make it accessible (its class may be non-public) and call it with the parameters provided
    @SuppressWarnings("unchecked")
    private static Object invokeMethod(final Class cls, final String methodName, final Object scope, Class[] argClasses, final Object... parameters) throws Exception {
        if (cls == null || methodName == null) {
            return null;
        }

        // getMethod finds only public methods, inherited ones included, whose parameter types
        // match argClasses exactly. When none matches it throws NoSuchMethodException.
        Method method = cls.getMethod(methodName, argClasses);

        if (method == null) return null;

        // A public method declared on a non-public class can fail with IllegalAccessException
        // unless access checks are turned off.
        method.setAccessible(true);
        // Any exception thrown by the target method comes back wrapped in an
        // InvocationTargetException.
        return method.invoke(scope, parameters);
    }

    public static Object invokeStaticMethod(final String className, final String methodName, final Class[] argClasses, final Object... parameters) throws Exception {
        try {
            // Class.forName also initializes the class, and it throws ClassNotFoundException when
            // the name is unknown.
            Class cls = Class.forName(className);

            if (cls == null) return null;

            return invokeMethod(cls, methodName, null, argClasses, parameters);
        } catch (InvocationTargetException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            Log.e("GaldeliaReflection", "Error running static method " + methodName + " on " + className + " : " + e.getMessage());
            return null;
        } catch (Exception e) {
            Log.e("GaldeliaReflection", "Error running static method " + methodName + " on " + className + " : " + e.getLocalizedMessage());
            return null;
        }
    }

    public static Object invokeInstanceMethod(final Object scopeObj, final String methodName, final Class[] argClasses, final Object... parameters) throws Exception {
        if (scopeObj == null || methodName == null) {
            return null;
        }

        try {
            Class cls = scopeObj.getClass();

            if (cls == null) return null;

            return invokeMethod(cls, methodName, scopeObj, argClasses, parameters);
        } catch (InvocationTargetException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            // These reflection failures return null without logging, while invokeStaticMethod logs
            // the same cases.
            return null;
        } catch (Exception e) {
            Log.e("GaldeliaReflection", "Error running instance method " + methodName + " on " + scopeObj.toString() + " : " + e.getLocalizedMessage());
            return null;
        }
    }


    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable noClass) {
            return null;
        }
    }
}
