package actions

import androidx.activity.ComponentActivity

/** The activity-scoped view model's parts for ViewModelLazy: 0 the factory, 1 the store. */
class ViewModelProducer(private val activity: ComponentActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        else -> activity.viewModelStore
    }
}
