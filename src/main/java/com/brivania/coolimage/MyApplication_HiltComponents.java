/*
 * Declares the Dagger component tree that the application's injection runs through. SingletonC is
 * the root, and its builder modules make ActivityRetainedC and ServiceC its children.
 * ActivityRetainedC in turn parents ActivityC and ViewModelC, ActivityC parents FragmentC and
 * ViewC, and FragmentC parents ViewWithFragmentC. Each nested BuilderModule binds a child's
 * Builder to the matching Hilt builder interface, which is how the Hilt component managers listed
 * as entry points reach that child. A scope annotation ties a scoped binding's single instance to
 * the component carrying it, and a child sees the bindings of all its ancestors.
 */
package com.brivania.coolimage;

import com.brivania.coolimage.backend.BackendViewModel_HiltModules;
import com.brivania.coolimage.backend.UserViewModel_HiltModules;
import com.brivania.coolimage.modules.ViewModelModules;
import com.brivania.coolimage.lorvinia.ComponentActivity_GeneratedInjector;
import com.brivania.coolimage.lorvinia.ComponentViewModel_HiltModules;
import com.brivania.coolimage.ui.ad.AdViewModel_HiltModules;
import com.brivania.coolimage.ui.crop.CropViewModel_HiltModules;
import com.brivania.coolimage.ui.dialog.PolicyViewModel_HiltModules;
import com.brivania.coolimage.ui.frame.FrameViewModel_HiltModules;
import com.brivania.coolimage.ui.home.HomeViewModel_HiltModules;
import com.brivania.coolimage.ui.puzzle.PuzzleViewModel_HiltModules;
import com.brivania.coolimage.ui.resolution.ResolutionViewModel_HiltModules;
import com.brivania.coolimage.ui.sticker.StickerViewModel_HiltModules;
import com.brivania.coolimage.ui.style.StyleViewModel_HiltModules;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import javax.inject.Singleton;

/**
 * Only a holder for the nested declarations; the private constructor keeps it from being
 * instantiated.
 */
public final class MyApplication_HiltComponents {
  private MyApplication_HiltComponents() {
  }

  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ServiceComponentBuilder bind(
        MyApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every activity component is created under an
   * activity-retained component and can use its bindings.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bind(
        MyApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a view tied to a fragment gets its component from the fragment's
   * component rather than the activity's.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bind(
        MyApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes fragment components children of the activity component.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.FragmentComponentBuilder bind(
        MyApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views without a fragment get their component directly under the
   * activity.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ViewComponentBuilder bind(
        MyApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC. View model components can therefore use activity-retained
   * bindings but not activity-scoped ones, because ActivityC is their sibling, not their parent.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder bind(
        MyApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in SingletonC; this is the link between the root and the retained branch of the
   * tree.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bind(
        MyApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * With no modules of its own, a service component relies on bindings inherited from SingletonC.
   */
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @ActivityScoped
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MyApplication_HiltComponents.FragmentCBuilderModule.class,
          MyApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ComponentActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The fragment component carries the fragment's default view model factory entry point. It also
   * installs the builder for views attached to a fragment.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
          MyApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views created without a fragment; its parent is ActivityC.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component in which view models are built. HiltViewModelFactory reaches the bindings from each
   * BindsModule through ViewModelFactoriesEntryPoint. The twelve BindsModule entries here match
   * the twelve KeyModule entries on ActivityRetainedC one for one. Keep both lists in step when a
   * view model is added or removed.
   */
  @ViewModelScoped
  @Subcomponent(
      modules = {
          AdViewModel_HiltModules.BindsModule.class,
          BackendViewModel_HiltModules.BindsModule.class,
          ComponentViewModel_HiltModules.BindsModule.class,
          CropViewModel_HiltModules.BindsModule.class,
          FrameViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          PolicyViewModel_HiltModules.BindsModule.class,
          PuzzleViewModel_HiltModules.BindsModule.class,
          ResolutionViewModel_HiltModules.BindsModule.class,
          StickerViewModel_HiltModules.BindsModule.class,
          StyleViewModel_HiltModules.BindsModule.class,
          UserViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component kept across an activity's configuration changes. Its KeyModules publish which view
   * model classes exist, the lifecycle module supplies the retained lifecycle, and the two builder
   * modules place ActivityC and ViewModelC beneath it.
   */
  @ActivityRetainedScoped
  @Subcomponent(
      modules = {
          AdViewModel_HiltModules.KeyModule.class,
          BackendViewModel_HiltModules.KeyModule.class,
          ComponentViewModel_HiltModules.KeyModule.class,
          CropViewModel_HiltModules.KeyModule.class,
          FrameViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          MyApplication_HiltComponents.ActivityCBuilderModule.class,
          MyApplication_HiltComponents.ViewModelCBuilderModule.class,
          PolicyViewModel_HiltModules.KeyModule.class,
          PuzzleViewModel_HiltModules.KeyModule.class,
          ResolutionViewModel_HiltModules.KeyModule.class,
          StickerViewModel_HiltModules.KeyModule.class,
          StyleViewModel_HiltModules.KeyModule.class,
          UserViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MyApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MyApplication_HiltComponents.ServiceCBuilderModule.class,
          ViewModelModules.class
      }
  )
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
