// Stand-in for Firebase's com.google.firebase.components.ComponentRegistrar (served only as an
// Android library, which this Maven build does not put on its class path): only the type, as
// ComponentFactory uses it.
package com.google.firebase.components;

public interface ComponentRegistrar {
}
