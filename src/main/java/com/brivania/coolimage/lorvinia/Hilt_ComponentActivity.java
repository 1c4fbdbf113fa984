/*
 * Sets up Hilt for the activity: a lazily made component manager, one-time field injection, a
 * saved-state holder for view models and Hilt's view model factory. Injection is driven by a
 * context-available listener added in the constructor. The listener fires within super.onCreate,
 * before onCreate reads the holder from the same manager. onDestroy clears the holder that
 * onCreate took.
 */
package com.brivania.coolimage.lorvinia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of ComponentActivity: injects it through ComponentActivity_GeneratedInjector once
 * a context is available, and gives its view models Hilt's factory.
 */
public abstract class Hilt_ComponentActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  Hilt_ComponentActivity() {
    super();
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Checked once without the lock and again inside it, so two threads never build two managers;
    // the field is volatile for the same reason.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // A second call, whether from the listener or from a subclass, does nothing.
    if (!injected) {
      injected = true;
      ((ComponentActivity_GeneratedInjector) generatedComponent()).injectComponentActivity(UnsafeCasts.<ComponentActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory builds the annotated view models and hands the rest to the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
