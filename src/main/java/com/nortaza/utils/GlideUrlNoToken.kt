package com.nortaza.utils

import com.bumptech.glide.load.model.GlideUrl

class GlideUrlNoToken(url: String) : GlideUrl(url) {
    // Drop the query string so URLs differing only in their token share one cache entry
    override fun getCacheKey(): String {
        var url = toStringUrl()
        if (url.contains("?")) {
            // For example, "a/b.png?token=x" gives the key "a/b.png", cutting at the last '?'.
            url = url.substring(0, url.lastIndexOf("?"))
        }
        return url
    }
}
