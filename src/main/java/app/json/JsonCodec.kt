package app.json

import app.util.ParseFeature
import app.util.ParserSettings
import com.google.gson.Gson
import java.lang.reflect.Type

/** JSON to and from objects, handed on to Gson. */
object JsonCodec {
    private val gson = Gson()

    /** Parser features on by default; Gson's defaults are used, so none are set. */
    const val defaultParserFeatures = 0

    fun toJsonString(data: Any): String = gson.toJson(data)

    fun parseObject(json: String?, type: Type, settings: ParserSettings, features: Int, vararg extra: ParseFeature): Any? =
        gson.fromJson(json, type)
}
