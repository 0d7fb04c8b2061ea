// Stand-in for Firebase's com.google.firebase.components.ComponentRegistrar (not on Maven Central):
// only the type, as ComponentFactory uses it.
package com.google.firebase.components;

public interface ComponentRegistrar {
}
