/*
 * In-memory stand-in for the host platform's API: hands out the type named by an entity number.
 * Not shipped with the library.
 */
package kd.bos.entity;

public final class EntityMetadataCache {

    private EntityMetadataCache() {
    }

    public static DataEntityType getDataEntityType(String name) {
        return new DataEntityType(name);
    }
}
