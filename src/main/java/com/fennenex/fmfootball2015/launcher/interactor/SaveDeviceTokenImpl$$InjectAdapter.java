/*
 * Dagger binding for SaveDeviceTokenImpl. attach must run first to look up the members binding of
 * InteractorImpl. get builds the object with its no-argument constructor, and injectMembers hands
 * member injection to that supertype binding, which is also the only dependency reported. The
 * constructor registers the provider and members keys, marks the binding as not a singleton and
 * names the class.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import com.fennenex.executor.InteractorImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SaveDeviceTokenImpl$$InjectAdapter extends Binding<SaveDeviceTokenImpl> implements Provider<SaveDeviceTokenImpl>, MembersInjector<SaveDeviceTokenImpl> {
  private Binding<InteractorImpl> supertype;

  public SaveDeviceTokenImpl$$InjectAdapter() {
    super("com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceTokenImpl", "members/com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceTokenImpl", false, SaveDeviceTokenImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<InteractorImpl>) linker.requestBinding("members/com.fennenex.executor.InteractorImpl", SaveDeviceTokenImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public SaveDeviceTokenImpl get() {
    SaveDeviceTokenImpl result = new SaveDeviceTokenImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SaveDeviceTokenImpl object) {
    supertype.injectMembers(object);
  }

}
