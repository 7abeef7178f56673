package com.selvevan.grizzly.viewmodel

import com.selvevan.grizzly.GrizzlyApplication
import d.d.a.i_2

/**
 * One shared stateless instance, passed to AsyncTask.execute, so it runs off the main thread.
 */
internal object ClearCacheTask : Runnable {
    override fun run() {
        i_2.j(GrizzlyApplication.getContext()).h()
    }

}
