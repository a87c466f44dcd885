/*
 * Publishes two types' canonical names as static fields readable from Java.
 */
package app.names

import types.FirstNamedType
import types.SecondNamedType

object ClassNames {
    /**
     * The cast throws if the type has no canonical name.
     */
    @JvmField
    val firstClassName = FirstNamedType::class.java.canonicalName as String

    @JvmField
    val secondClassName = SecondNamedType::class.java.canonicalName as String
}
