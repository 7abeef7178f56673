package com.selvevan.grizzly.base

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.selvevan.grizzly.R

/**
 * Base [AppCompatActivity] to instantiate the layout, ViewModel,
 * showing [Toast]s, etc.
 *
 * [VM] should extend from [BaseViewModel].
 * [B] binding class for the layout [layoutRes].
 */
abstract class BaseActivity<out VM : BaseViewModel, B: ViewDataBinding>(
    /** Layout resource. */
    @LayoutRes private val layoutRes: Int,
    /** Type of toolbar navigation. */
    private val navigation: Navigation = Navigation.none
) : AppCompatActivity() {
    /** The binding instance for layout [layoutRes]. */
    val binding: B by lazy { DataBindingUtil.setContentView<B>(this, layoutRes) }

    /** Creates the ViewModel bound to the layout [layoutRes]. */
    abstract fun createViewModel(): VM
    /** Initializes our views. */
    protected abstract fun initViews()

    /** Sets up the binding with the ViewModel, the toolbar and the views. */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Needed before binding variables so LiveData expressions in the layout observe with this
        // activity's lifecycle.
        binding.setLifecycleOwner(this)
        // Binding variable ids of the ViewModel and of the activity.
        binding.setVariable(30, createViewModel())
        // The activity itself is bound as well.
        binding.setVariable(29, this)
        // The toolbar is set up after setContentView has run through the lazy binding, otherwise
        // findViewById would find nothing.
        setupToolbar()
        // Runs last, so subclasses see a bound ViewModel and a configured toolbar.
        initViews()
    }

    /** Setups the toolbar. */
    private fun setupToolbar() {
        // Nullable because layouts without a toolbar with this id are allowed; every toolbar step
        // is then skipped.
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        // Gets the activity label and sets it as the toolbar title.
        toolbar?.title = packageManager.getActivityInfo(componentName, 0)
                .loadLabel(packageManager)
        // Helper to set up the navigation icon.
        fun applyNavigationIcon(@DrawableRes iconRes: Int) {
            if (toolbar != null) {
                // Fails with a null pointer exception if the drawable resource cannot be loaded.
                val navIcon = AppCompatResources.getDrawable(this, iconRes)!!
                DrawableCompat.setTint(navIcon,
                    ContextCompat.getColor(this, android.R.color.white))
                toolbar.navigationIcon = navIcon
                // Both icons close the activity the same way, by finishing it.
                toolbar.setNavigationOnClickListener { finish() }
            }
        }
        // Chooses the navigation icon.
        when (navigation) {
            Navigation.up -> {
                applyNavigationIcon(R.drawable.abc_ic_ab_back_material)
            }
            Navigation.close -> {
                applyNavigationIcon(R.drawable.abc_ic_clear_material)
            }
            else -> {
                // Do nothing.
            }
        }
    }

    /** Shows a [Toast] with the message. */
    fun showToast(@StringRes resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }
}
