/*
 * Provides the queries and writes that keep ECO evaluation schemes mutually exclusive as the
 * default for an evaluation type and demand organization. The expected flow starts with
 * collectOrgIds, which reads the organization IDs from a scheme's org entry rows.
 * queryConflictSchemes then finds other schemes already flagged default with the same evaluation
 * type and any shared organization. setDefaultWithExclusion or updateDefaultFlag finally loads
 * those schemes, changes the flag and saves them. The methods are static and share no state.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * ECO评估方案：默认方案互斥查询与应用
 */
public final class EcoDefaultSchemeHelper {

    private EcoDefaultSchemeHelper() {
    }

    /**
     * 收集当前方案涉及的组织ID集合
     */
    public static Set<Long> collectOrgIds(DynamicObject scheme) {
        // Returns an empty set when the scheme or its entry is null, so the result can go straight
        // to queryConflictSchemes, which then answers with no conflicts.
        Set<Long> orgIds = new HashSet<>(16);
        if (scheme == null) {
            return orgIds;
        }
        DynamicObjectCollection orgEntry = scheme.getDynamicObjectCollection(EcoProgramPlanConsts.ENTITY_ENTRY);
        if (orgEntry == null) {
            return orgIds;
        }
        for (DynamicObject row : orgEntry) {
            // Takes the foreign-key column first and falls back to the referenced org's id when it
            // is 0. Rows where both are 0 are skipped and repeats collapse, so orgs 100, 100 and
            // none give {100}.
            long orgId = row.getLong("entrydemandorg_id");
            if (orgId == 0L) {
                DynamicObject org = row.getDynamicObject("entrydemandorg");
                if (org != null) {
                    orgId = org.getLong("id");
                }
            }
            if (orgId != 0L) {
                orgIds.add(orgId);
            }
        }
        return orgIds;
    }

    /**
     * 查询冲突的默认方案：同 评估类型 + 组织 + isdefaultscheme=true，排除自身
     *
     * @param selfPk       当前方案主键（新建时为 null 或 0）
     * @param estimateType 评估类型
     * @param orgIds       组织ID集合
     * @return key=方案ID, value=方案编码
     */
    public static Map<Long, String> queryConflictSchemes(Object selfPk, String estimateType, Set<Long> orgIds) {
        Map<Long, String> result = new LinkedHashMap<>();
        // A scheme with no organizations never conflicts, and no query is run.
        if (orgIds == null || orgIds.isEmpty()) {
            return result;
        }
        QFilter filter = new QFilter(EcoProgramPlanConsts.KEY_ISDEFAULTSCHEME, "=", true);
        filter.and(new QFilter(EcoProgramPlanConsts.KEY_ESTIMATETYPE, "=",
                estimateType == null ? "" : estimateType));
        // The "in" test on an entry field matches a scheme when any one of its org rows is in the
        // set.
        filter.and(new QFilter(EcoProgramPlanConsts.ENTITY_ENTRY + "."
                + EcoProgramPlanConsts.KEY_ORG, "in", orgIds));
        // A new scheme with a null or "0" key excludes nothing; key 123 excludes id 123.
        if (selfPk != null && !"0".equals(String.valueOf(selfPk))) {
            filter.and(new QFilter(EcoProgramPlanConsts.KEY_ID, "<>", selfPk));
        }
        DynamicObjectCollection rows = QueryServiceHelper.query(EcoProgramPlanConsts.ENTITYNUMBER,
                "id,number", new QFilter[]{filter});
        // Query order is kept, and a scheme returned once per matching entry row is put under the
        // same id, so each scheme appears once.
        for (DynamicObject row : rows) {
            result.put(row.getLong(EcoProgramPlanConsts.KEY_ID),
                    row.getString(EcoProgramPlanConsts.KEY_NUMBER));
        }
        return result;
    }

    /**
     * 批量设置方案的默认标记
     *
     * @param pks 待更新的方案主键集合
     * @param value 目标默认标记值
     */
    public static void updateDefaultFlag(Collection<Object> pks, boolean value) {
        // Null or empty input does nothing and skips both the load and the save.
        if (pks == null || pks.isEmpty()) {
            return;
        }
        DynamicObject[] objs = BusinessDataServiceHelper.load(pks.toArray(),
                EntityMetadataCache.getDataEntityType(EcoProgramPlanConsts.ENTITYNUMBER));
        for (DynamicObject o : objs) {
            o.set(EcoProgramPlanConsts.KEY_ISDEFAULTSCHEME, value);
        }
        SaveServiceHelper.update(objs);
    }

    /**
     * 将当前方案设为默认并取消冲突方案默认（互斥逻辑）
     *
     * @param selfPk     当前方案主键
     * @param conflictPks 冲突方案主键集合
     */
    public static void setDefaultWithExclusion(Object selfPk, Set<Object> conflictPks) {
        Set<Object> pks = new LinkedHashSet<>();
        // Loading the scheme itself in the same batch as the conflicts lets one update set it true
        // and clear the others.
        pks.add(selfPk);
        if (conflictPks != null) {
            pks.addAll(conflictPks);
        }
        DynamicObject[] objs = BusinessDataServiceHelper.load(pks.toArray(),
                EntityMetadataCache.getDataEntityType(EcoProgramPlanConsts.ENTITYNUMBER));
        for (DynamicObject o : objs) {
            // Keys are compared as strings, so Long 5 matches "5". If conflictPks also holds
            // selfPk, the set removes the repeat and that scheme still ends up true.
            boolean isSelf = String.valueOf(o.getPkValue()).equals(String.valueOf(selfPk));
            o.set(EcoProgramPlanConsts.KEY_ISDEFAULTSCHEME, isSelf);
        }
        SaveServiceHelper.update(objs);
    }
}
