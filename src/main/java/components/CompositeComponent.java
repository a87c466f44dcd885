/*
 * Keeps the given list itself, not a copy, so later changes to that list show through.
 */
package components;

import java.util.List;

/** A component made of other components, kept in the order given. */
public final class CompositeComponent implements Component {

    public final List<Component> components;

    public CompositeComponent(final List<Component> components) {
        this.components = components;
    }
}
