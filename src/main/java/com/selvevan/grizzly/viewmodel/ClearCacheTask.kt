/*
 * Runnable singleton that clears Glide's on-disk image cache using the application context.
 */
package com.selvevan.grizzly.viewmodel

import com.selvevan.grizzly.GrizzlyApplication
import com.bumptech.glide.Glide

internal object ClearCacheTask : Runnable {
    override fun run() {
        Glide.get(GrizzlyApplication.getContext()).clearDiskCache()
    }

}
