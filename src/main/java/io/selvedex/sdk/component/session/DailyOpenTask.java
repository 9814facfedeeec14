/*
 * Runs on a timer to detect the first app open of each calendar day and to refresh cached in-app
 * messages. Each run compares today's date in the device time zone with the date kept in the
 * tracker's preferences. On a change it clears the stored notification ID, records the new date,
 * marks a daily-first-open event pending and fetches in-app messages. The pending flag lives in
 * both the tracker and preferences, so the event goes out on the first run after initialization is
 * called.
 */
package io.selvedex.sdk.component.session;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.usecase.InAppMessageFetcher;
import io.selvedex.sdk.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TimerTask;

public final class DailyOpenTask extends TimerTask {

    final DailyOpenTracker tracker;

    public DailyOpenTask(DailyOpenTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {

        // Skips the whole run while the SDK is disabled or fully stopped, including the in-app
        // refresh at the end.
        if (AbxState.Holder.getInstance().isDisabled.get()
                || AbxState.Holder.getInstance().allStopped.get()) { return; }

        try {

            tracker.previousDate = tracker.preferences.getString(StorageKey.STRING_DAILY_FIRST_OPEN_PREV_DATE, null);

            // Uses the ID of the device's default time zone.
            String zoneId = TimeZone.getDefault().getID();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            dateFormat.setTimeZone(TimeZone.getTimeZone(zoneId));
            String dateNow = dateFormat.format(new Date());
            String prevDate = tracker.previousDate;

            // The flag is loaded from preferences only once. Boolean.valueOf yields true only for
            // the text "true", ignoring case, and a missing value counts as false.
            if (tracker.dailyFirstOpenPending == null) {
                if (tracker.preferences.getString(StorageKey.STRING_SEND_DAILY_FIRST_OPEN_EVT, null) == null) {
                    tracker.dailyFirstOpenPending = false;
                } else {
                    tracker.dailyFirstOpenPending = Boolean.valueOf(tracker.preferences.getString(StorageKey.STRING_SEND_DAILY_FIRST_OPEN_EVT, null));
                }
            }

            // With no stored date, today is saved as the previous date, so the very first run
            // never counts as a new day.
            if (CommonUtils.isNullOrEmpty(prevDate)) {
                StorageEvent todayEvt = new StorageEvent(StorageKey.STRING_DAILY_FIRST_OPEN_PREV_DATE,
                        dateNow,
                        5,
                        tracker.getClass().getName(),
                        true);
                tracker.preferences.save(todayEvt);
                tracker.previousDate = dateNow;
                prevDate = dateNow;
            }

            AbxLog.i("Daily First Open... NOW : "+ dateNow + " , PREV : " + prevDate, true);

            if (!prevDate.equals(dateNow)) {
                StorageEvent deleteNoti = new StorageEvent(StorageKey.STRING_ABX_NOTIFICATION_ID,
                        "",
                        5,
                        tracker.getClass().getName(),
                        true);
                tracker.preferences.save(deleteNoti);

                StorageEvent prevDateEvt = new StorageEvent(StorageKey.STRING_DAILY_FIRST_OPEN_PREV_DATE,
                        dateNow,
                        5,
                        tracker.getClass().getName(),
                        true);

                tracker.preferences.save(prevDateEvt);
                // The flag is persisted before any send is attempted, so a run that happens before
                // initialization leaves the event pending for a later run.
                tracker.dailyFirstOpenPending = true;

                StorageEvent stateEvt = new StorageEvent(StorageKey.STRING_SEND_DAILY_FIRST_OPEN_EVT,
                        tracker.dailyFirstOpenPending.toString(),
                        5,
                        tracker.getClass().getName(),
                        true);
                tracker.preferences.save(stateEvt);
                InAppMessageFetcher inAppMessageFetcher = new InAppMessageFetcher(tracker.sdk);
                inAppMessageFetcher.fetch();
            }

            // The flag is cleared and saved before sending, so each pending state yields at most
            // one event. When events are blocked, the flag is still cleared and no event is sent
            // for that pending state.
            if (AbxState.Holder.getInstance().initializeCalled.get() && tracker.dailyFirstOpenPending) {
                tracker.dailyFirstOpenPending = false;
                StorageEvent stateEvt = new StorageEvent(StorageKey.STRING_SEND_DAILY_FIRST_OPEN_EVT,
                        tracker.dailyFirstOpenPending.toString(),
                        5,
                        tracker.getClass().getName(),
                        true);
                tracker.preferences.save(stateEvt);
                if (!AbxState.Holder.getInstance().isEventBlocked.get()) {
                    Event event = new Event("abx", "daily_first_open", null, 0L, 0L);
                    tracker.configuration.sendEvent(event);
                }
            }
            tracker.previousDate = dateNow;

            // Refresh in-app messages when the cached response has expired or was never stored
            int minutesToExpiry = tracker.preferences.getInt(StorageKey.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, -1);
            long lastInAppResponseTime = tracker.preferences.getLong(StorageKey.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME, -1L);
            // Example: with 60 minutes to expiry and a last response at 1,000,000 ms, a request is
            // made once the clock passes 4,600,000 ms. A -1 in either value means nothing was
            // stored, and that also triggers a request.
            if ((minutesToExpiry == -1 || lastInAppResponseTime == -1) || (lastInAppResponseTime + (minutesToExpiry * 60L * 1000) < System.currentTimeMillis())) {
                tracker.sdk.requestInAppMessage();
            }
        } catch (Exception e) {
            // Catching here keeps the exception from escaping to the timer's thread; the run ends
            // after its stack trace is logged.
            AbxLog.e(Arrays.toString(e.getStackTrace()) , true);
        }
    }
}
