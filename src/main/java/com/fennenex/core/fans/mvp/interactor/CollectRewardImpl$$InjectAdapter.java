/*
 * Dagger binding that creates CollectRewardImpl with its no-argument constructor and injects the
 * members it inherits from InteractorImpl. attach must run first, because it gets the
 * InteractorImpl members binding that get and injectMembers depend on.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CollectRewardImpl$$InjectAdapter extends Binding<CollectRewardImpl> implements Provider<CollectRewardImpl>, MembersInjector<CollectRewardImpl> {
  private Binding<InteractorImpl> supertype;

  public CollectRewardImpl$$InjectAdapter() {
    super("com.fennenex.core.fans.mvp.interactor.CollectRewardImpl", "members/com.fennenex.core.fans.mvp.interactor.CollectRewardImpl", false, CollectRewardImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", CollectRewardImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // With a no-argument constructor there are no constructor bindings; only the inherited members
    // binding is listed.
    injectMembersBindings.add(supertype);
  }

  @Override
  public CollectRewardImpl get() {
    CollectRewardImpl result = new CollectRewardImpl();
    // Fills inherited fields such as threadExecutor and mainThread, which the new object lacks
    // after construction.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CollectRewardImpl object) {
    supertype.injectMembers(object);
  }
}
