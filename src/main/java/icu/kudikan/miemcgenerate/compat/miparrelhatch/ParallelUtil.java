package icu.kudikan.miemcgenerate.compat.miparrelhatch;

import aztech.modern_industrialization.machines.components.CrafterComponent;

import icu.kudikan.miparallelhatch.api.machine.IParallelCrafterComponent;

public class ParallelUtil {

    /**
     * 获取指定工匠组件的有效并行数。
     * <p>
     * 如果目标组件是并行增强版 ({@link IParallelCrafterComponent})，返回其活跃并行配方数；
     * 否则返回默认值 1。
     *
     * @param crafter 工匠组件
     * @return 当前有效的并行数（最小为 1）
     */
    public static long getParallelCount(CrafterComponent crafter) {
        if (crafter instanceof IParallelCrafterComponent parallel) {
            return Math.max(parallel.miParallelHatch$getActiveParallelRecipes(), 1);
        }
        return 1;
    }
}
