/*
 * Decides whether a given ad placement may be shown, using a table of per-id show probabilities
 * and a paid-user flag that subclasses inherit. canShowAd first applies the payer lock, then
 * requires the id to be registered, then lets a disabled provider config veto, and finally rolls
 * against the stored probability.
 */
package com.fennenex.libftbads;

import java.util.HashMap;

public abstract class AbstractAdsPercents
{
	private boolean _userHasPaid = false;
	/**
	 * Defaults to true, so a paying user gets no ads unless this is turned off with
	 * hideAdsToPayers(false).
	 */
	private boolean _lockIfUserPaid = true;
	private HashMap<String, Float> _percents = new HashMap<String, Float>();
	
	
	public boolean getUserHasPaid()
	{
		return _userHasPaid;
	}
	
	public void setUserHasPaid(boolean value)
	{
		_userHasPaid = value;
	}
	
	public void hideAdsToPayers(boolean value)
	{
		_lockIfUserPaid = value;
	}
	
	public boolean isHidingAdsToPayers()
	{
		return _lockIfUserPaid;
	}
	
	public void addAdPercent(String id, Float percent)
	{
		_percents.put(id, percent);
	}
	
	public Float getAdPercent(String id)
	{
		return _percents.get(id);
	}
	
	public boolean canShowAd(AdsManager.AdProvider provider, String id)
	{
		boolean result = false;
		if( !( _userHasPaid && _lockIfUserPaid ) )
		{	
			// Habremos inicializado este id anteriormente?
			if( ! _percents.containsKey(id) )
				return false;
			
			float percent = _percents.get(id);
			
			switch( provider )
			{
				case MoPub:
					// A provider vetoes only when its loader exists and its config is disabled; a
					// null loader lets the roll go ahead.
					if( AdsManager.getInstance().getMoPub() != null && !AdsManager.getInstance().getMoPub().getConfig().isEnabled() )
						return false;
					break;
				case Chartboost:
					if( AdsManager.getInstance().getChartboost() != null && !AdsManager.getInstance().getChartboost().getConfig().isEnabled() )
						return false;
					break;
				case TapJoy:
					if( AdsManager.getInstance().getTapJoy() != null && !AdsManager.getInstance().getTapJoy().getConfig().isEnabled() )
						return false;
					break;
			}
			
			// Example: a stored 0.3 passes when Math.random() returns below 0.3, about three calls
			// in ten; 1 or more always passes and 0 or less never does.
			if( percent >= 1 ) // 100%
				result = true;
			else if( percent <= 0 ) // 0%
				result = false;
			else // Entre 0 y 1, hay que usar el random
			{
				float rnd = (float) Math.random();
				result = rnd < percent;
			}
		}
		
		return result;
	}
	
	
}
