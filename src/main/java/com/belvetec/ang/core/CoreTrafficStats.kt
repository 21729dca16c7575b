package com.belvetec.ang.core

import libv2ray.CoreController

/** The name the speed notification gives the running core, CoreManager's controller. */
object CoreTrafficStats {
    val controller: CoreController get() = CoreManager.controller
}
