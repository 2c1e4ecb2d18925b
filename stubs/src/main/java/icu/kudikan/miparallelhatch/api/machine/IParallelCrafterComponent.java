// Parallel hatch mod stand-in: a parallel crafter.
package icu.kudikan.miparallelhatch.api.machine;

public interface IParallelCrafterComponent {
    int miParallelHatch$getActiveParallelRecipes();
}
