package com.draratix.android.sdk.annotation

/**
 * Marks a method that scripts call by name, so its name and signature must stay as they are.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class RetainMethodSignature
