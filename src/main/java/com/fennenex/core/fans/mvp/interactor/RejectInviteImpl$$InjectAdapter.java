/*
 * Dagger binding that builds RejectInviteImpl with its no-argument constructor and injects the
 * members it inherits from InteractorImpl. attach must come first, because it requests the
 * InteractorImpl members binding that get and injectMembers call.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RejectInviteImpl$$InjectAdapter extends Binding<RejectInviteImpl> implements Provider<RejectInviteImpl>, MembersInjector<RejectInviteImpl> {
  private Binding<InteractorImpl> supertype;

  public RejectInviteImpl$$InjectAdapter() {
    super("com.fennenex.core.fans.mvp.interactor.RejectInviteImpl", "members/com.fennenex.core.fans.mvp.interactor.RejectInviteImpl", false, RejectInviteImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", RejectInviteImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the inherited members binding is a dependency, since the constructor takes no
    // arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public RejectInviteImpl get() {
    RejectInviteImpl result = new RejectInviteImpl();
    // Sets inherited fields such as threadExecutor and mainThread, which a freshly constructed
    // object does not have.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RejectInviteImpl object) {
    supertype.injectMembers(object);
  }
}
