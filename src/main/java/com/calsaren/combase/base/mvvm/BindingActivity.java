/*
 * Activity base that supplies a data binding in place of a plain layout. It inflates getLayoutId
 * through DataBindingUtil, lets BaseViewModelActivity use the binding's root as the content view,
 * and unbinds it on destroy.
 */
package com.calsaren.combase.base.mvvm;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.calsaren.combase.base.mvvm.base.BaseViewModel;

public abstract class BindingActivity<VB extends ViewDataBinding, VM extends BaseViewModel> extends BaseViewModelActivity<VM> {

    protected VB binding;

    @Override
    public ViewBinding createViewBinding() {
        // Inflated with no parent. Setting this activity as lifecycle owner lets LiveData used in
        // binding expressions update the views.
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), null, false);
        binding.setLifecycleOwner(this);
        return binding;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }
}
