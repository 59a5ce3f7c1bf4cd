/*
 * Inflates a subclass-chosen view binding lazily, sets its root as the content view in onCreate,
 * then runs the subclass's view setup; each resume calls AdConfig.initAds.
 */
package app.pelrario.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ads.AdConfig

abstract class ViewBindingActivity<T : ViewBinding>: AppCompatActivity() {
    val binding: T by lazy { inflateBinding(layoutInflater) }
    /** The same binding, under the name some screens read it by. */
    val mBinding: T get() = binding

    /**
     * Final, so the binding is always attached before initViews reads it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        AdConfig.initAds()
    }

    abstract fun inflateBinding(inflater: LayoutInflater): T

    abstract fun initViews()
}
