package com.solmetix.intellectualizationpda.utils;

import com.solmetix.intellectualizationpda.InstanceFactory;

/**
 * Creates the presenter a screen names in its type argument, through InstanceFactory.
 */
public class InstanceUtil {

    public static Object getInstance(Class clazz) {
        try {
            return InstanceFactory.create(clazz);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }
}
