/*
 * Declares the Dagger component hierarchy Hilt builds for the app, with SingletonC as the root
 * @Component and every other class here as a subcomponent. Parent and child links come from the
 * builder modules: a component that lists ActivityCBuilderModule, for example, becomes the parent
 * of ActivityC. This gives SingletonC over ActivityRetainedC and ServiceC, ActivityRetainedC over
 * ActivityC and ViewModelC, ActivityC over FragmentC and ViewC, and FragmentC over
 * ViewWithFragmentC. A child sees its ancestors' bindings, so modules installed at the root reach
 * every level. The entry-point interfaces each component implements are how Hilt's managers fetch
 * builders and factories.
 */
package com.ali.mahzarpardaz.model.di;

import com.ali.mahzarpardaz.MainActivity_GeneratedInjector;
import com.ali.mahzarpardaz.viewModel.DashboardViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.calculator.CarCalculator1405ViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.calculator.MessagesViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateAgsati1405ViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateEjare1405ViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateGatei1405ViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateRahni1405ViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateSolh1405ViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.calculator.ShareConversion1405ViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.calculator.TicketsViewModel_HiltModules;
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthViewModel_HiltModules;

import dagger.Binds;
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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of Components used by Hilt.
 */
public final class MahzarApplication_HiltComponents {
  /**
   * Never instantiated; the class only groups the nested components and modules.
   */
  private MahzarApplication_HiltComponents() {}

  /**
   * Innermost component, for views created with a fragment; it is a child of FragmentC through
   * ViewWithFragmentCBuilderModule and, having no modules of its own, it only inherits bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-scoped child of ActivityC; its only module makes it the parent of ViewWithFragmentC,
   * and FragmentEntryPoint lets Hilt obtain the default ViewModel factory for fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View component for views hosted directly by an activity, a sibling of FragmentC under
   * ActivityC; it adds no bindings of its own.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds the BindsModule of each ViewModel class, and every class listed here also has its
   * KeyModule listed on ActivityRetainedC, so adding a ViewModel means adding it to both lists.
   * HiltViewModelFactory reaches the bound ViewModels through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.BindsModule.class,
          CarCalculator1405ViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MessagesViewModel_HiltModules.BindsModule.class,
          RealEstateAgsati1405ViewModel_HiltModules.BindsModule.class,
          RealEstateEjare1405ViewModel_HiltModules.BindsModule.class,
          RealEstateGatei1405ViewModel_HiltModules.BindsModule.class,
          RealEstateRahni1405ViewModel_HiltModules.BindsModule.class,
          RealEstateSolh1405ViewModel_HiltModules.BindsModule.class,
          ShareConversion1405ViewModel_HiltModules.BindsModule.class,
          TicketsViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule; Hilt builds one ViewModelC
    // for each ViewModel instance it creates.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-scoped component; implementing MainActivity_GeneratedInjector lets it inject
   * MainActivity, and its two builder modules make it the parent of FragmentC and ViewC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Created through ActivityComponentBuilder, which ActivityCBuilderModule binds on
    // ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that survives an activity's configuration changes; it installs the SavedStateHandle
   * and lifecycle modules and is the parent of ActivityC and ViewModelC. It carries each
   * ViewModel's KeyModule, matching the BindsModule list on ViewModelC.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.KeyModule.class,
          CarCalculator1405ViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MessagesViewModel_HiltModules.KeyModule.class,
          RealEstateAgsati1405ViewModel_HiltModules.KeyModule.class,
          RealEstateEjare1405ViewModel_HiltModules.KeyModule.class,
          RealEstateGatei1405ViewModel_HiltModules.KeyModule.class,
          RealEstateRahni1405ViewModel_HiltModules.KeyModule.class,
          RealEstateSolh1405ViewModel_HiltModules.KeyModule.class,
          ShareConversion1405ViewModel_HiltModules.KeyModule.class,
          TicketsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component, a child of SingletonC and a sibling of ActivityRetainedC; it adds no
   * modules, so services see only singleton bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component: NetworkModule, RepositoryModule and VersionRepositoryModule are installed
   * here, so their bindings are shared by every descendant. Implementing
   * MahzarApplication_GeneratedInjector lets it inject the application class, and unlike the
   * subcomponents it declares no nested Builder.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          VersionRepositoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MahzarApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Hilt code asks for ViewWithFragmentComponentBuilder and receives this generated builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Lets FragmentComponentManager build FragmentC through the FragmentComponentBuilderEntryPoint
     * that ActivityC implements.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Reached through ViewComponentManager.ViewComponentBuilderEntryPoint, which ActivityC
     * implements.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Installed on ActivityRetainedC, so ViewModelC is created beneath the retained component
     * rather than under ActivityC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager gets this builder through the entry point that ActivityRetainedC
     * implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Installed on SingletonC; the root exposes this builder through the
     * ActivityRetainedComponentBuilderEntryPoint it implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager reaches this builder through the ServiceComponentBuilderEntryPoint
     * on SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
