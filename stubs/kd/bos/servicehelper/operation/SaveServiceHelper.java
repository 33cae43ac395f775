/*
 * In-memory stand-in for the host platform's API: saves data objects into an in-memory store,
 * which the other service helpers read. Not shipped with the library.
 */
package kd.bos.servicehelper.operation;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public final class SaveServiceHelper {

    /** Entity name to the objects stored under it, by id as a string, in the order first stored. */
    public static final Map<String, Map<String, DynamicObject>> STORE = new LinkedHashMap<>();

    private SaveServiceHelper() {
    }

    public static void update(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            STORE.computeIfAbsent(obj.getDataEntityType().getName(), k -> new LinkedHashMap<>())
                    .put(String.valueOf(obj.getPkValue()), obj.copy());
        }
    }
}
