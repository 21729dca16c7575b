/*
 * Reads and writes the app's MMKV stores, each opened by id: SETTING holds settings, MAIN holds
 * the selected server, the server lists and the subscription order, SERVER_CONFIG, SERVER_RAW and
 * SERVER_AFF are keyed by guid, and SUB holds subscriptions. Many methods are aliases of one
 * another, so a write made through one alias is seen through all of them. Saving a profile or a
 * subscription also adds its id, once, to the matching ordered id list.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.dto.entities.ServerAffiliationInfo;
import com.belvetec.ang.dto.entities.SubscriptionCache;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one settings and data store over MMKV: the settings store, profiles by guid, the
 * subscriptions and their order, the server list of each subscription, the selected server, test
 * delays and rulesets. Lists and items are kept as JSON.
 */
public class AppContext {
    /**
     * One Gson instance serves every read and write in this class.
     */
    private static final Gson gson = new Gson();
    public static final AppSettings settings = new AppSettings();
    public static final AppSettings Companion = settings;
    public static final SettingsStore store = new SettingsStore();
    /**
     * Wraps subscriptionStorage, so the SUB store is opened on first access.
     */
    public static final kotlin.Lazy<MMKV> subscriptionStorage = kotlin.LazyKt.lazy(AppContext::subscriptionStorage);

    AppContext() {}

    /** A write through AppContext.settings, the store's holder: it goes to storage(). */
    public final void encode(String key, long value) {
        storage().encode(key, value);
    }

    public final void encode(String key, int value) {
        storage().encode(key, value);
    }

    /** Settings, flags and caches of every screen and handler. */
    public static MMKV storage() {
        // Each call asks MMKV for the store by its id; all the aliases below reach this same
        // SETTING store.
        return MMKV.mmkvWithID("SETTING");
    }

    public static MMKV prefs() {
        return storage();
    }

    public static MMKV getStorage() {
        return storage();
    }

    public static MMKV settingsStorage() {
        return storage();
    }

    public static MMKV settings() {
        return storage();
    }

    public static MMKV kv() {
        return storage();
    }

    public static MMKV getMmkv() {
        return storage();
    }

    public static MMKV mmkv() {
        return storage();
    }

    public static MMKV mainStorage() {
        return MMKV.mmkvWithID("MAIN");
    }

    public static MMKV serverStorage() {
        return MMKV.mmkvWithID("SERVER_CONFIG");
    }

    public static MMKV serverRawStorage() {
        return MMKV.mmkvWithID("SERVER_RAW");
    }

    public static MMKV serverAffiliationStorage() {
        return MMKV.mmkvWithID("SERVER_AFF");
    }

    public static MMKV subscriptionStorage() {
        return MMKV.mmkvWithID("SUB");
    }

    public static ProfileItem decode(String guid) {
        return getProfile(guid);
    }

    public static ProfileItem getProfile(String guid) {
        // A null guid, or a guid with nothing stored, gives null without any parsing.
        String json = guid == null ? null : serverStorage().decodeString(guid);
        return json == null ? null : gson.fromJson(json, ProfileItem.class);
    }

    /** Saves the profile under its guid and lists a new guid in its subscription's server list. */
    public static void saveProfile(ProfileItem profile, String guid) {
        // The profile is written before the list; the contains check keeps each guid listed once,
        // so saving again only replaces the JSON.
        serverStorage().encode(guid, gson.toJson(profile));
        // For example, subscription id "s1" gives the key "SERVER_LIST_s1".
        String key = serverListKey(profile.getSubscriptionId());
        List<String> list = decodeServerList(key);
        if (!list.contains(guid)) {
            list.add(guid);
            encodeServerList(key, list);
        }
    }

    public static void removeServer(String guid) {
        ProfileItem profile = getProfile(guid);
        // Clears the selection when it points at this guid, so the selection does not go on naming
        // the removed server.
        if (guid.equals(getSelectedServer())) {
            mainStorage().remove("SELECTED_SERVER");
        }
        // The list key comes from the stored profile, which is why the profile is read before
        // removal; with no profile, no list is changed.
        if (profile != null) {
            String key = serverListKey(profile.getSubscriptionId());
            List<String> list = decodeServerList(key);
            list.remove(guid);
            encodeServerList(key, list);
        }
        serverStorage().remove(guid);
        serverRawStorage().remove(guid);
        serverAffiliationStorage().remove(guid);
    }

