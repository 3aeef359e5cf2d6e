/*
 * Wraps one shared Gson for reading and writing JSON, turning parse failures into null.
 */
package com.dalnevia.teacher.common.json

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.reflect.Type

/** Gson 的读写，以及从一段 JSON 对象里取一个键的值 */
object GsonUtils {
    private val gson = Gson()

    /** 空文本或解析失败时为 null */
    fun <T> fromJson(json: String?, type: Type): T? =
        if (json.isNullOrEmpty()) null else runCatching { gson.fromJson<T>(json, type) }.getOrNull()

    fun toJson(any: Any?): String = gson.toJson(any)

    /** 键 key 的值：文字、数字或布尔为其文本，其他为 JSON 文本；没有该键或不是 JSON 对象时为 null */
    fun getValue(json: String, key: String): Any? = runCatching {
        // asJsonObject throws for arrays and primitives, and runCatching turns that, like
        // malformed JSON, into null. For example, {"a":1} gives "1", and {"a":{"b":2}} gives the
        // text {"b":2}.
        val e = JsonParser.parseString(json).asJsonObject.get(key)
        if (e == null || e.isJsonNull) null else if (e.isJsonPrimitive) e.asString else e.toString()
    }.getOrNull()
}
