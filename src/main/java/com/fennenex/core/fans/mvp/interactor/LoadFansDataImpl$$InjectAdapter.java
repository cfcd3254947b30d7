/*
 * Dagger binding that makes LoadFansDataImpl with its no-argument constructor and then injects the
 * members it inherits from InteractorImpl. attach has to be called first, because it fetches the
 * InteractorImpl members binding used by get and injectMembers.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoadFansDataImpl$$InjectAdapter extends Binding<LoadFansDataImpl> implements Provider<LoadFansDataImpl>, MembersInjector<LoadFansDataImpl> {
  private Binding<InteractorImpl> supertype;

  public LoadFansDataImpl$$InjectAdapter() {
    super("com.fennenex.core.fans.mvp.interactor.LoadFansDataImpl", "members/com.fennenex.core.fans.mvp.interactor.LoadFansDataImpl", false, LoadFansDataImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", LoadFansDataImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // There are no constructor arguments, so the inherited members binding is the only dependency.
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoadFansDataImpl get() {
    LoadFansDataImpl result = new LoadFansDataImpl();
    // Injection supplies inherited fields such as threadExecutor and mainThread that construction
    // leaves unset.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoadFansDataImpl object) {
    supertype.injectMembers(object);
  }
}
