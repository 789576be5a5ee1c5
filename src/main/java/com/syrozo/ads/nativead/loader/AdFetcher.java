/*
 * Requests native ads for one placement from the server and reports the results through an
 * AdEventListener. loadAds clears the placement's cached entries, checks connectivity, then runs a
 * TokenTask that stores a token under a fresh UUID. When that task reports DONE, a runnable posted
 * through SdkManager builds and sends the AdRequest and takes the token out of tokensByRequest.
 * ResponseHandler filters the response, records the delivered ads and moves the paging offset,
 * which is kept in shared preferences per placement. Every failure ends in notifyError.
 */
package com.syrozo.ads.nativead.loader;

import android.content.Context;

import com.syrozo.core.api.AdError;
import com.syrozo.core.internal.AdRequest;
import com.syrozo.core.internal.ConfigManager;
import com.syrozo.core.internal.InstalledApps;
import com.syrozo.core.internal.PlacementConfigManager;
import com.syrozo.core.internal.SdkManager;
import com.syrozo.core.internal.db.AdCacheStore;
import com.syrozo.core.internal.db.AdRecordTable;
import com.syrozo.core.internal.db.TokenStore;
import com.syrozo.core.internal.model.AdData;
import com.syrozo.core.internal.model.AdEventListener;
import com.syrozo.core.internal.model.AdRecord;
import com.syrozo.core.internal.model.InstalledAppRecord;
import com.syrozo.core.internal.model.PlacementConfig;
import com.syrozo.core.internal.model.SdkConfig;
import com.syrozo.core.internal.net.NetworkTask;
import com.syrozo.core.internal.net.TaskRunner;
import com.syrozo.core.internal.util.IdUtil;
import com.syrozo.core.internal.util.NetworkUtil;
import com.syrozo.core.internal.util.PrefsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

public class AdFetcher {
    private static final String TAG = AdFetcher.class.getSimpleName();
    WeakReference<Context> contextRef;
    private AdEventListener listener;
    String placementId;
    /**
     * Maps each request's UUID to the token TokenTask read. The posted runnable removes the entry
     * when it uses it, so each token is sent with at most one request.
     */
    Map<UUID, String> tokensByRequest = new HashMap<>();
    /**
     * Paging position sent as the request offset. It is loaded in the constructor and written back
     * on every change, so a new fetcher for the same placement resumes where the last one stopped.
     */
    int offset;
    /**
     * Both configs are loaded on the first request and then reused for the life of the fetcher.
     */
    PlacementConfig placementConfig;
    SdkConfig timeoutConfig;
    private int loadAttempts = 0;

