/*
 * Dagger binding that builds AppsFlyerHelperImpl: attach resolves the Context binding through the
 * linker, getDependencies reports it to the graph, and get constructs an instance from the
 * resolved Context. The true argument marks the binding as a singleton.
 */
package com.fennenex.controllers.eventtrackers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AppsFlyerHelperImpl$$InjectAdapter extends Binding<AppsFlyerHelperImpl> implements Provider<AppsFlyerHelperImpl> {
  private Binding<Context> appContext;

  public AppsFlyerHelperImpl$$InjectAdapter() {
    super("com.fennenex.controllers.eventtrackers.AppsFlyerHelperImpl", "members/com.fennenex.controllers.eventtrackers.AppsFlyerHelperImpl", true, AppsFlyerHelperImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get, since get dereferences this binding.
    appContext = (Binding<Context>) linker.requestBinding("android.content.Context", AppsFlyerHelperImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(appContext);
  }

  @Override
  public AppsFlyerHelperImpl get() {
    // Each call constructs a new object with the current Context.
    AppsFlyerHelperImpl result = new AppsFlyerHelperImpl(appContext.get());
    return result;
  }

}
