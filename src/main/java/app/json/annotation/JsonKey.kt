package app.json.annotation

/** The JSON name of a field: Gson's own annotation for it. */
typealias JsonKey = com.google.gson.annotations.SerializedName
