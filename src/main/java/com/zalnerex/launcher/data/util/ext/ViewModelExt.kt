package com.zalnerex.launcher.data.util.ext

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import kotlin.reflect.KClass

/**
 * Makes view models: those that take the Application get it, the others are made empty.
 */
class MyViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            modelClass.getConstructor(Application::class.java).newInstance(application)
        } catch (e: NoSuchMethodException) {
            modelClass.getDeclaredConstructor().newInstance()
        }
    }
}

fun obtainViewModelFactory(): ViewModelProvider.Factory = MyViewModelFactory(BaseApplication.getInstance())

/**
 * Lazy view model from a store and a factory; an AbsViewModel gets its events (postcard, finish,
 * message, progress, dialog) joined to the owner activity.
 */
class MyViewModelLazy<VM : ViewModel>(
    private val ownerProducer: () -> ComponentActivity?,
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() = cached ?: ViewModelProvider(storeProducer(), factoryProducer()).get(viewModelClass.java).also { vm ->
            cached = vm
            val owner = ownerProducer()
            if (owner != null && vm is AbsViewModel) {
                initAbsViewModel(owner, vm)
            }
        }

    override fun isInitialized(): Boolean = cached != null
}

fun <VM : ViewModel> createMyViewModelLazy(
    ownerProducer: () -> ComponentActivity?,
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: () -> ViewModelProvider.Factory
): Lazy<VM> = MyViewModelLazy(ownerProducer, viewModelClass, storeProducer, factoryProducer)

inline fun <reified VM : ViewModel> ComponentActivity.myViewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory = { obtainViewModelFactory() }
): Lazy<VM> = MyViewModelLazy({ this }, VM::class, { viewModelStore }, factoryProducer)

inline fun <reified VM : ViewModel> Fragment.myViewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory = { obtainViewModelFactory() }
): Lazy<VM> = MyViewModelLazy({ activity }, VM::class, { viewModelStore }, factoryProducer).also { vmLazy ->
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        val owner = activity
        val vm = if (vmLazy.isInitialized()) vmLazy.value else null
        if (event == Lifecycle.Event.ON_DESTROY && owner != null && vm is AbsViewModel) {
            releaseAbsViewModel(owner, vm)
        }
    })
}

inline fun <reified VM : ViewModel> Fragment.myActivityViewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory = { obtainViewModelFactory() }
): Lazy<VM> = MyViewModelLazy({ activity }, VM::class, { requireActivity().viewModelStore }, factoryProducer)

@JvmName("obtainActivityViewModel")
fun <T : ViewModel> FragmentActivity.obtainViewModel(viewModelClass: Class<T>): T =
    obtainViewModel(this, viewModelClass)

fun <T : ViewModel> obtainViewModel(activity: FragmentActivity, viewModelClass: Class<T>): T =
    ViewModelProvider(activity, obtainViewModelFactory()).get(viewModelClass).also {
        if (it is AbsViewModel) initAbsViewModel(activity, it)
    }

/** A fragment's view model from its activity's store. */
fun <T : ViewModel> obtainViewModel(fragment: Fragment, viewModelClass: Class<T>): T =
    obtainViewModel(fragment.requireActivity(), viewModelClass)

@JvmName("obtainFragmentViewModel")
fun <T : ViewModel> Fragment.obtainViewModel(viewModelClass: Class<T>): T =
    obtainViewModel(requireActivity(), viewModelClass)

/** A fragment's own view model (from the fragment's store). */
fun <T : ViewModel> obtainFragViewModel(fragment: Fragment, viewModelClass: Class<T>): T =
    ViewModelProvider(fragment, obtainViewModelFactory()).get(viewModelClass)

@JvmName("obtainOwnFragViewModel")
fun <T : ViewModel> Fragment.obtainFragViewModel(viewModelClass: Class<T>): T =
    obtainFragViewModel(this, viewModelClass)

/**
 * Joins the view model's events to the activity: postcards navigate from it, finish closes it,
 * messages toast, progress and tip dialogs show on it.
 */
fun initAbsViewModel(activity: ComponentActivity, viewModel: AbsViewModel) {
    viewModel.postcard.observe(activity) { it?.navigate(activity) }
    viewModel._finish.observe(activity) { activity.finish() }
    viewModel._finishForResult.observe(activity) {
        activity.setResult(it ?: Activity.RESULT_OK)
        activity.finish()
    }
    viewModel.showMessage.observe(activity) {
        if (!it.isNullOrEmpty()) Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
    }
    viewModel.tipDialog.observe(activity) { it?.buildCustomDialog(activity)?.show() }
    viewModel.progress.observe(activity) { (activity as? ProgressView)?.showProgress(it) }
}

/** Undoes initAbsViewModel, for a view model whose own owner dies before the activity. */
fun releaseAbsViewModel(activity: ComponentActivity, viewModel: AbsViewModel) {
    viewModel.postcard.removeObservers(activity)
    viewModel._finish.removeObservers(activity)
    viewModel._finishForResult.removeObservers(activity)
    viewModel.showMessage.removeObservers(activity)
    viewModel.tipDialog.removeObservers(activity)
    viewModel.progress.removeObservers(activity)
}

/** An activity that shows the progress of its view models (null hides it). */
interface ProgressView {
    fun showProgress(message: String?)
}

fun AppCompatActivity.setupActionBar(toolbar: Toolbar, action: ActionBar.() -> Unit) {
    setSupportActionBar(toolbar)
    supportActionBar?.run(action)
}

fun AppCompatActivity.replaceFragmentInActivity(frameId: Int, fragment: Fragment) {
    supportFragmentManager.transact { replace(frameId, fragment) }
}

inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    beginTransaction().apply(action).commitAllowingStateLoss()
}

/**
 * A view model store shared by the owners registered with it; it is cleared when the last of them
 * is destroyed.
 */
class VMStore {
    val viewModelStore = ViewModelStore()
    private val owners = HashSet<LifecycleOwner>()

    fun register(owner: LifecycleOwner) {
        if (!owners.add(owner)) return
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                owners.remove(source)
                if (owners.isEmpty()) {
                    vMStores.entries.removeAll { it.value === this }
                    viewModelStore.clear()
                }
            }
        })
    }
}

/** The shared view model stores by scope name. */
val vMStores: MutableMap<String, VMStore> = HashMap()

@get:JvmName("getVMStoresAlias")
val VMStores: MutableMap<String, VMStore>
    get() = vMStores

val vmStores: MutableMap<String, VMStore>
    get() = vMStores
