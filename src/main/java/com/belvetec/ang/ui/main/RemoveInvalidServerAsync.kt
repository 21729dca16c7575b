package com.belvetec.ang.ui.main

import kotlinx.coroutines.withContext

/** Runs the invalid-server removal on the background dispatcher. */
internal suspend fun MainViewModel.removeInvalidServerAsync() = withContext(backgroundDispatcher) {
    // Qualified `this` is needed because inside withContext it refers to the coroutine scope.
    removeInvalidServerBlock(this@removeInvalidServerAsync)
}
