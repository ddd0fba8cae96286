/*
 * Reads and changes device settings for callers: media volume, ringer mode, screen brightness,
 * Wi-Fi and the Wi-Fi hotspot. getDeviceStatus bundles five of these readings into one JSON
 * object. Every method first checks for a null context and then returns a fixed default or does
 * nothing. Hotspot state is read and set by reflection on WifiManager methods outside its public
 * API, and turning one radio on turns the other off first. playRingtoneAndRestoreVolume raises the
 * music stream to its maximum for the ringtone and hands the old level to VolumeRestoreListener to
 * put back.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class SystemSettingsUtils {
    public SystemSettingsUtils() {
        super();
    }

    public static JSONObject getDeviceStatus(Context context) {
        JSONObject status = new JSONObject();
        try {
            // If a put throws, the later keys are skipped and the partly filled object is still
            // returned.
            status.put("brightness", SystemSettingsUtils.getScreenBrightness(context));
            status.put("volume", SystemSettingsUtils.getMediaVolume(context));
            status.put("ringer_mode", SystemSettingsUtils.getRingerMode2(context));
            status.put("wifi_ap", SystemSettingsUtils.isWifiApEnabled(context));
            status.put("wifi", SystemSettingsUtils.isWifiEnabled2(context));

        }catch(JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    public static int getMediaVolume(Context context) {
        int volume;
        if(context == null) {
            volume = 0;
        }
        else {
            volume = ((AudioManager)context.getSystemService("audio")).getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        return volume;
    }

    public static int getRingerMode2(Context context) {
        int ringerMode;
        if(context == null) {
            ringerMode = AudioManager.RINGER_MODE_NORMAL;
        }
        else {
            ringerMode = ((AudioManager)context.getSystemService("audio")).getRingerMode();
        }

        return ringerMode;
    }

    public static int getScreenBrightness(Context context) {
        int brightness = -1;
        if(context != null) {
            try {
                // -1 means there was no context or the setting was not found.
                brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
            }catch(Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        }
        return brightness;
    }

    // Reads the hidden WifiManager.getWifiApState() via reflection; 14 means failed
    private static int getWifiApState(Context context) {
        int state;
        if(context == null) {
            state = 14;
        }
        else {
            WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
            try {
                // A missing method or any error from the call also falls back to 14.
                state = ((Integer) wifiManager.getClass().getMethod("getWifiApState").invoke(wifiManager))
                        .intValue();
            }
            catch(Exception e) {
                e.printStackTrace();
                state = 14;
            }
        }

        return state;
    }

    // 12 = enabling, 13 = enabled
    public static boolean isWifiApEnabled(Context context) {
        boolean enabled = false;
        if(context != null) {
            int state = SystemSettingsUtils.getWifiApState(context);
            // 14, and any state other than these two, counts as not enabled.
            if(12 == state || 13 == state) {
                enabled = true;
            }
        }

        return enabled;
    }

    public static boolean isWifiEnabled2(Context context) {
        boolean enabled = false;
        if(context != null) {
            enabled = ((WifiManager)context.getSystemService("wifi")).isWifiEnabled();
        }

        return enabled;
    }

    public static void playRingtoneAndRestoreVolume(Context context) {
        if(context != null) {
            // Read before the level is raised so the listener can restore it.
            int previousVolume = SystemSettingsUtils.getMediaVolume(context);
            AudioManager audioManager = (AudioManager)context.getSystemService("audio");
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(3), 0);
            // If no player can be created, the volume is restored at once, since no completion
            // callback will ever run.
            MediaPlayer player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(2));
            if(player == null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
                return;
            }
            player.start();
            // The listener releases the player and restores previousVolume when playback finishes;
            // until then the music stream stays at its maximum.
            player.setOnCompletionListener(new VolumeRestoreListener(audioManager, previousVolume));
        }
    }

    /**
     * Unlike the other volume writes here, this one passes FLAG_SHOW_UI, so the system volume
     * panel appears.
     */
    public static void setMediaVolume(Context context, int volume) {
        if(context != null) {
            ((AudioManager)context.getSystemService("audio")).setStreamVolume(AudioManager.STREAM_MUSIC,
                    volume, AudioManager.FLAG_SHOW_UI);
        }
    }

    public static void setRingerMode2(Context context, int ringerMode) {
        if(context != null) {
            ((AudioManager)context.getSystemService("audio")).setRingerMode(ringerMode);
        }
    }

    public static void setScreenBrightness(Context context, int brightness) {
        if(context != null) {
            // disableAutoBrightness runs first and writes screen_brightness_mode before the new
            // level is stored.
            SystemSettingsUtils.disableAutoBrightness(context);
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
        }
    }

    public static void setWifiEnabled2(Context context, boolean enabled) {
        // Nothing happens when Wi-Fi is already in the requested state; otherwise an active or
        // starting hotspot is switched off before Wi-Fi is toggled.
        if(context != null && (SystemSettingsUtils.isWifiEnabled2(context)) != enabled) {
            if(SystemSettingsUtils.isWifiApEnabled(context)) {
                SystemSettingsUtils.setWifiApEnabled(context, false);
            }

            ((WifiManager)context.getSystemService("wifi")).setWifiEnabled(enabled);
        }
    }

    public static void disableAutoBrightness(Context context) {
        if(context != null) {
            Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 0);
        }
    }

    // Toggles the hotspot through the hidden WifiManager.setWifiApEnabled()
    public static boolean setWifiApEnabled(Context context, boolean enabled) {
        boolean result = false;
        if(context != null) {

            WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
            if(enabled) {
                // Enabling the hotspot turns Wi-Fi off first, while disabling it leaves Wi-Fi as
                // it is.
                wifiManager.setWifiEnabled(false);
            }

            try {
                Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class,
                        Boolean.TYPE);
                // A null configuration is passed. true is returned only when the hidden method
                // itself reports success, and any reflection or call error gives false.
                if(((Boolean)method.invoke(((Object)wifiManager), null, Boolean.valueOf(enabled)))
                        .booleanValue()) {
                    result = true;
                }
            }catch(Exception e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }
}
