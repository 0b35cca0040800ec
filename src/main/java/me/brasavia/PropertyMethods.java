package me.brasavia;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The getters and setters found on a class.
 */
final class PropertyMethods {

    private final List<Method> getterMethods;
    private final List<Method> setterMethods;

    /**
     * Both lists are kept as passed, not copied, so later changes to them show here.
     */
    PropertyMethods(List<Method> getterMethods, List<Method> setterMethods) {
        this.getterMethods = getterMethods;
        this.setterMethods = setterMethods;
    }
}
