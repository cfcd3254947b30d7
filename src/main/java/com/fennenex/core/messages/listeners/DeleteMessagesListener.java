/*
 * Callback interface that hands one MessageAdapter.Holder to loadEliminarUno.
 */
package com.fennenex.core.messages.listeners;

import com.fennenex.core.messages.adapters.MessageAdapter;

public interface DeleteMessagesListener
{
	public void loadEliminarUno(MessageAdapter.Holder holder);
}
