/*
 * Lists the reasons a single spawn candidate can fail, each with a full language key. Declaration
 * order also sets the order in which SummonFeedback lists the reasons.
 */
package net.cyderix.cataclysm_qol.summon;

/**
 * 单个召唤候选点的失败原因。
 */
public enum SummonFailureReason {
    CHUNK_NOT_LOADED("chunk_not_loaded"),
    OUTSIDE_WORLD_BORDER("world_border"),
    NO_STANDING_SURFACE("no_standing_surface"),
    BLOCK_COLLISION("block_collision"),
    LIQUID_COLLISION("liquid_collision"),
    ENTITY_COLLISION("entity_collision"),
    NO_BLOCK_PATH("no_block_path"),
    ENTITY_CREATE_FAILED("entity_create_failed"),
    ENTITY_ADD_FAILED("entity_add_failed");

    private final String translationKey;

    SummonFailureReason(String keySuffix) {
        // Built once per constant from a shared prefix plus the suffix. For example,
        // BLOCK_COLLISION gets "message.cataclysm_qol.altar_summon.failure.block_collision".
        this.translationKey = "message.cataclysm_qol.altar_summon.failure." + keySuffix;
    }

    /**
     * @return 失败原因使用的语言键
     */
    public String translationKey() {
        return this.translationKey;
    }
}
