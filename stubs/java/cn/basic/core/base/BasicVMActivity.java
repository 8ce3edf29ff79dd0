/*
 * Subclasses can read binding and vm from init and initListener onward, because onCreate assigns
 * both before calling them.
 */
package cn.basic.core.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.basic.core.common.ILoading;

/**
 * Stand-in for cn.basic.core's base activity: binds the view, gets the view model from this
 * activity's store, then runs init and initListener.
 */
public abstract class BasicVMActivity<T extends ViewBinding, VM extends ViewModel>
    extends FragmentActivity {
  protected T binding;
  protected VM vm;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = bindingView();
    setContentView(binding.getRoot());
    vm = new ViewModelProvider(this).get(getViewModelClass());
    init(savedInstanceState);
    initListener();
  }

  protected VM getVM() {
    return vm;
  }

  protected abstract T bindingView();

  protected abstract Class<VM> getViewModelClass();

  protected abstract void init(@Nullable Bundle savedInstanceState);

  protected abstract ILoading getLoadingView();

  protected void initListener() {
  }

  /** Lets the content draw under a transparent status bar. */
  @SuppressWarnings("deprecation")
  protected void applySinking() {
    Window window = getWindow();
    window.setStatusBarColor(Color.TRANSPARENT);
    View decor = window.getDecorView();
    decor.setSystemUiVisibility(decor.getSystemUiVisibility()
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
  }
}
