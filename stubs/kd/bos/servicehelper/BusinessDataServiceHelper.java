/*
 * In-memory stand-in for the host platform's API: loads copies of stored data objects by primary
 * key. Not shipped with the library.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.DataEntityType;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public final class BusinessDataServiceHelper {

    private BusinessDataServiceHelper() {
    }

    public static DynamicObject[] load(Object[] pks, DataEntityType type) {
        Map<String, DynamicObject> stored = SaveServiceHelper.STORE.getOrDefault(type.getName(),
                Collections.emptyMap());
        List<DynamicObject> found = new ArrayList<>();
        for (Object pk : pks) {
            DynamicObject obj = stored.get(String.valueOf(pk));
            if (obj != null) {
                found.add(obj.copy());
            }
        }
        return found.toArray(new DynamicObject[0]);
    }
}
