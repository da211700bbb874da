/*
 * Stores the app's settings and counters in the default SharedPreferences file, one key per value.
 * Each setter opens an editor, writes one key and calls apply, so the new value is visible to
 * later getters at once while the disk write happens in the background. Each getter supplies its
 * own default for a key never written. The recently colored pages are kept as a single
 * Gson-encoded JSON list under one key, read and rewritten whole on each change. A null context
 * falls back to the application context.
 */
package com.fenvobex.coloringbooks.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvobex.coloringbooks.AdultColoringBookAplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Preferences (Storage for persistent data).
 *
 * @see android.content.SharedPreferences
 */
public class AppPreferences {

    /** Wildcard value used when integer properties is not set. */
    public static final int NO_VALUE_INT = -1;

    /** Wildcard value used when long properties is not set. */
    public static final long NO_VALUE_LONG = -1;

    /** Wildcard value used when double properties is not set. */
    public static final double NO_VALUE_DOUBLE = -1;

    /**
     * These strings are the names the values are saved under; renaming one leaves the value stored
     * under the old name unread.
     */
    private static final String RIGHT_HANDED_KEY = "PREFERENCES_RIGHT_HANDED";
    private static final String RATED_KEY = "PREFERENCES_RATED";
    private static final String USER_ID_KEY = "PREFERENCES_USERID";
    private static final String REMOVE_ADS_KEY = "REMOVE_ADS";
    private static final String COLOR_LIST_KEY = "COLORLIST";
    private static final String USER_NAME_KEY = "PREFERENCES_USERDNAME";
    private static final String OPENED_APP_COUNT_KEY = "PREFERENCES_NUMBER_OF_OPENED_APP";
    private static final String PICTURES_COUNT_KEY = "PREFERENCES_NUMBER_OF_PICTURES";
    private static final String PAGE_POSITION_KEY = "PREFERENCES_PAGE_POSITION";
    private static final String COLOR_POSITION_KEY = "PREFERENCES_COLOR_POSITION";
    private static final String LAST_TIME_OPENED_KEY = "PREFERENCES_LAST_TIME_OPENED";

    /**
     * Stored in the same file as the keys above, so clear removes these too.
     */
    private static final String UNLOCK_ALL_KEY = "unlock_all";
    private static final String UNLOCK_AVAILABLE_KEY = "unlock_available";
    private static final String NUM_DOWNLOAD_KEY = "num_download";
    private static final String TOKEN_KEY = "token";
    private static final String AVATAR_KEY = "avatar";
    private static final String IS_FIRST_KEY = "isFirst";




    public static final String NULL_VALUE = null;

    /**
     * Every instance reads and writes the same default preferences file, so values set through one
     * instance are seen through another.
     */
    private SharedPreferences prefs;