    /** Guids of every stored server: the unfiled list first, then each subscription's in order. */
    public static ArrayList<String> getServerGuids() {
        // Copies into a new list; a guid filed in two lists appears twice here.
        ArrayList<String> guids = new ArrayList<>(decodeServerList(serverListKey("")));
        for (String subId : subscriptionIds()) {
            guids.addAll(decodeServerList(serverListKey(subId)));
        }
        return guids;
    }

    public static ArrayList<String> getServerList() {
        return getServerGuids();
    }

    public static ArrayList<String> allServerGuids() {
        return getServerGuids();
    }

    /** Whether the group tabs start with an "all" group. */
    public static boolean readFlag() {
        return storage().decodeBool("pref_group_all_display", false);
    }

    public static String getSelectedServer() {
        return mainStorage().decodeString("SELECTED_SERVER");
    }

    public static String selectedServer() {
        return getSelectedServer();
    }

    public static void setSelectedServer(String guid) {
        mainStorage().encode("SELECTED_SERVER", guid);
    }

    public static void selectServer(String guid) {
        setSelectedServer(guid);
    }

    public static String serverListKey(String subId) {
        return "SERVER_LIST_" + subId;
    }

    public static List<String> decodeServerList(String key) {
        String json = mainStorage().decodeString(key);
        // The TypeToken subclass keeps the element type for Gson. A missing key, or JSON that
        // parses to null, gives a new empty mutable list, so callers may add to it and encode it
        // back.
        List<String> list = json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void encodeServerList(String key, List<String> list) {
        mainStorage().encode(key, gson.toJson(list));
    }

    public static List<String> subscriptionIds() {
        // The subscription order uses the same encoding as the server lists, under its own MAIN
        // key.
        return decodeServerList("SUB_IDS");
    }

    public static void saveSubscriptionIds(List<String> ids) {
        encodeServerList("SUB_IDS", ids);
    }

    public static SubscriptionItem getSubscription(String subId) {
        String json = subId == null ? null : subscriptionStorage().decodeString(subId);
        return json == null ? null : gson.fromJson(json, SubscriptionItem.class);
    }

    public static SubscriptionItem findSubscription(String subId) {
        return getSubscription(subId);
    }

    public static void saveSubscription(String subId, SubscriptionItem item) {
        subscriptionStorage().encode(subId, gson.toJson(item));
        List<String> ids = subscriptionIds();
        // Follows the same pattern as saveProfile: the item is written first, then its id is added
        // once to the order.
        if (!ids.contains(subId)) {
            ids.add(subId);
            saveSubscriptionIds(ids);
        }
    }

    /** The stored subscriptions in their saved order. */
    public static List<SubscriptionCache> getSubscriptions() {
        ArrayList<SubscriptionCache> result = new ArrayList<>();
        for (String subId : subscriptionIds()) {
            SubscriptionItem item = getSubscription(subId);
            // Ids whose item cannot be read are skipped, so the result can be shorter than the id
            // list.
            if (item != null) {
                result.add(new SubscriptionCache(subId, item));
            }
        }
        return result;
    }

    public static List<SubscriptionCache> subscriptionCaches() {
        return getSubscriptions();
    }

    public static ServerAffiliationInfo decodeServerAffiliationInfo(String guid) {
        String json = serverAffiliationStorage().decodeString(guid);
        return json == null ? null : gson.fromJson(json, ServerAffiliationInfo.class);
    }

    public static void saveTestDelay(long delayMillis, String guid) {
        ServerAffiliationInfo info = decodeServerAffiliationInfo(guid);
        // A guid with no record starts from a delay of 0 before the new delay is set; an existing
        // record keeps its other fields.
        if (info == null) {
            info = new ServerAffiliationInfo(0L);
        }
        info.setTestDelayMillis(delayMillis);
        serverAffiliationStorage().encode(guid, gson.toJson(info));
    }

    public static ArrayList<RulesetItem> getRulesets() {
        String json = storage().decodeString("pref_routing_ruleset");
        // Unlike decodeServerList, an unset key gives null here, not an empty list.
        return json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<RulesetItem>>() {}.getType());
    }

    /** The stored account code (the id an account is known by); none for free servers only. */
    public static String storedId() {
        return storage().decodeString("zack_account_code");
    }
}
