// Stand-in for DataFixerUpper's DynamicOps: creates and reads one format's values.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);
    T createNumber(Number value);
    T createBoolean(boolean value);
    T createList(List<T> values);
    T createMap(Map<String, T> fields);
    DataResult<String> getStringValue(T in);
    DataResult<Number> getNumberValue(T in);
    DataResult<Boolean> getBooleanValue(T in);
    DataResult<List<T>> getList(T in);
    // Fields whose value is null are left out, so they read as missing.
    DataResult<Map<String, T>> getMap(T in);
}
