/*
 * Allocates a float buffer whose length is the product of the given values, e.g. [2,3,4] gives 24
 * floats.
 */
package app.math

class ProductBuffer(@JvmField var values: IntArray) {
    /**
     * Computed only at construction, so reassigning values later leaves product and buffer
     * unchanged.
     */
    @JvmField var product: Int = ProductReducer.product(values)
    @JvmField var buffer: FloatArray = FloatArray(product)

    companion object ProductReducer {
        // Multiplies all entries; throws on an empty array.
        fun product(values: IntArray): Int {
            // Reduce starts from the first entry, so a one-entry array returns that entry
            // unchanged.
            return values.reduce { acc, value ->
                acc * value
            }
        }
    }
}
