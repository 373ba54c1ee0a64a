/*
 * A base for renderers that stores an optional Decorator; the setter returns this for chaining,
 * and getDecorator is null until it is set.
 */
package unnamed;

public abstract class BaseRender implements ViewRender {

    private Decorator decorator;

    public BaseRender setDecorator(Decorator decorator) {
        this.decorator = decorator;
        return this;
    }

    @Override
    public Decorator getDecorator() {
        return decorator;
    }
}
