// Stand-in for Firebase's com.google.firebase.components.Lazy, a value made when first read, which a
// merged callback of the project reads through ExecutorsRegistrar.
package com.google.firebase.components;

public class Lazy<T> {
    public T get() {
        return null;
    }
}
