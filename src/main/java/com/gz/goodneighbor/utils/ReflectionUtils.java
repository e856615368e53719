package com.gz.goodneighbor.utils;

import java.lang.reflect.Method;

/**
 * Calls methods that are not visible to the caller.
 */
public class ReflectionUtils {

    /**
     * Invokes the method declared by obj's class or one of its superclasses, whatever its
     * visibility.
     *
     * @return the method's result (null for void)
     * @throws RuntimeException if no such method exists or the call fails
     */
    public static Object invokeMethod(Object obj, String methodName, Class<?>[] parameterTypes, Object[] args) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(obj, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException(new NoSuchMethodException(obj.getClass().getName() + "." + methodName));
    }
}
