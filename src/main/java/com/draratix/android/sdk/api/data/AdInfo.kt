package com.draratix.android.sdk.api.data

/**
 * The media info of a VAST offer's asset.
 */
class AdInfo(var mediaUrl: String? = null, var mediaDownloadFailures: Int = 0)
