package com.fennenex.di;

import com.fennenex.core.bank.presenter.BankPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Written in the form dagger-compiler generates, which does not run in this build.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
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
      "members/com.fennenex.core.bank.Bank",
      "members/com.fennenex.core.tutorial.bank.TutorialBank",
      "members/com.fennenex.core.tutorial.missions.TutorialMissions",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public ActivityModule$$ModuleAdapter() {
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup bindings, ActivityModule module) {
    bindings.contributeProvidesBinding("com.fennenex.core.bank.presenter.BankPresenter", new ProvideBankPresenterProvidesAdapter(module));
  }

  public static final class ProvideBankPresenterProvidesAdapter extends ProvidesBinding<BankPresenter> implements Provider<BankPresenter> {
    private final ActivityModule module;

    public ProvideBankPresenterProvidesAdapter(ActivityModule module) {
      super("com.fennenex.core.bank.presenter.BankPresenter", NOT_SINGLETON, "com.fennenex.di.ActivityModule", "provideBankPresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public BankPresenter get() {
      return module.provideBankPresenter();
    }
  }
}
