/*
 * In-memory stand-in for the host platform's API: queries the named fields of the stored objects
 * of an entity that every filter matches. Not shipped with the library.
 */
package kd.bos.servicehelper;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public final class QueryServiceHelper {

    private QueryServiceHelper() {
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        next:
        for (DynamicObject obj : SaveServiceHelper.STORE.getOrDefault(entityName,
                Collections.emptyMap()).values()) {
            for (QFilter filter : filters) {
                if (!filter.matches(obj)) {
                    continue next;
                }
            }
            DynamicObject row = new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
            for (String field : selectFields.split(",")) {
                row.set(field.trim(), obj.get(field.trim()));
            }
            rows.add(row);
        }
        return rows;
    }
}
