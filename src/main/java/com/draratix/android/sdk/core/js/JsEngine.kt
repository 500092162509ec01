/*
 * Every public method goes through inContext, so each call enters and leaves its own Context
 * around the one scope. Globals defined by one evaluate stay visible to later calls. evaluate
 * returns the script's last value as Rhino gives it.
 */
package com.draratix.android.sdk.core.js

import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

/**
 * Runs the SDK's scripts in Rhino, interpreted as on Android, in one scope that all scripts share.
 * Calls come from several threads, so each enters a Rhino Context of its own.
 */
class JsEngine {
    /**
     * The scope is built once, inside a short Context of its own; later Contexts reuse it rather
     * than creating another.
     */
    private val scope: Scriptable = inContext { it.initStandardObjects() }

    fun evaluate(script: String): Any? = inContext { it.evaluateString(scope, script, "script", 1, null) }

    /** Makes [obj] callable from scripts under [name]. */
    fun put(name: String, obj: Any) {
        inContext { ScriptableObject.putProperty(scope, name, Context.javaToJS(obj, scope)) }
    }

    /** Calls the script function [function]; does nothing where the scripts define none. */
    fun call(function: String, vararg args: Any?) {
        inContext { context ->
            val target = ScriptableObject.getProperty(scope, function) as? Function ?: return@inContext
            // Each argument goes through javaToJS, so a Java object such as a JSONObject reaches
            // the script wrapped, with its methods callable.
            target.call(context, scope, scope, Array(args.size) { Context.javaToJS(args[it], scope) })
        }
    }

    /**
     * use closes the entered Context even when the block throws, and interpreted mode is set anew
     * on every entry.
     */
    private fun <T> inContext(block: (Context) -> T): T = Context.enter().use { context ->
        context.setInterpretedMode(true)
        block(context)
    }
}
