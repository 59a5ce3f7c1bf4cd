package app.json.reflect

/**
 * Subclassed to keep a generic type: Gson's TypeToken, whose [type] is the subclass's type argument.
 */
typealias TypeHolder<T> = com.google.gson.reflect.TypeToken<T>
