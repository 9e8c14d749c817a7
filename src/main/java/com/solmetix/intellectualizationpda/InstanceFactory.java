/*
 * Creates instances reflectively through the no-argument constructor; the simple-name switch has
 * only a default branch.
 */
package com.solmetix.intellectualizationpda;

public final class InstanceFactory {
  public static Object create(Class clazz) throws IllegalAccessException, InstantiationException {
    switch (clazz.getSimpleName()) {
      default:
        break;
    }
    return clazz.newInstance();
  }

}
