package app.tracking

import java.io.Serializable

class Result {
    var code: Int
    var payload: Serializable?

    constructor() {
        this.payload = ResultStatus.SUCCESS
        this.code = 0
    }

    /**
     * Payload starts zero-filled, and a negative size throws.
     */
    constructor(size: Int) {
        // Create a new byte array of the specified size
        this.payload = ByteArray(size)
        this.code = 0
    }
}
