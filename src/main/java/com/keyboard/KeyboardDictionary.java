/*
 * Resolves a class by name: "abc" loads com.keyboard.AbcKeyboard, capitalizing only the first
 * letter.
 */
package com.keyboard;

// The companion keyboard's dictionary, looked up by the name of the language app it serves.
public class KeyboardDictionary {

    public static Class<?> getKeyboardClass(String appName) throws ClassNotFoundException {
        return Class.forName("com.keyboard." + appName.substring(0, 1).toUpperCase() + appName.substring(1) + "Keyboard");
    }
}