    /**
     * A null context is replaced by the application context, so callers without a context can
     * still build an instance.
     */
    public AppPreferences(Context context) {
        if (context == null)
            context = AdultColoringBookAplication.getAppContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Removes all saved preferences
     */
    public void clear() {
        Editor editor = prefs.edit();
        editor.clear();
        // apply returns without reporting success; the cleared state is visible to getters at
        // once.
        editor.apply();
    }

    public void setRightHanded(boolean rightHanded){
        Editor editor = prefs.edit();
        editor.putBoolean(RIGHT_HANDED_KEY, rightHanded);
        editor.apply();
    }

    public boolean getRightHanded(){
        // With nothing stored, the user counts as right-handed.
        return prefs.getBoolean(RIGHT_HANDED_KEY, true);
    }

    public void setRated(boolean rated){
        Editor editor = prefs.edit();
        editor.putBoolean(RATED_KEY, rated);
        editor.apply();
    }

    public boolean getRated(){
        return prefs.getBoolean(RATED_KEY, false);
    }

    public boolean getIsFirst() {
        // True until markNotFirst runs, and true again after clear.
        return prefs.getBoolean(IS_FIRST_KEY, true);
    }

    public void markNotFirst() {
        Editor editor = prefs.edit();
        editor.putBoolean(IS_FIRST_KEY, false);
        editor.apply();
    }


    public void setToken(boolean token){
        Editor editor = prefs.edit();
        editor.putBoolean(TOKEN_KEY, token);
        editor.apply();
    }

    /**
     * This key holds a boolean, not a string, and reads false when never set.
     */
    public boolean getToken(){
        return prefs.getBoolean(TOKEN_KEY, false);
    }

    public void setNumDownload(int num_down){
        Editor editor = prefs.edit();
        editor.putInt(NUM_DOWNLOAD_KEY, num_down);
        editor.apply();
    }

    public int getNumDownload(){
        return prefs.getInt(NUM_DOWNLOAD_KEY, 0);
    }

    public boolean getUnlockAll(){
        return prefs.getBoolean(UNLOCK_ALL_KEY, false);
    }

    public void setUnlockAll(boolean unlock_all){
        Editor editor = prefs.edit();
        editor.putBoolean(UNLOCK_ALL_KEY, unlock_all);
        editor.apply();
    }

    /**
     * Reads 0 when never set; setUnlockAvailable overwrites the stored number rather than adding
     * to it.
     */
    public int getUnlockAvailable(){
        return prefs.getInt(UNLOCK_AVAILABLE_KEY, 0);
    }

    public void setUnlockAvailable(int num){
        Editor editor = prefs.edit();
        editor.putInt(UNLOCK_AVAILABLE_KEY, num);
        editor.apply();
    }

    public void setRemoveAds(boolean removeAds){
        Editor editor = prefs.edit();
        editor.putBoolean(REMOVE_ADS_KEY, removeAds);
        editor.apply();
    }

    public List<String> getColoredPages(){
        Gson gson = new Gson();
        // When the key is absent, Gson parses the empty string to null, so callers get null rather
        // than an empty list; otherwise the list runs from most to least recently colored, with at
        // most 50 entries.
        String json = prefs.getString(COLOR_LIST_KEY, "");
        Type listType = new TypeToken<List<String>>(){}.getType();
        return gson.fromJson(json, listType);
    }

    /**
     * Moves the file name to the front of the stored list of recently colored pages, keeping the
     * list bounded.
     */
    public void addColoredPage(String fileName){
        Gson gson = new Gson();
        List<String> fileNames;
        String json = prefs.getString(COLOR_LIST_KEY, "");
        Type listType = new TypeToken<List<String>>(){}.getType();
        fileNames = gson.fromJson(json, listType);

        // With no stored list, the new file name becomes the only entry.
        if (fileNames == null){
            fileNames = new ArrayList<>();
            fileNames.add(0, fileName);
        } else {
            // This loop removes any earlier occurrence of the file name. Because every add goes
            // through here, a value is stored at most once.
            for (int i=0;i<fileNames.size();i++){
                if (fileName.equals(fileNames.get(i))){
                    fileNames.remove(i);
                }
            }
            // The newest file name always goes to index 0, so the list runs from most to least
            // recently used.
            fileNames.add(0, fileName);
        }

        // Before this check the size can be at most 51. Removing the oldest entry (index 50)
        // restores the limit of 50.
        if (fileNames.size() > 50){
            // For example, adding a new name to a full list of 50 gives 51 and drops the oldest,
            // while re-adding a stored name gives 49 plus 1, so nothing is dropped.
            fileNames.remove(50);
        }

        // The whole list is encoded and rewritten under one key on every call.
        json = gson.toJson(fileNames);
        Editor editor = prefs.edit();
        editor.putString(COLOR_LIST_KEY, json);
        editor.apply();
    }

    public boolean getRemoveAds(){
        // Reads false until setRemoveAds(true) has been stored.
        return prefs.getBoolean(REMOVE_ADS_KEY, false);
    }

    public String getUserId(){
        // Returns an empty string, not null, when no id has been stored; the user name and avatar
        // getters behave the same way.
        return prefs.getString(USER_ID_KEY, "");
    }

    public void setUserId(String userId){
        Editor editor = prefs.edit();
        editor.putString(USER_ID_KEY, userId);
        editor.apply();
    }


    public String getUserName(){
        return prefs.getString(USER_NAME_KEY, "");
    }

    public void setAvatar(String avatar){
        Editor editor = prefs.edit();
        editor.putString(AVATAR_KEY, avatar);
        editor.apply();
    }

    public String getAvatar(){
        return prefs.getString(AVATAR_KEY, "");
    }


    public void setUserName(String userName){
        Editor editor = prefs.edit();
        editor.putString(USER_NAME_KEY, userName);
        editor.apply();
    }

    /**
     * Stores whatever count the caller passes; any increment has to be done by the caller after
     * reading getOpenedAppCount.
     */
    public void setOpenedAppCount(long count) {
        Editor editor = prefs.edit();
        editor.putLong(OPENED_APP_COUNT_KEY, count);
        editor.apply();
    }
    public long getOpenedAppCount() {
        return prefs.getLong(OPENED_APP_COUNT_KEY, 0);
    }

    public void setPicturesCount(long count) {
        Editor editor = prefs.edit();
        editor.putLong(PICTURES_COUNT_KEY, count);
        editor.apply();
    }

    public long getPicturesCount() {
        return prefs.getLong(PICTURES_COUNT_KEY, 0);
    }

    /**
     * Page and color positions read 0 when never stored, the same as a stored first position.
     */
    public void setPagePosition(int pagePosition) {
        Editor editor = prefs.edit();
        editor.putInt(PAGE_POSITION_KEY, pagePosition);
        editor.apply();
    }

    public int getPagePosition() {
        return prefs.getInt(PAGE_POSITION_KEY, 0);
    }

    public void setColorPosition(int colorPosition) {
        Editor editor = prefs.edit();
        editor.putInt(COLOR_POSITION_KEY, colorPosition);
        editor.apply();
    }

    public int getColorPosition() {
        return prefs.getInt(COLOR_POSITION_KEY, 0);
    }

    public void setLastTimeOpened(long lastTimeOpened) {
        Editor editor = prefs.edit();
        editor.putLong(LAST_TIME_OPENED_KEY, lastTimeOpened);
        editor.apply();
    }

    /**
     * Reads 0 when never stored; the value is saved as given, without conversion.
     */
    public long getLastTimeOpened() {
        return prefs.getLong(LAST_TIME_OPENED_KEY, 0);
    }


}
