/*
 * Registers one provider for each of ActivityModule's seven @Provides methods, each keyed by the
 * full name of the interface it supplies. An adapter whose method takes an argument asks the
 * linker in attach for the binding of the matching Impl class and reports that binding in
 * getDependencies so the graph can validate it. In get() it takes an instance from that binding
 * and passes it to the module method. attach has to run before get, or the binding field is still
 * null. The BankPresenter adapter links nothing because its method takes no arguments.
 */
package com.fennenex.di;

import com.fennenex.core.bank.presenter.BankPresenter;
import com.fennenex.core.fans.mvp.interactor.AcceptInvite;
import com.fennenex.core.fans.mvp.interactor.AcceptInviteImpl;
import com.fennenex.core.fans.mvp.interactor.CollectReward;
import com.fennenex.core.fans.mvp.interactor.CollectRewardImpl;
import com.fennenex.core.fans.mvp.interactor.LoadFansData;
import com.fennenex.core.fans.mvp.interactor.LoadFansDataImpl;
import com.fennenex.core.fans.mvp.interactor.RejectInvite;
import com.fennenex.core.fans.mvp.interactor.RejectInviteImpl;
import com.fennenex.core.fans.mvp.interactor.SendInvite;
import com.fennenex.core.fans.mvp.interactor.SendInviteImpl;
import com.fennenex.core.fans.mvp.presenter.FansPresenter;
import com.fennenex.core.fans.mvp.presenter.FansPresenterImpl;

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
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * One members-injection key per screen, each being "members/" plus the class name: 37 keys in
   * the same order as the injects list on ActivityModule, so adding a screen means adding it in
   * both places.
   */
  private static final String[] INJECTS = {
      "members/com.fennenex.core.mainactivity.MainActivity",
      "members/com.fennenex.core.home.Home",
      "members/com.fennenex.core.transfers.Transfers",
      "members/com.fennenex.core.team.Team",
      "members/com.fennenex.core.finances.Finances",
      "members/com.fennenex.core.shopselector.ShopSelector",
      "members/com.fennenex.core.more.More",
      "members/com.fennenex.core.playerprofile.FichaJugador",
      "members/com.fennenex.core.planetinfo.PlanetInfo",
      "members/com.fennenex.core.shop.Shop",
      "members/com.fennenex.core.starterpack.StarterPack",
      "members/com.fennenex.core.myaccount.MyAccount",
      "members/com.fennenex.core.Mensajes",
      "members/com.fennenex.core.myaccount.ConnectFragment",
      "members/com.fennenex.core.myaccount.MoreFragment",
      "members/com.fennenex.core.fans.FansFragment",
      "members/com.fennenex.core.Mejorar",
      "members/com.fennenex.core.hireemployee.HireEmployee",
      "members/com.fennenex.core.Alineacion",
      "members/com.fennenex.core.bank.Bank",
      "members/com.fennenex.core.tutorial.bank.TutorialBank",
      "members/com.fennenex.core.tutorial.missions.TutorialMissions",
      "members/com.fennenex.core.jobs.jobselector.JobSelector",
      "members/com.fennenex.core.jobs.jobpreview.JobPreview",
      "members/com.fennenex.core.jobs.jobvariable.JobVariable",
      "members/com.fennenex.core.jobs.jobrunning.JobRunning",
      "members/com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning",
      "members/com.fennenex.core.EscudosCash",
      "members/com.fennenex.core.Retos",
      "members/com.fennenex.core.RetosResultado",
      "members/com.fennenex.core.RetosHistorico",
      "members/com.fennenex.core.FichaEquipo",
      "members/com.fennenex.core.Liga",
      "members/com.fennenex.core.LigaJornada",
      "members/com.fennenex.core.LigaClasificacion",
      "members/com.fennenex.core.LigaPremios",
      "members/com.fennenex.core.league.leagueseasonresult.LeagueSeasonResult",
  };
  /**
   * Empty, because the module injects no static fields and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public ActivityModule$$ModuleAdapter() {
    // complete is false, which matches addsTo on ActivityModule: these bindings may rely on ones
    // found only in the parent application graph, so this module is not validated alone.
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup bindings, ActivityModule module) {
    // The graph answers any request for one of these interface types with the result of the
    // matching adapter's get().
    bindings.contributeProvidesBinding("com.fennenex.core.bank.presenter.BankPresenter", new ProvideBankPresenterProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.fans.mvp.presenter.FansPresenter", new ProvideFansPresenterProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.fans.mvp.interactor.LoadFansData", new ProvideLoadFansDataProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.fans.mvp.interactor.AcceptInvite", new ProvideAcceptInviteProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.fans.mvp.interactor.RejectInvite", new ProvideRejectInviteProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.fans.mvp.interactor.SendInvite", new ProvideSendInviteProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.fennenex.core.fans.mvp.interactor.CollectReward", new ProvideCollectRewardProvidesAdapter(module));
  }

  /**
   * Supplies FansPresenter by passing the instance built for FansPresenterImpl to the module. The
   * five interactor adapters below follow the same steps.
   */
  public static final class ProvideFansPresenterProvidesAdapter extends ProvidesBinding<FansPresenter> implements Provider<FansPresenter> {
    private final ActivityModule module;
    private Binding<FansPresenterImpl> presenter;

    public ProvideFansPresenterProvidesAdapter(ActivityModule module) {
      // NOT_SINGLETON means the graph does not cache this binding, so each request runs get() and
      // the module method again. Whether the object is new depends on the binding for
      // FansPresenterImpl.
      super("com.fennenex.core.fans.mvp.presenter.FansPresenter", NOT_SINGLETON, "com.fennenex.di.ActivityModule", "provideFansPresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolves FansPresenterImpl by its key, on behalf of ActivityModule and with this adapter's
      // class loader. The unchecked cast holds because the key names exactly that class.
      presenter = (Binding<FansPresenterImpl>) linker.requestBinding("com.fennenex.core.fans.mvp.presenter.FansPresenterImpl", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing the link lets the graph check that FansPresenterImpl can be supplied before any
      // get() runs.
      getBindings.add(presenter);
    }

    @Override
    public FansPresenter get() {
      // Gets the implementation from its binding, and provideFansPresenter returns it unchanged,
      // typed as the interface.
      return module.provideFansPresenter(presenter.get());
    }
  }

  /**
   * Same link-then-delegate steps as the presenter adapter, here from LoadFansDataImpl to
   * LoadFansData.
   */
  public static final class ProvideLoadFansDataProvidesAdapter extends ProvidesBinding<LoadFansData> implements Provider<LoadFansData> {
    private final ActivityModule module;
    private Binding<LoadFansDataImpl> interactor;

    public ProvideLoadFansDataProvidesAdapter(ActivityModule module) {
      super("com.fennenex.core.fans.mvp.interactor.LoadFansData", NOT_SINGLETON, "com.fennenex.di.ActivityModule", "provideLoadFansData");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      interactor = (Binding<LoadFansDataImpl>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.LoadFansDataImpl", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public LoadFansData get() {
      return module.provideLoadFansData(interactor.get());
    }
  }

  /**
   * Same steps, from AcceptInviteImpl to AcceptInvite.
   */
  public static final class ProvideAcceptInviteProvidesAdapter extends ProvidesBinding<AcceptInvite> implements Provider<AcceptInvite> {
    private final ActivityModule module;
    private Binding<AcceptInviteImpl> interactor;

    public ProvideAcceptInviteProvidesAdapter(ActivityModule module) {
      super("com.fennenex.core.fans.mvp.interactor.AcceptInvite", NOT_SINGLETON, "com.fennenex.di.ActivityModule", "provideAcceptInvite");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      interactor = (Binding<AcceptInviteImpl>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.AcceptInviteImpl", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public AcceptInvite get() {
      return module.provideAcceptInvite(interactor.get());
    }
  }

  /**
   * Same steps, from RejectInviteImpl to RejectInvite.
   */
  public static final class ProvideRejectInviteProvidesAdapter extends ProvidesBinding<RejectInvite> implements Provider<RejectInvite> {
    private final ActivityModule module;
    private Binding<RejectInviteImpl> interactor;

    public ProvideRejectInviteProvidesAdapter(ActivityModule module) {
      super("com.fennenex.core.fans.mvp.interactor.RejectInvite", NOT_SINGLETON, "com.fennenex.di.ActivityModule", "provideRejectInvite");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      interactor = (Binding<RejectInviteImpl>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.RejectInviteImpl", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public RejectInvite get() {
      return module.provideRejectInvite(interactor.get());
    }
  }

  /**
   * Same steps, from SendInviteImpl to SendInvite.
   */
  public static final class ProvideSendInviteProvidesAdapter extends ProvidesBinding<SendInvite> implements Provider<SendInvite> {
    private final ActivityModule module;
    private Binding<SendInviteImpl> interactor;

    public ProvideSendInviteProvidesAdapter(ActivityModule module) {
      super("com.fennenex.core.fans.mvp.interactor.SendInvite", NOT_SINGLETON, "com.fennenex.di.ActivityModule", "provideSendInvite");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      interactor = (Binding<SendInviteImpl>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.SendInviteImpl", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public SendInvite get() {
      return module.provideSendInvite(interactor.get());
    }
  }

  /**
   * Same steps, from CollectRewardImpl to CollectReward.
   */
  public static final class ProvideCollectRewardProvidesAdapter extends ProvidesBinding<CollectReward> implements Provider<CollectReward> {
    private final ActivityModule module;
    private Binding<CollectRewardImpl> interactor;

    public ProvideCollectRewardProvidesAdapter(ActivityModule module) {
      super("com.fennenex.core.fans.mvp.interactor.CollectReward", NOT_SINGLETON, "com.fennenex.di.ActivityModule", "provideCollectReward");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      interactor = (Binding<CollectRewardImpl>) linker.requestBinding("com.fennenex.core.fans.mvp.interactor.CollectRewardImpl", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(interactor);
    }

    @Override
    public CollectReward get() {
      return module.provideCollectReward(interactor.get());
    }
  }

  /**
   * Overrides neither attach nor getDependencies, because provideBankPresenter takes no arguments
   * and so has no binding to link.
   */
  public static final class ProvideBankPresenterProvidesAdapter extends ProvidesBinding<BankPresenter> implements Provider<BankPresenter> {
    private final ActivityModule module;

    public ProvideBankPresenterProvidesAdapter(ActivityModule module) {
      super("com.fennenex.core.bank.presenter.BankPresenter", NOT_SINGLETON, "com.fennenex.di.ActivityModule", "provideBankPresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public BankPresenter get() {
      // Each call builds a new BankPresenterImpl, since the binding is not cached and the module
      // method uses new.
      return module.provideBankPresenter();
    }
  }
}
