// Stand-in for React Native's ReactApplicationContext. No JavaScript runs: each call made on a
// JavaScript module is kept in jsCalls, in order, as [method name, args...].
package com.facebook.react.bridge;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Unlike React Native's, this context is not an Android Context.
 */
public class ReactApplicationContext {
    public final Map<String, NativeModule> nativeModules = new HashMap<>();
    public final List<List<Object>> jsCalls = new ArrayList<>();

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(),
                new Class<?>[]{jsInterface}, (proxy, method, args) -> jsCalls.add(
                        Stream.concat(Stream.of(method.getName()), Stream.of(args)).collect(Collectors.toList()))));
    }

    public NativeModule getNativeModule(String moduleName) {
        return nativeModules.get(moduleName);
    }
}
