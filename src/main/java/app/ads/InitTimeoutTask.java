/*
 * Task run against an SdkConfig, with its behaviour chosen by the type code. Type 0 marks the
 * config ready, releases its cache and refreshes snapshots of the pending and deferred lists,
 * clearing only the pending one. Type 1 reports an init failure through the listener chain, as no
 * network when disconnected or as a config load timeout when still not ready. Any other type
 * clears both lists and drops the cache.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class InitTimeoutTask extends Task2
{
    public final int type;
    public final SdkConfig owner;

    public InitTimeoutTask(SdkConfig owner, int type)
    {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (type)
        {
            // Ready is set under the owner's lock, the lock type 1 reads it under, so a later
            // timeout check sees it and reports nothing.
            case 0:
                synchronized (owner)
                {
                    owner.ready = true;
                }

                if (owner.cache != null)
                {
                    owner.cache.release();
                }

                // Refresh pending
                ArrayList<Refreshable> list = new ArrayList<Refreshable>(owner.pendingList);
                // The loop walks a copy, so refresh calls that add to the pending list do not
                // disturb it; entries added meanwhile are dropped by the clear below without being
                // refreshed.
                for (int i = 0, sz = list.size(); i < sz; i++)
                {
                    list.get(i).refresh();
                }
                owner.pendingList.clear();

                // Refresh deferred
                ArrayList<Refreshable> deferred = new ArrayList<Refreshable>(owner.deferredList);
                // Deferred entries are refreshed but kept, so a later type 0 run refreshes them
                // again unless the default case has cleared them.
                for (int i = 0, sz = deferred.size(); i < sz; i++)
                {
                    deferred.get(i).refresh();
                }
                break;

            case 1:
                ConfigHolder _cholder;

                synchronized (owner)
                {
                    _cholder = owner.dispatcher;
                }

                // With no connection, failure is reported as no network whatever the ready flag
                // says.
                if (!_cholder.connectivity.isConnected())
                {
                    InitCallbacks.notifyInitFailed(((InitCallbacks)((AdInitTask)owner.listener.delegate).owner).initListener, ISAdQualityInitError.NO_NETWORK_CONNECTION, StringFog.decrypt("", ""));
                }
                else
                {
                    boolean _cinit;

                    synchronized (owner)
                    {
                        _cinit = owner.ready;
                    }

                    // Connected but not yet ready means the config did not load in time.
                    if (!_cinit)
                    {
                        InitCallbacks.notifyInitFailed(((InitCallbacks)((AdInitTask)owner.listener.delegate).owner).initListener, ISAdQualityInitError.CONFIG_LOAD_TIMEOUT, StringFog.decrypt("", ""));
                    }
                }
                break;

            // The lists are emptied and the cache dropped, so a later type 0 run skips the release
            // step.
            default:
                owner.pendingList.clear();
                owner.deferredList.clear();
                owner.cache = null;
                break;
        }
    }
}
