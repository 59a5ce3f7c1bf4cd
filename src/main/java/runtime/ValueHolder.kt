package runtime

/** A value handed to a task that runs later. */
class ValueHolder(var value: Any? = null)
