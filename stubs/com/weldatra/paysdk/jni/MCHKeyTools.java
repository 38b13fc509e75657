// Stand-in for the pay SDK's native key library, which is not here: it decodes nothing and hands the string back.
package com.weldatra.paysdk.jni;

public class MCHKeyTools {
    private static final MCHKeyTools instance = new MCHKeyTools();

    public static MCHKeyTools getInstance() {
        return instance;
    }

    public String secToNor(String s) {
        return s;
    }
}
