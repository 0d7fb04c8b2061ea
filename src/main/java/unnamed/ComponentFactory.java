/*
 * Hands out a fixed ComponentRegistrar through ValueProvider.get, together with the index it was
 * created with.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

public final class ComponentFactory
implements ValueProvider {
    public final int index;
    public final ComponentRegistrar registrar;

    @Override
    public final Object get() {
        ComponentRegistrar componentRegistrar = this.registrar;
        int currentIndex = this.index;
        return componentRegistrar;
    }

    public ComponentFactory(ComponentRegistrar registrar, int index) {
        this.index = index;
        this.registrar = registrar;
    }
}
