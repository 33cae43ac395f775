/*
 * Holds a fixed table that decides whether fields of an evaluation entry row may be edited, given
 * the bill status code and the entry mode code, and it also validates values. Each predicate tests
 * the status first and then compares the mode with equals against the constants, so null or
 * unknown codes always give false. No predicate has a branch for submit status B, so nothing is
 * editable while a bill is submitted. The class is stateless, and its one set is built once in a
 * static block and then wrapped as unmodifiable.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * ECO评估方案：单据状态 × 明细录入方式 ← 字段可修改矩阵
 *
 * <p><b>单据状态枚举：</b>
 * <ul>
 *   <li>A - 暂存</li>
 *   <li>B - 提交</li>
 *   <li>C - 审核</li>
 * </ul>
 *
 * <p><b>明细录入方式枚举：</b>
 * <ul>
 *   <li>A - 单独新增</li>
 *   <li>B - 影响前</li>
 *   <li>C - 影响后</li>
 *   <li>E - 影响废弃</li>
 * </ul>
 */
public final class EcoModifyFieldMatrix {

    // ===== 单据状态常量 =====
    public static final String BILLSTATUS_SAVE   = "A";
    public static final String BILLSTATUS_SUBMIT = "B";
    public static final String BILLSTATUS_AUDIT  = "C";

    // ===== 明细录入方式常量 =====
    public static final String MODE_ADD     = "A";
    public static final String MODE_BEFORE  = "B";
    public static final String MODE_AFTER   = "C";
    public static final String MODE_DISABLE = "E";

    /** 合法预估状态集合（A/B/C） */
    private static final Set<String> ESTIMATE_STATUS_SET;
    static {
        // The valid estimate status values reuse the bill status codes A, B and C.
        Set<String> s = new HashSet<>(4);
        s.add(BILLSTATUS_SAVE);
        s.add(BILLSTATUS_SUBMIT);
        s.add(BILLSTATUS_AUDIT);
        ESTIMATE_STATUS_SET = Collections.unmodifiableSet(s);
    }

    private EcoModifyFieldMatrix() {
    }

    // ===== 字段可修改矩阵 =====

    /**
     * 判断预估实效是否可修改
     * <p>暂存：单独录入/影响废弃/影响后 可修改，影响前 不可修改</p>
     * <p>审核：单独录入/影响废弃 可修改，影响前/影响后 不可修改</p>
     *
     * @param billStatus 单据状态（A暂存/C审核）
     * @param entryMode  明细录入方式（A单独新增/B影响前/C影响后/E影响废弃）
     * @return true=可修改
     */
    public static boolean isActtimeModifiable(String billStatus, String entryMode) {
        // Worked example: (A, C) gives true, (A, B) gives false and (C, C) gives false, because
        // after audit only ADD and DISABLE stay open.
        if (BILLSTATUS_SAVE.equals(billStatus)) {
            // 暂存：影响前不可改
            return MODE_ADD.equals(entryMode) || MODE_DISABLE.equals(entryMode)
                    || MODE_AFTER.equals(entryMode);
        }
        if (BILLSTATUS_AUDIT.equals(billStatus)) {
            // 审核：单独录入/影响废弃可改，影响前不可
            return MODE_ADD.equals(entryMode) || MODE_DISABLE.equals(entryMode);
        }
        // Submit status, null or any other status locks the field.
        return false;
    }

    /**
     * 判断预估状态是否可修改
     * <p>暂存状态下不可修改</p>
     * <p>审核状态：单独录入/影响废弃/影响前 可修改，影响后 不可修改</p>
     *
     * @param billStatus 单据状态（A暂存/C审核）
     * @param entryMode  明细录入方式（A单独新增/B影响前/C影响后/E影响废弃）
     * @return true=可修改
     */
    public static boolean isEstimateStatusModifiable(String billStatus, String entryMode) {
        // 暂存状态所有行预估状态不可修改
        if (BILLSTATUS_AUDIT.equals(billStatus)) {
            // Save status falls through to false. Under audit, (C, B) gives true and (C, C) gives
            // false, which is the reverse of acttime, where the before mode is always locked.
            return MODE_ADD.equals(entryMode) || MODE_DISABLE.equals(entryMode)
                || MODE_BEFORE.equals(entryMode);
        }
        return false;
    }

    /**
     * 判断待处理数量类型是否可修改
     * <p>暂存状态下不可修改</p>
     * <p>审核状态：单独录入/影响废弃 可修改，影响前 不可修改</p>
     *
     * @param billStatus 单据状态
     * @param entryMode  明细录入方式
     * @return true=可修改
     */
    public static boolean isTranqtyModifiable(String billStatus, String entryMode) {
        // 暂存状态所有行不可修改待处理数量类型
        if (BILLSTATUS_AUDIT.equals(billStatus)) {
            // Only ADD and DISABLE may change this field, and only under audit; (C, B) and (A, A)
            // both give false.
            return MODE_ADD.equals(entryMode) || MODE_DISABLE.equals(entryMode);
        }
        return false;
    }

    // ===== 值校验 =====

    /**
     * 校验预估状态值是否合法（仅允许 A/B/C）
     *
     * @param value 预估状态值
     * @return true=合法
     */
    public static boolean isValidEstimateStatus(String value) {
        // The check is exact and case-sensitive, so "a" or "D" is rejected.
        return value != null && ESTIMATE_STATUS_SET.contains(value);
    }

    // ===== 录入方式判定 =====

    /**
     * 是否为影响前或影响废弃录入方式
     *
     * @param entryMode 明细录入方式
     * @return true=影响前或影响废弃
     */
    public static boolean isBeforeOrDisable(String entryMode) {
        // Uses the mode alone and ignores bill status.
        return MODE_BEFORE.equals(entryMode) || MODE_DISABLE.equals(entryMode);
    }
}
