/*
 * An empty public interface declaring no methods or constants.
 */
package com.draratix.android.sdk.preload;

public interface z {
}