    public AdFetcher(Context context, String adUnitId) {
        this.contextRef = new WeakReference<>(context);
        this.placementId = adUnitId;
        // The key joins a fixed prefix with the placement id, so each placement pages on its own;
        // the default is 0.
        this.offset = PrefsUtil.getInt(this.contextRef.get(), "hartlion_sdk", "offset_" + this.placementId, 0);
    }

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Errors reported: code 6 when the context has been collected, code 2 from hasNetwork, and
     * code 3 for any exception. A successful run reports only through ResponseHandler.
     */
    public final void loadAds(final int adCount) {
        try {
            ConfigManager.getInstance().update();
            PlacementConfigManager.getInstance().update(this.placementId, 42);
            Context context = this.contextRef.get();
            if (context != null) {
                ViewTracker.prepare();
                // Entries stored under type 1 for this placement are removed before fetching.
                // AdLoader has already read them and saves the merged list back when the load
                // finishes.
                AdCacheStore.getInstance(context).deleteAds(this.placementId, 1);
                try {
                    // hasNetwork reports code 2 itself, so returning here needs no further
                    // callback.
                    if (!hasNetwork(context)) {
                        return;
                    }
                    final UUID token = IdUtil.newUuid();
                    // The request is built only after the token task reports DONE; any other
                    // status is ignored.
                    new TaskRunner(context).run(new TokenTask(token, context), new NetworkTask.Callback() {
                        public final void onStateChanged(int status) {
                            if (status == NetworkTask.Status.DONE) {
                                SdkManager.getInstance().post(new Runnable() {
                                    public final void run() {
                                        try {
                                            // Connectivity is checked again inside the posted
                                            // runnable, so a network error can be reported at
                                            // either point.
                                            if (!AdFetcher.this.hasNetwork(context)) {
                                                return;
                                            }
                                            if (AdFetcher.this.timeoutConfig == null) {
                                                AdFetcher.this.timeoutConfig = ConfigManager.getConfig(SdkManager.getInstance().getContext());
                                            }
                                            if (AdFetcher.this.placementConfig == null) {
                                                AdFetcher.this.placementConfig = PlacementConfigManager.getInstance().getConfig(AdFetcher.this.placementId, 42);
                                            }
                                            AdRequest request = new AdRequest(context, AdFetcher.this.placementId, false);
                                            ResponseHandler responseHandler = new ResponseHandler();
                                            responseHandler.setRequestCount(adCount);
                                            request.setListener(responseHandler);
                                            request.setMode(1);
                                            request.setAdTypeId("42");
                                            // Example: with maxPages 3 and adCount 5, an offset of
                                            // 16 resets to 0 and is saved, while 15 is sent
                                            // unchanged.
                                            if (AdFetcher.this.offset > AdFetcher.this.placementConfig.getMaxPages() * adCount) {
                                                AdFetcher.this.offset = 0;
                                                PrefsUtil.putInt(AdFetcher.this.contextRef.get(), "hartlion_sdk", "offset_" + AdFetcher.this.placementId, AdFetcher.this.offset);
                                            }
                                            request.setOffset(AdFetcher.this.offset);
                                            request.setCount(adCount);
                                            // -2 means "use the requested count", other non-positive values are invalid
                                            int limit = AdFetcher.this.placementConfig.getRequestLimit();
                                            if (limit == -2) {
                                                limit = adCount;
                                            } else if (limit <= 0) {
                                                limit = -1;
                                            }
                                            // Example: a configured limit of 0 becomes -1, is
                                            // reported as code 3, and no request is sent.
                                            if (limit <= 0) {
                                                AdError error = new AdError();
                                                error.setCode(3);
                                                error.setMessage("SERVER ERROR");
                                                AdFetcher.this.notifyError(error);
                                                return;
                                            }
                                            request.setLimit(limit);
                                            request.setRetryCount(0);
                                            JSONArray array = new JSONArray();
                                            // Ads recorded in AdRecordTable by earlier responses
                                            // are sent as excluded ids, as a JSON array string.
                                            // The field is left unset when there are none.
                                            long[] arr = AdRecordTable.getInstance(context).getAdIds(AdFetcher.this.placementId);
                                            if (arr != null) {
                                                for (long id : arr) {
                                                    array.put(id);
                                                }
                                            }
                                            if (array.length() > 0) {
                                                request.setExcludedIds(array.toString());
                                            }
                                            // If TokenTask stored nothing for this UUID, the
                                            // request goes out without a token.
                                            if (AdFetcher.this.tokensByRequest != null && AdFetcher.this.tokensByRequest.containsKey(token)) {
                                                request.setToken(AdFetcher.this.tokensByRequest.get(token));
                                                AdFetcher.this.tokensByRequest.remove(token);
                                            }
                                            request.setSource("1");
                                            request.load(false);
                                        } catch (Exception e) {
                                            AdError error = new AdError();
                                            error.setCode(3);
                                            error.setMessage("SERVER ERROR");
                                            AdFetcher.this.notifyError(error);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    AdError error = new AdError();
                    error.setCode(3);
                    error.setMessage("SERVER ERROR");
                    notifyError(error);
                }
            } else {
                AdError initError = new AdError();
                initError.setCode(6);
                initError.setMessage("SDK IS NOT INIT");
                notifyError(initError);
            }
        } catch (Exception e2) {
            AdError paramErr = new AdError();
            paramErr.setCode(3);
            paramErr.setMessage("SERVER ERROR");
            notifyError(paramErr);
        }
    }

    /**
     * Reads the placement's stored token after opening the store, and files it under the request
     * UUID. Failures are swallowed and leave no entry.
     */
    final class TokenTask extends NetworkTask {
        private UUID requestId;
        private Context context;

        public TokenTask(UUID uuid, Context context) {
            this.requestId = uuid;
            this.context = context;
        }

        public final void doWork() {
            try {
                if (this.context != null) {
                    TokenStore store = TokenStore.getInstance(this.context);
                    store.open();
                    String value = store.getToken(AdFetcher.this.placementId);
                    if (AdFetcher.this.tokensByRequest != null) {
                        AdFetcher.this.tokensByRequest.put(this.requestId, value);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Turns a server response into the ads passed to the listener. requestCount caps how many are
     * delivered.
     */
    final class ResponseHandler implements AdRequest.Listener {
        private int requestCount;
        private boolean finished = false;

        private ResponseHandler() {
        }

        public final void setRequestCount(int requestCount) {
            this.requestCount = requestCount;
        }

        public final void onSuccess(List<AdData> ads) {
            if (ads != null) {
                try {
                    Context context = AdFetcher.this.contextRef.get();
                    List<AdData> filteredAds = new ArrayList<>();
                    if (ads != null && ads.size() > 0) {
                        boolean saveToDb = false;
                        for (int i = 0; i < ads.size(); i++) {
                            AdData ad = ads.get(i);
                            // Ads for installed apps are never delivered. They are added to
                            // InstalledApps only when its installedRecords list exists, and a
                            // single save follows the loop.
                            if (InstalledApps.getInstance(AdFetcher.this.contextRef.get()).isInstalled(ad.getPackageName())) {
                                if (InstalledApps.getInstance(AdFetcher.this.contextRef.get()).installedRecords != null) {
                                    InstalledAppRecord installedRecord = new InstalledAppRecord(ad.getId(), ad.getPackageName(), System.currentTimeMillis());
                                    InstalledApps.getInstance(AdFetcher.this.contextRef.get()).add(installedRecord);
                                    saveToDb = true;
                                }
                            } else if (filteredAds.size() < this.requestCount) {
                                filteredAds.add(ad);
                            }
                        }
                        if (saveToDb) {
                            InstalledApps.getInstance(AdFetcher.this.contextRef.get()).save();
                        }
                        List<AdData> clickUrlAds = null;
                        if (filteredAds.size() > 0) {
                            clickUrlAds = new ArrayList<>();
                            // If the context has been collected, clickUrlAds stays empty, and the
                            // response is handled below like one with nothing deliverable.
                            if (context != null) {
                                AdRecordTable adsTable = AdRecordTable.getInstance(context);
                                adsTable.open();
                                for (int i = 0; i < filteredAds.size(); i++) {
                                    AdData ad = filteredAds.get(i);
                                    // Ads of type 99 are neither delivered nor recorded.
                                    if (i < this.requestCount && ad.getAdType() != 99) {
                                        clickUrlAds.add(ad);
                                        // A record with zero clicks and impressions is created
                                        // once per ad id and placement. Its id then goes into the
                                        // excluded list of later requests.
                                        if (!adsTable.contains(ad.getId(), AdFetcher.this.placementId)) {
                                            AdRecord record = new AdRecord();
                                            record.setAdId(ad.getId());
                                            record.setClickUrl(ad.getClickUrl());
                                            record.setClickCount(0);
                                            record.setImpressionCount(0);
                                            record.setCreateTime(System.currentTimeMillis());
                                            adsTable.insert(record, AdFetcher.this.placementId);
                                        }
                                    }
                                }
                            }
                        }
                        // Example: offset 10 with 3 ads delivered becomes 13. A response with
                        // nothing deliverable resets the offset to 0.
                        if (clickUrlAds == null || clickUrlAds.size() <= 0) {
                            AdFetcher.this.offset = 0;
                            PrefsUtil.putInt(AdFetcher.this.contextRef.get(), "hartlion_sdk", "offset_" + AdFetcher.this.placementId, AdFetcher.this.offset);
                        } else {
                            AdFetcher.this.offset += clickUrlAds.size();
                            PrefsUtil.putInt(AdFetcher.this.contextRef.get(), "hartlion_sdk", "offset_" + AdFetcher.this.placementId, AdFetcher.this.offset);
                        }
                        // Code 4 is reported whenever nothing deliverable remains, whether that is
                        // because of installed apps, type 99 or a collected context.
                        if (clickUrlAds == null || clickUrlAds.size() <= 0) {
                            AdError error = new AdError();
                            error.setMessage("APP INSTALLED");
                            error.setCode(4);
                            AdFetcher.this.notifyError(error);
                            return;
                        } else if (AdFetcher.this.listener != null) {
                            AdFetcher.this.listener.onAdsLoaded((List) clickUrlAds);
                        }
                    } else {
                        // An empty but non-null list is a null result: paging restarts and no
                        // fill (7) is reported.
                        onFailure("result is null");
                    }
                } catch (Exception e) {
                    // An exception while processing the response is reported as code 3.
                    AdError err = new AdError();
                    err.setCode(3);
                    err.setMessage("SERVER ERROR");
                    AdFetcher.this.notifyError(err);
                }
            }
        }

        /**
         * Every failure restarts paging at 0 and saves it. The "result is null" message maps to
         * code 7; any other message maps to code 3.
         */
        public final void onFailure(String message) {
            AdFetcher.this.offset = 0;
            PrefsUtil.putInt(AdFetcher.this.contextRef.get(), "hartlion_sdk", "offset_" + AdFetcher.this.placementId, AdFetcher.this.offset);
            AdError error = new AdError();
            if ("result is null".equals(message)) {
                error.setCode(7);
                error.setMessage("NO ADS FILLED");
            } else {
                error.setCode(3);
                error.setMessage("SERVER ERROR");
            }
            AdFetcher.this.notifyError(error);
        }
    }

    /**
     * Returns false only when the network-state permission is granted and the device is not
     * connected, and it reports code 2 in that case. A missing permission or an exception counts
     * as connected.
     */
    private boolean hasNetwork(Context ctx) {
        try {
            if (NetworkUtil.hasPermission("android.permission.ACCESS_NETWORK_STATE", ctx) && !NetworkUtil.isConnected(ctx)) {
                AdError error = new AdError();
                error.setCode(2);
                error.setMessage("NETWORK ERROR");
                notifyError(error);
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Errors are dropped while no listener is set.
     */
    private void notifyError(AdError err) {
        if (this.listener != null) {
            this.listener.onError(err);
        }
    }
}
