/*
 * Sets AppContext.context before anything can read it, then builds the Dagger component that
 * BaseFragment injects from.
 */
package app

import android.app.Application
import app.core.utils.AppContext
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.di.component.DaggerAppComponent

class App : Application() {

    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        AppContext.context = this
        component = DaggerAppComponent.create()
    }
}
