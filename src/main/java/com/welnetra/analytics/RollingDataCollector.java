/*
 * Keeps named RollingData stores, writes records to them on the work thread, and decides when each
 * store is rolled and announced for upload. writeData queues records while a store is unloaded and
 * starts loading it; message 5001 later writes out that queue. Message 5003 marks a store for
 * rolling and re-arms one shared elapsed-time alarm, whose broadcast rolls every marked store.
 * Message 5002 unmarks a store and announces it with a RollingDataMessage (4001).
 * StatisticManager.register fills the maps.
 */
package com.welnetra.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import core.base.service.AppContext;
import core.base.service.MessageHandler;
import core.base.service.ServiceController;
import core.base.service.WorkThread;
import core.base.service.params.ParamBundle;
import core.base.service.util.StringUtils;

import com.welnetra.common.receiver.ActionReceiver;
import com.welnetra.analytics.model.RollingData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

class RollingDataCollector implements MessageHandler {
    private static final long DEFAULT_ROLL_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private static final String storeName = "a";
    private static final String WRITE_TICK_ACTION = RollingDataCollector.class.getName() + ".WriteTick";

    /**
     * A concurrent set, because the broadcast receiver reads and clears it while handleMessage
     * adds and removes names.
     */
    private final Set<String> namesToRoll;

    final ServiceController messageBus;

    final Map<String, RollingData> rollingDataByName;
    final Map<String, List<String>> pendingWritesByName;

    /**
     * Delay from a 5003 request to the roll tick; it defaults to one minute and config key 3004
     * can replace it.
     */
    long rollDelayMillis;

    private boolean rollTickRegistered;

    public RollingDataCollector(ServiceController bus) {
        messageBus = bus;
        rollingDataByName = new HashMap<>();
        pendingWritesByName = new HashMap<>();
        namesToRoll = ConcurrentHashMap.newKeySet();

        messageBus.subscribe(this);
        rollDelayMillis = DEFAULT_ROLL_INTERVAL_MILLIS;
    }

    /**
     * Messages sent out:
     * <p/>
     * 1. 4001 with key 1001 set to a {@link RollingDataMessage}
     */
    @Override
    public boolean handleMessage(int msg, ParamBundle data, ParamBundle passBack) {
        RollingData rollingData = data.get(2001, null);
        if (rollingData == null) {
            return false;
        }
        String rollingDataName = null;
        // Stores are matched by identity, not equals, to recover their registered name; a store
        // that is not registered leaves the message unhandled.
        for (Map.Entry<String, RollingData> entry : rollingDataByName.entrySet()) {
            if (entry.getValue() == rollingData) {
                rollingDataName = entry.getKey();
                break;
            }
        }

        if (StringUtils.isEmpty(rollingDataName)) {
            return false;
        }

        switch (msg) {
            // 5001: queued writes (each record ends its own line) are joined, written once without
            // rolling, and cleared.
            case 5001:
                if (pendingWritesByName.containsKey(rollingDataName)) {
                    List<String> pendingWrites = pendingWritesByName.get(rollingDataName);
                    if (!pendingWrites.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        for (String pendingWrite : pendingWrites) {
                            sb.append(pendingWrite);
                        }

                        writeData(rollingDataName, sb.toString(), false);
                        pendingWrites.clear();
                    }
                }
                break;
            case 5002:
                // Removing the name keeps a pending alarm tick from also rolling this store.
                namesToRoll.remove(rollingDataName);

                RollingDataMessage rollMsg = new RollingDataMessage(rollingDataName, rollingData);
                messageBus.put(rollMsg.messageType, ParamBundle.of(1001, rollMsg));
                break;

            case 5003:
                namesToRoll.add(rollingDataName);

                final Intent intent = new Intent();
                intent.setAction(WRITE_TICK_ACTION);

                Context context = AppContext.context;
                // Request code 0 and a single action give the same PendingIntent for every store,
                // so all 5003 requests share one alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Registered once, so each tick is delivered once.
                if (!rollTickRegistered) {
                    context.registerReceiver(rollTickReceiver, rollTickReceiver.filter, Context.RECEIVER_NOT_EXPORTED);
                    rollTickRegistered = true;
                }
                AlarmManager alarmManager = (AlarmManager) AppContext.context.getSystemService(Context.ALARM_SERVICE);
                // Cancelling first moves the shared alarm, so each 5003 pushes the tick to
                // rollDelayMillis from now. For example, with the one-minute default, requests at
                // 0 s and 40 s both get rolled at 100 s.
                alarmManager.cancel(pendingIntent);
                // ELAPSED_REALTIME counts time spent asleep but does not wake the device; the
                // alarm is delivered when the device is next awake.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + rollDelayMillis, pendingIntent);
                break;
            default:
                return false;
        }

        return true;
    }

    private final ActionReceiver rollTickReceiver = new ActionReceiver(WRITE_TICK_ACTION) {
        @Override
        public final void onAction() {
            // Names without a registered store are skipped, and the set is cleared afterwards, so
            // each mark leads to at most one roll.
            for (String name : namesToRoll) {
                if (rollingDataByName.containsKey(name)) {
                    RollingData rollingData = rollingDataByName.get(name);
                    rollingData.roll();
                }
            }
            namesToRoll.clear();
        }
    };

    public final void writeData(final String name, final String data, final boolean rollRightAfterWrite) {
        // Records for unregistered names are dropped before anything is posted.
        if (!rollingDataByName.containsKey(name)) {
            return;
        }
        WorkThread.post(new Runnable() {
            @Override
            public void run() {
                RollingData rollingData = rollingDataByName.get(name);
                // A loaded store takes the record directly. Otherwise the record is queued without
                // its roll flag and a load is requested; 5001 later writes queued records with
                // rolling off.
                if (rollingData.loaded()) {
                    rollingData.write(data, rollRightAfterWrite);
                } else {
                    List<String> pendingWrites = pendingWritesByName.get(name);
                    pendingWrites.add(data);
                    rollingData.load();
                }
            }
        });
    }
}
