/*
 * Holds a mutable tally for one altar summon attempt: a success count and a count per failure
 * reason. merge adds another tally into this one. The EnumMap keeps keys in declaration order, and
 * only reasons recorded at least once are present.
 */
package net.cyderix.cataclysm_qol.summon;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 一次祭坛召唤尝试的计数结果。
 */
public final class SummonResult {
    /**
     * A missing key means zero failures for that reason.
     */
    private final EnumMap<SummonFailureReason, Integer> failureCounts = new EnumMap<>(SummonFailureReason.class);
    private int successfulSummonCount;

    /**
     * @return 成功召唤的实体数量
     */
    public int successfulSummonCount() {
        return this.successfulSummonCount;
    }

    /**
     * @return 按稳定枚举顺序返回调用方只读视图
     */
    public Map<SummonFailureReason, Integer> failureCounts() {
        // The view wraps the live map, so later recordFailure or merge calls show through it, but
        // callers cannot modify it.
        return Collections.unmodifiableMap(this.failureCounts);
    }

    /**
     * @return 是否至少有一个实体成功召唤
     */
    public boolean hasSuccessfulSummon() {
        return this.successfulSummonCount > 0;
    }

    /**
     * 为单个候选点增加一个失败原因。
     *
     * @param failureReason 召唤失败原因
     */
    public void recordFailure(SummonFailureReason failureReason) {
        // The first failure for a reason inserts 1, and later ones add 1.
        this.failureCounts.merge(failureReason, 1, Integer::sum);
    }

    /**
     * 记录一个实体召唤成功。
     */
    public void recordSuccessfulSummon() {
        this.successfulSummonCount++;
    }

    /**
     * 合并另一次召唤结果的计数。
     *
     * @param otherResult 另一次召唤结果
     */
    public void merge(SummonResult otherResult) {
        // Adds the other result's counts into this one and leaves the other result unchanged.
        this.successfulSummonCount += otherResult.successfulSummonCount;
        otherResult.failureCounts.forEach((failureReason, failureCount) ->
                this.failureCounts.merge(failureReason, failureCount, Integer::sum));
    }
}
