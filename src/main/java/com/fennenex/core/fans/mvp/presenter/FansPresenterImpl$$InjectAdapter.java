/*
 * Supplies FansPresenterImpl instances to a Dagger object graph. attach looks up bindings by key
 * for the five interactors and for the member injection of BasePresenterImpl, and getDependencies
 * reports them to the graph. get builds the presenter from the interactor bindings and then
 * injects the superclass fields. attach must run before get or injectMembers, because every
 * binding field stays null until then.
 */
package com.fennenex.core.fans.mvp.presenter;

import com.fennenex.core.fans.mvp.interactor.AcceptInvite;
import com.fennenex.core.fans.mvp.interactor.CollectReward;
import com.fennenex.core.fans.mvp.interactor.LoadFansData;
import com.fennenex.core.fans.mvp.interactor.RejectInvite;
import com.fennenex.core.fans.mvp.interactor.SendInvite;
import com.fennenex.presenter.BasePresenterImpl;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FansPresenterImpl$$InjectAdapter extends Binding<FansPresenterImpl> implements Provider<FansPresenterImpl>, MembersInjector<FansPresenterImpl> {
  private Binding<LoadFansData> loadFansData;
  private Binding<RejectInvite> rejectInvite;
  private Binding<AcceptInvite> acceptInvite;
  private Binding<SendInvite> sendInvite;
  private Binding<CollectReward> collectReward;
  private Binding<BasePresenterImpl> supertype;

  public FansPresenterImpl$$InjectAdapter() {
    // The arguments are the provide key, the members key, false so that each get builds a new
    // presenter rather than reusing one, and the class that requires it.
    super("com.fennenex.core.fans.mvp.presenter.FansPresenterImpl", "members/com.fennenex.core.fans.mvp.presenter.FansPresenterImpl", false, FansPresenterImpl.class);
  }

  @Override 
  public void attach(Linker linker) {
    loadFansData = (Binding<LoadFansData>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.LoadFansData", FansPresenterImpl.class, getClass().getClassLoader());
    rejectInvite = (Binding<RejectInvite>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.RejectInvite", FansPresenterImpl.class, getClass().getClassLoader());
    acceptInvite = (Binding<AcceptInvite>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.AcceptInvite", FansPresenterImpl.class, getClass().getClassLoader());
    sendInvite = (Binding<SendInvite>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.SendInvite", FansPresenterImpl.class, getClass().getClassLoader());
    collectReward = (Binding<CollectReward>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.CollectReward", FansPresenterImpl.class, getClass().getClassLoader());
    // The "members/" key asks for field injection of the superclass instead of a provider. false
    // lets the key resolve even if BasePresenterImpl declares no injected fields, and true marks
    // the request as a library binding.
    supertype = (Binding<BasePresenterImpl>) linker.requestBinding("members/com.fennenex.presenter.BasePresenterImpl", FansPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor dependencies go into getBindings, while the superclass binding goes into
    // injectMembersBindings because it only fills fields.
    getBindings.add(loadFansData);
    getBindings.add(rejectInvite);
    getBindings.add(acceptInvite);
    getBindings.add(sendInvite);
    getBindings.add(collectReward);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public FansPresenterImpl get() {
    // The arguments follow the constructor's parameter order: load, reject, accept, send, collect.
    FansPresenterImpl result = new FansPresenterImpl(loadFansData.get(), rejectInvite.get(), acceptInvite.get(), sendInvite.get(), collectReward.get());
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(FansPresenterImpl object) {
    // Only superclass fields are injected here, since FansPresenterImpl takes all of its own
    // dependencies through its constructor.
    supertype.injectMembers(object);
  }

}
