/*
 * In-memory stand-in for the host platform's API: the type of a data entity, which here only
 * names it. Not shipped with the library.
 */
package kd.bos.entity;

public class DataEntityType {

    private final String name;

    DataEntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
