// Stand-in for Firebase's component provider (Provider, shrunk to fo.b_2 in the project): gives the
// component.
package fo;

public interface b_2<T> {
    T get();
}
