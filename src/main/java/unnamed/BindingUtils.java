package unnamed;

/**
 * ButterKnife's view lookups under the other name some bindings use.
 */
public class BindingUtils extends ViewFinder {
}
