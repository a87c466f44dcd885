package types;

/** A named type whose canonical name ClassNames keeps. */
public final class FirstNamedType {
}
