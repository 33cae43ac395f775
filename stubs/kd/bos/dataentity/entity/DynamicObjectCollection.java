/*
 * In-memory stand-in for the host platform's API: the rows of an entry, or the rows a query
 * returns. Not shipped with the library.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;
}
