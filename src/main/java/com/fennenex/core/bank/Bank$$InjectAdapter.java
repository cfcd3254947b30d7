package com.fennenex.core.bank;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.bank.presenter.BankPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider<Bank>} implementation that
 * injects its dependencies. This can be used when the dependencies of a type have a recursive
 * relationship with the type.
 */
@SuppressWarnings("all")
public final class Bank$$InjectAdapter extends Binding<Bank> implements Provider<Bank>, MembersInjector<Bank>
{
   private Binding<BankPresenter> bankPresenter;
   private Binding<CommonFragment> supertype;
   
   public Bank$$InjectAdapter()
   {
     // Provider key and members key for Bank. false marks it as not a singleton.
     super("com.fennenex.core.bank.Bank", "members/com.fennenex.core.bank.Bank", false, Bank.class);
   }
   /**
    * Used internally to link bindings/providers together at run time
    * according to their dependency graph.
    */
   @Override
   public void attach(Linker linker)
   {
     // Bank has no injected constructor, so both dependencies below are injected into members
     // only.
     bankPresenter = (Binding<BankPresenter>)linker.requestBinding("com.fennenex.core.bank.presenter.BankPresenter", Bank.class, getClass().getClassLoader());
     // Requests CommonFragment's members binding so the superclass's @Inject fields are filled as
     // well.
     supertype = (Binding<CommonFragment>)linker.requestBinding("members/com.fennenex.commons.commonfragment.CommonFragment", Bank.class, getClass().getClassLoader(), false, true);
   }
   /**
    * Used internally obtain dependency information, such as for cyclical
    * graph detection.
    */
   @Override
   public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
   {
     injectMembersBindings.add(bankPresenter);
     injectMembersBindings.add(supertype);
   }
   /**
    * Returns the fully provisioned instance satisfying the contract for
    * {@code Provider<Bank>}.
    */
   @Override
   public Bank get()
   {
     Bank result = new Bank();
     // Bank is built with its no-arg constructor and only then gets its fields injected.
     injectMembers(result);
     return result;
   }
   /**
    * Injects any {@code @Inject} annotated fields in the given instance,
    * satisfying the contract for {@code Provider<Bank>}.
    */
   @Override
   public void injectMembers(Bank object)
   {
     // bankPresenter is set before the superclass fields. Both are set before onActivityCreated
     // reads them.
     object.bankPresenter = bankPresenter.get();
     supertype.injectMembers(object);
   }

}
