/*
 * Supplies MainViewModel instances to ViewModelProvider, built over the application and
 * test-service controller.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belvetec.ang.ui.main.MainViewModel

/** Builds the main screen's [MainViewModel] over the app and its test-service controller. */
class AppViewModelFactory(
    private val application: Application,
    private val testServiceController: TestServiceController,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself yields a
        // MainViewModel. A subclass of MainViewModel throws.
        if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            return MainViewModel(application, testServiceController) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
