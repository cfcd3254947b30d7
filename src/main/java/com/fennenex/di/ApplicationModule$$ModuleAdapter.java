/*
 * Registers the application graph's two providers, for Context and SaveDeviceToken, plus its
 * single members-injection key, for LauncherActivity. The Context adapter calls the module
 * directly. The SaveDeviceToken adapter links the binding for SaveDeviceTokenImpl in attach and
 * reports it in getDependencies. Then, in get(), it hands the instance from that binding to the
 * module.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceToken;
import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceTokenImpl;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Written in the form dagger-compiler generates, which does not run in this build.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = {"members/com.fennenex.fmfootball2015.launcher.LauncherActivity"};
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public ApplicationModule$$ModuleAdapter() {
    // complete is true: as the root module, this graph has to be able to satisfy every binding it
    // needs, and it is validated on that basis.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup bindings, ApplicationModule module) {
    // Any Context requested from this graph, or from the activity graph added to it, resolves to
    // the application object.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceToken", new ProvideSaveDeviceTokenProvidesAdapter(module));
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideApplicationContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", NOT_SINGLETON, "com.fennenex.di.ApplicationModule", "provideApplicationContext");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Context get() {
      // The binding is not cached, yet every call returns the same application object held by the
      // module.
      return module.provideApplicationContext();
    }
  }

  public static final class ProvideSaveDeviceTokenProvidesAdapter extends ProvidesBinding<SaveDeviceToken> implements Provider<SaveDeviceToken> {
    private final ApplicationModule module;
    private Binding<SaveDeviceTokenImpl> saveDeviceToken;

    public ProvideSaveDeviceTokenProvidesAdapter(ApplicationModule module) {
      super("com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceToken", NOT_SINGLETON, "com.fennenex.di.ApplicationModule", "provideSaveDeviceToken");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Links to the binding for SaveDeviceTokenImpl; get() relies on this having run first.
      saveDeviceToken = (Binding<SaveDeviceTokenImpl>) linker.requestBinding("com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceTokenImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(saveDeviceToken);
    }

    @Override
    public SaveDeviceToken get() {
      // The instance from the linked binding is passed through the module, which returns it typed
      // as SaveDeviceToken.
      return module.provideSaveDeviceToken(saveDeviceToken.get());
    }
  }
}
