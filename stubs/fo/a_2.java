// Stand-in for Firebase's deferred component (Deferred, shrunk to fo.a_2 in the project): only its
// handler type (a_3), which a merged callback of the project implements; it is handed the provider
// once the component is available.
package fo;

public interface a_2<T> {
    interface a_3<T> {
        void c(b_2<T> handler);
    }
}
