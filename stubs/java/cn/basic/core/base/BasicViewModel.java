package cn.basic.core.base;

import androidx.lifecycle.ViewModel;

/** Stand-in for cn.basic.core's base view model: a plain ViewModel. */
public class BasicViewModel extends ViewModel {
}
