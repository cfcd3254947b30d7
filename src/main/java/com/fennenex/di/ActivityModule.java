/*
 * Adds the activity-level bindings on top of those in ApplicationModule. Each fans interface is
 * bound to its Impl class through a method that returns the argument it receives, so the graph
 * builds the Impl with its dependencies and callers see only the interface. BankPresenter is
 * instead bound by constructing BankPresenterImpl directly. There is one module instance per
 * MainActivity passed to the constructor. The injects list has to match the key list in
 * ActivityModule$$ModuleAdapter, which is what the graph reads at run time.
 */
package com.fennenex.di;

import com.fennenex.core.Alineacion;
import com.fennenex.core.EscudosCash;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.Liga;
import com.fennenex.core.LigaClasificacion;
import com.fennenex.core.LigaJornada;
import com.fennenex.core.LigaPremios;
import com.fennenex.core.Mejorar;
import com.fennenex.core.Mensajes;
import com.fennenex.core.Retos;
import com.fennenex.core.RetosHistorico;
import com.fennenex.core.RetosResultado;
import com.fennenex.core.bank.Bank;
import com.fennenex.core.bank.presenter.BankPresenter;
import com.fennenex.core.bank.presenter.BankPresenterImpl;
import com.fennenex.core.fans.FansFragment;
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
import com.fennenex.core.finances.Finances;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.home.Home;
import com.fennenex.core.jobs.jobpreview.JobPreview;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.JobSelector;
import com.fennenex.core.jobs.jobvariable.JobVariable;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.core.league.leagueseasonresult.LeagueSeasonResult;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.more.More;
import com.fennenex.core.myaccount.ConnectFragment;
import com.fennenex.core.myaccount.MoreFragment;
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
        StarterPack.class, MyAccount.class, Mensajes.class, ConnectFragment.class, MoreFragment.class,
        FansFragment.class, Mejorar.class, HireEmployee.class, Alineacion.class,
        Bank.class, TutorialBank.class, TutorialMissions.class, JobSelector.class, JobPreview.class,
        JobVariable.class, JobRunning.class, JobVariableRunning.class, EscudosCash.class, Retos.class,
        RetosResultado.class, RetosHistorico.class, FichaEquipo.class, Liga.class, LigaJornada.class,
        LigaClasificacion.class, LigaPremios.class, LeagueSeasonResult.class})
public class ActivityModule {
    // Set once, by the constructor, to the activity this graph belongs to.
    private final MainActivity activity;

    public ActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    // Declaring the Impl as the parameter makes the graph construct FansPresenterImpl; this method
    // only narrows its type to the interface.
    @Provides
    FansPresenter provideFansPresenter(FansPresenterImpl presenter) {
        return presenter;
    }

    // Same pass-through, for the data-loading interactor.
    @Provides
    LoadFansData provideLoadFansData(LoadFansDataImpl interactor) {
        return interactor;
    }

    // Same pass-through, for accepting an invite.
    @Provides
    AcceptInvite provideAcceptInvite(AcceptInviteImpl interactor) {
        return interactor;
    }

    // Same pass-through, for rejecting an invite.
    @Provides
    RejectInvite provideRejectInvite(RejectInviteImpl interactor) {
        return interactor;
    }

    // Same pass-through, for sending an invite.
    @Provides
    SendInvite provideSendInvite(SendInviteImpl interactor) {
        return interactor;
    }

    // Same pass-through, for collecting a reward.
    @Provides
    CollectReward provideCollectReward(CollectRewardImpl interactor) {
        return interactor;
    }

    // With no parameters, BankPresenterImpl is created here with new, and the graph injects
    // nothing into it. Each request therefore yields a separate presenter.
    @Provides
    BankPresenter provideBankPresenter() {
        return new BankPresenterImpl();
    }
}
