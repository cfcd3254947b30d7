/*
 * Dagger binding that builds SendInviteImpl instances and fills their injected fields. It adds no
 * members of its own and delegates member injection to the binding for InteractorImpl. The linker
 * resolves that binding in attach, before get or injectMembers can use it.
 */
package com.fennenex.core.fans.mvp.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SendInviteImpl$$InjectAdapter extends Binding<SendInviteImpl> implements Provider<SendInviteImpl>, MembersInjector<SendInviteImpl> {
  private Binding<InteractorImpl> supertype;

  public SendInviteImpl$$InjectAdapter() {
    super("com.fennenex.core.fans.mvp.interactor.SendInviteImpl", "members/com.fennenex.core.fans.mvp.interactor.SendInviteImpl", false, SendInviteImpl.class);
  }

  @Override public void attach(Linker linker) {
    // Requests the members-only binding of the superclass. attach must run before injectMembers,
    // since supertype stays null until then.
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", SendInviteImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override public SendInviteImpl get() {
    SendInviteImpl result = new SendInviteImpl();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SendInviteImpl object) {
    supertype.injectMembers(object);
  }

}
