// Modern Industrialization stand-in: a KubeJS recipe helper.
package aztech.modern_industrialization.compat.kubejs.recipe;

public interface ProcessConditionHelper {
}
