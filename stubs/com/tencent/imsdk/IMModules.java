// Stand-in for the IMSDK core's module registry: one instance per module class name, created
// by reflection on first request.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class IMModules {
    private static final IMModules instance = new IMModules();
    private final Map<String, Object> modules = new HashMap<String, Object>();

    public static IMModules getInstance() {
        return instance;
    }

    public synchronized Object getModule(String className) {
        Object module = modules.get(className);
        if (module == null) {
            try {
                module = Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no module " + className, e);
            }
            modules.put(className, module);
        }
        return module;
    }
}
