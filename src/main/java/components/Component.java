package components;

/** A part that CompositeComponent can hold. */
public interface Component {
}
