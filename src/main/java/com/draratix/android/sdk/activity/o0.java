/*
 * Declares an empty public class with no fields or methods.
 */
package com.draratix.android.sdk.activity;

public class o0 {
}
