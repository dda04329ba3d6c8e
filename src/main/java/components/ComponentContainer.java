package components;

/**
 * The container that a {@link ComponentProvider} resolves its component from.
 */
public interface ComponentContainer {
}
