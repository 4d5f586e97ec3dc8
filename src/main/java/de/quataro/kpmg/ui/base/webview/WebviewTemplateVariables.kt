/*
 * A map from names to values for templates, wrapped so that it can travel as a Serializable intent
 * extra. add overwrites a name that already exists and can be chained.
 */
package de.quataro.kpmg.ui.base.webview

import java.io.Serializable

class WebviewTemplateVariables: Serializable {
    private var vars: HashMap<String, Any?> = HashMap<String, Any?>()

    fun add(name: String, obj: Any?): WebviewTemplateVariables {
        vars.put(name, obj)
        return this
    }

    fun get(name: String): Any? {
        if (vars.containsKey(name)) {
            return vars.get(name)
        }
        return null
    }

    fun has(name: String): Boolean {
        return vars.containsKey(name)
    }

    /**
     * Returns the live map, so changes made through it also change this object.
     */
    fun toHashMap(): HashMap<String, Any?> {
        return vars
    }

    /**
     * Shows at most two entries; with three, the output reads "[a=1, b=2, ...]".
     */
    override fun toString(): String {
        return vars.entries.joinToString(
            separator = ", ",
            prefix = "[",
            postfix = "]",
            limit = 2,
            truncated = "..."
        )
    }
}
