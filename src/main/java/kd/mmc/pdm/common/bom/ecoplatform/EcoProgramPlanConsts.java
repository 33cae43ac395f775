package kd.mmc.pdm.common.bom.ecoplatform;

/**
 * ECO评估方案：字段/操作/实体常量
 */
public class EcoProgramPlanConsts {

    // ===== 操作常量 =====
    /** 审核操作 */
    public static final String OP_AUDIT = "audit";
    /** 启用操作 */
    public static final String OP_ENABLE = "enable";
    /** 保存操作 */
    public static final String OP_SAVE = "save";
    /** 提交操作 */
    public static final String OP_SUBMIT = "submit";
    /** 禁用操作 */
    public static final String OP_DISABLE = "disable";
    /** 设为默认操作 */
    public static final String OP_SETDEFAULT = "setdefault";
    /** 取消默认操作 */
    public static final String OP_CANCELDEFAULT = "canceldefault";
    /** 按钮：设为默认 */
    public static final String ITEM_SETDEFAULT = "tbldefault";
    /** 实体编号：ECO评估方案 */
    public static final String ENTITYNUMBER = "pdm_planprogram_eco";
    /** 分录标识：组织分录 */
    public static final String ENTITY_ENTRY = "orgentryentity";

    // ===== 字段常量 =====
    /** 基础字段：编号 */
    public static final String KEY_NUMBER = "number";
    /** 基础字段：主键标识（id） */
    public static final String KEY_ID = "id";
    /** 基础字段：名称 */
    public static final String KEY_NAME = "name";
    /** 基础字段：状态 */
    public static final String KEY_STATUS = "status";

    // ===== 默认方案相关字段 =====
    /** 评估类型字段标识 */
    public static final String KEY_ESTIMATETYPE = "estimatetype";
    /** 是否默认方案字段标识（isdefaultscheme） */
    public static final String KEY_ISDEFAULTSCHEME = "isdefaultscheme";

    // ===== 基础字段 =====
    /** 基础字段：是否启用标志 */
    public static final String KEY_ENABLE = "enable";

    // ===== 维度字段 =====
    /** 维度字段：需求组织 */
    public static final String KEY_ORG = "entrydemandorg";
    /** 维度字段：管理组织 */
    public static final String KEY_CREATEORG = "createorg";


    // ===== 字段常量 =====
    /** 待处理数量类型字段标识 */
    public static final String KEY_PENDING_QTY_TYPE = "pendingqtytype";
}
