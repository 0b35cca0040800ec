package me.brasavia;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The getters and setters found on a class.
 */
final class OOO0OOO00OOOO0OOO0O0 {

    private final List<Method> getterMethods;
    private final List<Method> setterMethods;

    OOO0OOO00OOOO0OOO0O0(List<Method> getterMethods, List<Method> setterMethods) {
        this.getterMethods = getterMethods;
        this.setterMethods = setterMethods;
    }
}
