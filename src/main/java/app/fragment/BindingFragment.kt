/*
 * Base fragment that builds its view from a ViewBinding supplied by the subclass, then hands setup
 * to initViews once the view exists.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<T : ViewBinding> : Fragment() {

    /**
     * Created on first access and kept for the life of the fragment instance, so every
     * onCreateView call returns this same root.
     */
    val binding by lazy { inflateBinding(layoutInflater) }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    abstract fun inflateBinding(inflater: LayoutInflater): T

    abstract fun initViews()
}
