/*
 * Checks the default-scheme helper against the shared in-memory store: each test saves schemes
 * through scheme, calls one helper method, then asserts on its return value or on the flag
 * reloaded by storedDefault. The tests cover collecting a scheme's org ids, finding other default
 * schemes of the same evaluation type that share an org, setting one default while clearing
 * others, and setting or clearing the flag by id, along with null, empty and zero inputs.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static kd.mmc.pdm.common.bom.ecoplatform.EcoProgramPlanConsts.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * The store is shared by all tests, so each test uses its own ids and evaluation type.
 */
public class EcoDefaultSchemeHelperTest {

    /**
     * Sets both the raw org id and the referenced org object, so a test can give a row only one of
     * them by passing 0 or null.
     */
    private static DynamicObject row(long orgId, DynamicObject org) {
        DynamicObject row = new DynamicObject(EntityMetadataCache.getDataEntityType(ENTITY_ENTRY));
        row.set("entrydemandorg_id", orgId);
        row.set(KEY_ORG, org);
        return row;
    }

    /** Stores a scheme with one org entry row for each org id. */
    private static DynamicObject scheme(long id, String estimateType, boolean isDefault, long... orgIds) {
        DynamicObject scheme = new DynamicObject(EntityMetadataCache.getDataEntityType(ENTITYNUMBER));
        scheme.set(KEY_ID, id);
        scheme.set(KEY_NUMBER, "ECO-" + id);
        scheme.set(KEY_ESTIMATETYPE, estimateType);
        scheme.set(KEY_ISDEFAULTSCHEME, isDefault);
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (long orgId : orgIds) {
            rows.add(row(orgId, null));
        }
        scheme.set(ENTITY_ENTRY, rows);
        // The store takes a copy, so later edits to the returned object, such as extra rows or a
        // null entry, reach only what is passed straight to the helper.
        SaveServiceHelper.update(new DynamicObject[]{scheme});
        return scheme;
    }

    /**
     * Reads the flag as last saved, not from any object a test holds.
     */
    private static boolean storedDefault(long id) {
        return (Boolean) BusinessDataServiceHelper.load(new Object[]{id},
                EntityMetadataCache.getDataEntityType(ENTITYNUMBER))[0].get(KEY_ISDEFAULTSCHEME);
    }

    @Test
    public void collectOrgIdsReadsForeignKeyThenReferencedOrg() {
        DynamicObject org = new DynamicObject(EntityMetadataCache.getDataEntityType("bos_org"));
        org.set("id", 200L);
        // Org 100 appears twice and the set keeps it once; the row with key 0 and org 200 yields
        // 200, and the row with neither yields nothing, so the result is {100, 200}.
        DynamicObject scheme = scheme(1L, "T1", false, 100L, 100L);
        DynamicObjectCollection rows = scheme.getDynamicObjectCollection(ENTITY_ENTRY);
        rows.add(row(0L, org));
        rows.add(row(0L, null));

        assertEquals(new HashSet<>(Arrays.asList(100L, 200L)), EcoDefaultSchemeHelper.collectOrgIds(scheme));
    }

    @Test
    public void collectOrgIdsWithoutSchemeOrEntryIsEmpty() {
        assertTrue(EcoDefaultSchemeHelper.collectOrgIds(null).isEmpty());
        DynamicObject scheme = scheme(2L, "T1", false);
        scheme.set(ENTITY_ENTRY, null);
        assertTrue(EcoDefaultSchemeHelper.collectOrgIds(scheme).isEmpty());
    }

    @Test
    public void queryConflictSchemesFindsOtherDefaultsOfTypeAndOrg() {
        // Only 11 conflicts: 12 is not default, 13 has type T3, 14 has only org 3, which is
        // outside {1, 2}, and 10 is the scheme itself.
        DynamicObject self = scheme(10L, "T2", true, 1L);
        scheme(11L, "T2", true, 2L, 1L);
        scheme(12L, "T2", false, 1L);
        scheme(13L, "T3", true, 1L);
        scheme(14L, "T2", true, 3L);

        assertEquals(Collections.singletonMap(11L, "ECO-11"), EcoDefaultSchemeHelper.queryConflictSchemes(
                self.getPkValue(), "T2", new HashSet<>(Arrays.asList(1L, 2L))));
    }

    @Test
    public void queryConflictSchemesEdgeKeysAndOrgs() {
        scheme(20L, "T4", true, 5L);
        // An empty org set finds nothing, while a null or 0 own key excludes no scheme, so scheme
        // 20 counts as its own conflict.
        assertTrue(EcoDefaultSchemeHelper.queryConflictSchemes(20L, "T4", Collections.<Long>emptySet()).isEmpty());
        assertEquals(Collections.singleton(20L),
                EcoDefaultSchemeHelper.queryConflictSchemes(null, "T4", Collections.singleton(5L)).keySet());
        assertEquals(Collections.singleton(20L),
                EcoDefaultSchemeHelper.queryConflictSchemes(0L, "T4", Collections.singleton(5L)).keySet());
    }

    @Test
    public void setDefaultWithExclusionClearsConflictsAndKeepsSelf() {
        scheme(30L, "T5", false, 1L);
        scheme(31L, "T5", true, 1L);
        scheme(32L, "T5", true, 1L);

        // The exclusion set holds the scheme's own id, yet 30 must end up default while 31 and 32
        // are cleared.
        EcoDefaultSchemeHelper.setDefaultWithExclusion(30L, new HashSet<Object>(Arrays.asList(30L, 31L, 32L)));

        assertTrue(storedDefault(30L));
        assertFalse(storedDefault(31L));
        assertFalse(storedDefault(32L));
    }

    @Test
    public void updateDefaultFlagSetsAndClears() {
        scheme(50L, "T7", false, 1L);
        scheme(51L, "T7", false, 1L);

        EcoDefaultSchemeHelper.updateDefaultFlag(Arrays.<Object>asList(50L, 51L), true);
        // The null and empty calls must change nothing, so both flags are still true after them.
        EcoDefaultSchemeHelper.updateDefaultFlag(null, false);
        EcoDefaultSchemeHelper.updateDefaultFlag(Collections.emptyList(), false);
        assertTrue(storedDefault(50L));
        assertTrue(storedDefault(51L));

        EcoDefaultSchemeHelper.updateDefaultFlag(Collections.<Object>singletonList(51L), false);
        assertTrue(storedDefault(50L));
        assertFalse(storedDefault(51L));
    }
}
