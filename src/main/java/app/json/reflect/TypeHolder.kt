package app.json.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Subclassed to keep a generic type: [type] is the type argument of the subclass's supertype.
 */
abstract class TypeHolder<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
