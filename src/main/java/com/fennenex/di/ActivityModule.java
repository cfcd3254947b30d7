package com.fennenex.di;

import com.fennenex.core.bank.Bank;
import com.fennenex.core.bank.presenter.BankPresenter;
import com.fennenex.core.bank.presenter.BankPresenterImpl;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.more.More;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.tutorial.bank.TutorialBank;
import com.fennenex.core.tutorial.missions.TutorialMissions;

import dagger.Module;
import dagger.Provides;

/**
 * What lives as long as the main activity: the activity and each screen it injects.
 */
@Module(addsTo = ApplicationModule.class, injects = {MainActivity.class, Home.class, Transfers.class, Team.class,
        Finances.class, ShopSelector.class, More.class, FichaJugador.class, PlanetInfo.class, Shop.class,
        StarterPack.class, MyAccount.class, Bank.class, TutorialBank.class, TutorialMissions.class})
public class ActivityModule {
    private final MainActivity activity;

    public ActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    @Provides
    BankPresenter provideBankPresenter() {
        return new BankPresenterImpl();
    }
}
