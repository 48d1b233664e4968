/*
 * Gives subclasses an injected GeoRequestExecutor. Injection runs in onAttach, before onCreate,
 * from the component that App builds. onDestroy cancels the executor, so results that arrive later
 * are dropped.
 */
package app.base.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import app.App
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.network.GeoRequestExecutor
import javax.inject.Inject

abstract class BaseFragment : Fragment() {

    @Inject
    lateinit var executor: GeoRequestExecutor

    abstract fun injectComponent(component: AppComponent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectComponent((context.applicationContext as App).component)
    }

    override fun onDestroy() {
        super.onDestroy()
        executor.cancel()
    }

    fun requestExecutor() = executor
}
