/*
 * In-memory stand-in for the host platform's API: a filter of "=", "<>" or "in" tests on stored
 * objects, joined with and. Not shipped with the library.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    /** Whether this test and every one joined to it hold for the object. */
    public boolean matches(DynamicObject obj) {
        if (!holds(obj, property)) {
            return false;
        }
        for (QFilter filter : ands) {
            if (!filter.matches(obj)) {
                return false;
            }
        }
        return true;
    }

    // "entry.field" holds when the field holds for any row of the entry. A referenced object
    // compares by its id, an unset field by its "<field>_id" value, and all values as strings.
    private boolean holds(DynamicObject obj, String path) {
        int dot = path.indexOf('.');
        if (dot > 0) {
            DynamicObjectCollection rows = obj.getDynamicObjectCollection(path.substring(0, dot));
            if (rows != null) {
                for (DynamicObject row : rows) {
                    if (holds(row, path.substring(dot + 1))) {
                        return true;
                    }
                }
            }
            return false;
        }
        Object actual = obj.get(path);
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).getPkValue();
        } else if (actual == null) {
            actual = obj.get(path + "_id");
        }
        String key = String.valueOf(actual);
        switch (cp) {
            case "=":
                return key.equals(String.valueOf(value));
            case "<>":
                return !key.equals(String.valueOf(value));
            case "in":
                for (Object item : (Collection<?>) value) {
                    if (key.equals(String.valueOf(item))) {
                        return true;
                    }
                }
                return false;
            default:
                throw new IllegalArgumentException("Unsupported compare type: " + cp);
        }
    }
}
