package components;

/**
 * Gives a component, resolved from the container of the components it depends on.
 */
public interface ComponentProvider {
    Object resolveComponent(ComponentContainer componentContainer);
}
