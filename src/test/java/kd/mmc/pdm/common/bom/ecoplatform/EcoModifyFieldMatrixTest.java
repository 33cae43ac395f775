/*
 * Checks the field-edit matrix by turning each field predicate into the string of modes among A,
 * B, C and E that it allows, so one comparison covers a whole row of the matrix. assertOpen
 * compares those strings under save and audit, requires no mode to open for statuses B, null and
 * X, and requires status C with a null or X mode to fail.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BiPredicate;

import org.junit.Test;

public class EcoModifyFieldMatrixTest {

    /** The entry modes, of A, B, C and E, for which the field may be edited under the status. */
    private static String openModes(BiPredicate<String, String> field, String billStatus) {
        StringBuilder open = new StringBuilder();
        for (String mode : new String[]{"A", "B", "C", "E"}) {
            if (field.test(billStatus, mode)) {
                open.append(mode);
            }
        }
        return open.toString();
    }

    /** Asserts the open modes under save and audit; submit, null and unknown codes open none. */
    private static void assertOpen(BiPredicate<String, String> field, String underSave, String underAudit) {
        // Here A is passed as the save status and C as the audit status.
        assertEquals(underSave, openModes(field, "A"));
        assertEquals(underAudit, openModes(field, "C"));
        for (String status : new String[]{"B", null, "X"}) {
            assertEquals("", openModes(field, status));
        }
        assertFalse(field.test("C", null));
        assertFalse(field.test("C", "X"));
    }

    @Test
    public void fieldMatrix() {
        // acttime opens A, C and E under save but only A and E under audit; the other two fields
        // open nothing under save.
        assertOpen(EcoModifyFieldMatrix::isActtimeModifiable, "ACE", "AE");
        assertOpen(EcoModifyFieldMatrix::isEstimateStatusModifiable, "", "ABE");
        assertOpen(EcoModifyFieldMatrix::isTranqtyModifiable, "", "AE");
    }

    @Test
    public void validEstimateStatus() {
        assertTrue(EcoModifyFieldMatrix.isValidEstimateStatus("A"));
        assertTrue(EcoModifyFieldMatrix.isValidEstimateStatus("B"));
        assertTrue(EcoModifyFieldMatrix.isValidEstimateStatus("C"));
        // Lowercase a fails, so the check is case-sensitive.
        assertFalse(EcoModifyFieldMatrix.isValidEstimateStatus("a"));
        assertFalse(EcoModifyFieldMatrix.isValidEstimateStatus("D"));
        assertFalse(EcoModifyFieldMatrix.isValidEstimateStatus(null));
    }

    @Test
    public void beforeOrDisable() {
        // The status argument is ignored, so null is passed; only modes B and E count as before or
        // disable.
        assertEquals("BE", openModes((status, mode) -> EcoModifyFieldMatrix.isBeforeOrDisable(mode), null));
        assertFalse(EcoModifyFieldMatrix.isBeforeOrDisable(null));
    }
}
