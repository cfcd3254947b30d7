/*
 * Dagger binding that builds AcceptInviteImpl with its no-argument constructor and then injects
 * the members it inherits from InteractorImpl. attach must run before get or injectMembers,
 * because it fetches the InteractorImpl members binding that both of them use.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AcceptInviteImpl$$InjectAdapter extends Binding<AcceptInviteImpl> implements Provider<AcceptInviteImpl>, MembersInjector<AcceptInviteImpl> {
  private Binding<InteractorImpl> supertype;

  public AcceptInviteImpl$$InjectAdapter() {
    super("com.fennenex.core.fans.mvp.interactor.AcceptInviteImpl", "members/com.fennenex.core.fans.mvp.interactor.AcceptInviteImpl", false, AcceptInviteImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", AcceptInviteImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor takes no arguments, so getBindings stays empty and only the inherited
    // members binding is a dependency.
    injectMembersBindings.add(supertype);
  }

  @Override
  public AcceptInviteImpl get() {
    AcceptInviteImpl result = new AcceptInviteImpl();
    // Construction alone leaves inherited fields such as threadExecutor and mainThread unset until
    // this call fills them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AcceptInviteImpl object) {
    supertype.injectMembers(object);
  }
}
