/*
 * Runs the library's jobs as a host plug-in would, on the in-memory stand-in from stubs/:
 * mvn -B -q compile && java -cp target/classes example/EcoSchemeExample.java
 */
import static kd.mmc.pdm.common.bom.ecoplatform.EcoProgramPlanConsts.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mmc.pdm.common.bom.ecoplatform.EcoDefaultSchemeHelper;
import kd.mmc.pdm.common.bom.ecoplatform.EcoModifyFieldMatrix;

public class EcoSchemeExample {

    /**
     * Keys of the four schemes main stores; printFlags loads them in this order, and the load call
     * returns copies and skips any key the store lacks.
     */
    private static final Object[] IDS = {1L, 2L, 3L, 4L};

    /**
     * Builds a scheme in memory without saving it; each entry row holds only the raw
     * "entrydemandorg_id" value and no referenced org object, with one row per org id given.
     */
    private static DynamicObject scheme(long id, String number, String estimateType, boolean isDefault,
            long... orgIds) {
        DynamicObject scheme = new DynamicObject(EntityMetadataCache.getDataEntityType(ENTITYNUMBER));
        scheme.set(KEY_ID, id);
        scheme.set(KEY_NUMBER, number);
        scheme.set(KEY_ESTIMATETYPE, estimateType);
        scheme.set(KEY_ISDEFAULTSCHEME, isDefault);
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (long orgId : orgIds) {
            DynamicObject row = new DynamicObject(EntityMetadataCache.getDataEntityType(ENTITY_ENTRY));
            row.set("entrydemandorg_id", orgId);
            rows.add(row);
        }
        scheme.set(ENTITY_ENTRY, rows);
        return scheme;
    }

    private static void printFlags() {
        for (DynamicObject o : BusinessDataServiceHelper.load(IDS,
                EntityMetadataCache.getDataEntityType(ENTITYNUMBER))) {
            // The flag is stored as a Boolean, so getString prints it as true or false.
            System.out.println("  " + o.getString(KEY_NUMBER) + " default="
                    + o.getString(KEY_ISDEFAULTSCHEME));
        }
    }

    public static void main(String[] args) {
        DynamicObject self = scheme(1L, "ECO-001", "cost", false, 100L, 200L);
        // The store keeps copies, so self stays a separate object whose id, type and org rows are
        // read afterwards. ECO-002 and ECO-003 are defaults of type cost that share org 200 with
        // ECO-001, while ECO-004 shares org 100 but has type time, so by the rule the helper test
        // checks only ECO-002 and ECO-003 should come back as conflicts.
        SaveServiceHelper.update(new DynamicObject[]{self,
            scheme(2L, "ECO-002", "cost", true, 200L),
            scheme(3L, "ECO-003", "cost", true, 200L, 300L),
            scheme(4L, "ECO-004", "time", true, 100L)});

        System.out.println("Set ECO-001 as default");
        Set<Long> orgIds = EcoDefaultSchemeHelper.collectOrgIds(self);
        System.out.println("  orgs: " + orgIds);
        Map<Long, String> conflicts = EcoDefaultSchemeHelper.queryConflictSchemes(self.getPkValue(),
                self.getString(KEY_ESTIMATETYPE), orgIds);
        conflicts.forEach((id, number) -> System.out.println("  conflict: " + id + " " + number));
        // The Long keys are copied into a Set of Object to fit the parameter type; the helper test
        // expects self to end up default and every listed id to be cleared.
        EcoDefaultSchemeHelper.setDefaultWithExclusion(self.getPkValue(), new HashSet<Object>(conflicts.keySet()));
        printFlags();

        System.out.println("Clear the default of ECO-004");
        // Only the listed id is cleared; the helper test checks that a null or empty list changes
        // nothing.
        EcoDefaultSchemeHelper.updateDefaultFlag(Arrays.<Object>asList(4L), false);
        printFlags();

        System.out.println("Editable fields by bill status and entry mode");
        for (String status : new String[]{EcoModifyFieldMatrix.BILLSTATUS_SAVE,
                EcoModifyFieldMatrix.BILLSTATUS_AUDIT}) {
            for (String mode : new String[]{"A", "B", "C", "E"}) {
                System.out.println("  status " + status + ", mode " + mode
                        + ": acttime=" + EcoModifyFieldMatrix.isActtimeModifiable(status, mode)
                        + " estimatestatus=" + EcoModifyFieldMatrix.isEstimateStatusModifiable(status, mode)
                        + " tranqty=" + EcoModifyFieldMatrix.isTranqtyModifiable(status, mode));
            }
        }
        // "E" is a mode that isBeforeOrDisable accepts but is not among the estimate status codes
        // A, B and C that the matrix test accepts, and lowercase "x" is outside them too.
        for (String code : new String[]{"A", "B", "E", "x"}) {
            System.out.println("  code " + code + ": valid estimate status="
                    + EcoModifyFieldMatrix.isValidEstimateStatus(code)
                    + " before or disable=" + EcoModifyFieldMatrix.isBeforeOrDisable(code));
        }
    }
}
