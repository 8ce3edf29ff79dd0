/*
 * Here vm is set in onCreateView, so binding and vm are ready when init runs from onViewCreated,
 * but not yet in onCreate.
 */
package cn.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.basic.core.common.ILoading;

/**
 * Stand-in for cn.basic.core's base fragment: binds the view and gets the view model from this
 * fragment's store; init runs once the view is created.
 */
public abstract class BasicVMFragment<T extends ViewBinding, VM extends ViewModel>
    extends Fragment {
  protected T binding;
  protected VM vm;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = bindingView(inflater, container, false);
    vm = new ViewModelProvider(this).get(getViewModelClass());
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    init(savedInstanceState);
  }

  protected VM getVM() {
    return vm;
  }

  protected abstract T bindingView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      boolean attachToRoot);

  protected abstract Class<VM> getViewModelClass();

  protected abstract void init(@Nullable Bundle savedInstanceState);

  protected abstract ILoading getLoadingView();
}
