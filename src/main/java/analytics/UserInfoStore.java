/*
 * Reads and writes the signed-in user's configuration. The member user id lives in the "userInfo"
 * preferences, encrypted with AppSettings' key, while the login id and tokens are read from files
 * decrypted with a key kept in the private file "pk". All preference writes are staged on one
 * Editor created in the constructor and reach storage only when commitEdits runs, so
 * setMemberUserId and logout commit after saving. getUserConfig builds a new UserConfig on each
 * call and rewrites the stored member id in encrypted form when it cannot be decrypted.
 */
package analytics;

import util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolor.jp.hems.app.data.entity.bean.auth.UserConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.Random;

import app.util2.AppLog;
import app.util2.FileCipher;

public class UserInfoStore {

    private static final String logTag = "c";
    private Context context;
    /**
     * Shared by every write; changes staged by one method are written by whichever commitEdits
     * call comes next.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public UserInfoStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setMemberUserId(String memberUserId) {
        // The config is read first so that saveUserConfig gets a full object; the encrypted id is
        // stored, or the plain one when encryption gives null or empty.
        UserConfig userConfig = getUserConfig();

        AppSettings appSettings = AppSettings.getInstance( context );
        String v = appSettings.encryptValue(memberUserId);
        userConfig.setMemberUserId(!StringUtils.isNullOrEmpty(v) ? v : memberUserId);

        saveUserConfig(userConfig);
        commitEdits();
    }

    public UserConfig getUserConfig() {
        UserConfig result = new UserConfig();
        // Files are decrypted only once the userConfigSets flag is set; otherwise the three fields
        // are empty strings.
        if (prefs.getBoolean("userConfigSets", false)) {
            String loginId = "";
            String pcpfToken = "";
            String idpToken = "";
            byte[] key = readPrivateKey();

            if (key == null) {
                // A missing key file is replaced by a new key so that decryption can still be
                // attempted; each failure below is swallowed and leaves its field empty.
                generateKeyFile();
                key = readPrivateKey();
            }

            try {
                byte[] loginIdBytes = FileCipher.decryptFile(context, key, "loginId");
                loginId = new String(loginIdBytes);
            } catch (Exception ignored) {}
            try {
                byte[] pcpfTokenBytes = FileCipher.decryptFile(context, key, "pcpfToken");
                pcpfToken = new String(pcpfTokenBytes);
            } catch (Exception ignored) {}
            try {
                byte[] idpTokenBytes = FileCipher.decryptFile(context, key, "idpToken");
                idpToken = new String(idpTokenBytes);
            } catch (Exception ignored) {}
            result.setLoginId(loginId);
            result.setPcpfToken(pcpfToken);
            result.setIdpToken(idpToken);
        } else {
            result.setLoginId("");
            result.setPcpfToken("");
            result.setIdpToken("");
        }
        result.setPrivateUserId(prefs.getString("pcpfUserId", ""));

        AppSettings appSettings = AppSettings.getInstance( context );
        String storedId = prefs.getString("memberUserId", "");
        // With no stored id, returns early with an empty member id and no rewrite.
        if ( storedId.isEmpty() == true) {
            result.setMemberUserId("");
            return result;
        }

        // 復号できない場合は暗号化して保存し直す
        String decrypted = appSettings.decryptValue(storedId);
        // Null means the stored text cannot be read under the current key; it is encrypted and
        // committed so that the next read decrypts it.
        if (decrypted == null) {
            String value;
            String v = appSettings.encryptValue(storedId);
            value = StringUtils.isNullOrEmpty(v) ? storedId : v;
            putSafeString("memberUserId", value);

            commitEdits();
        }

        // Uses the decrypted id when it is non-empty, otherwise the stored text as it is.
        result.setMemberUserId(!StringUtils.isNullOrEmpty(decrypted) ? decrypted : storedId);

        return result;
    }

    public void saveUserConfig(UserConfig userConfig) {
        putSafeString("memberUserId", userConfig.getMemberUserId());
    }

    private void putSafeString(String key, String value) {
        // Null is stored as an empty string, which getUserConfig treats as no id.
        if (value == null || value.isEmpty() == true) {
            editor.putString(key, "");
        } else {
            editor.putString(key, value);
        }
    }


    public void clearUserInfo() {
        // Removing userConfigSets makes getUserConfig skip file decryption and return empty login
        // fields.
        editor.remove("pcpfUserId");
        editor.remove("userConfigSets");
        commitEdits();
        File loginId = context.getFileStreamPath("loginIdSource");
        if (loginId.exists()) {
            loginId.delete();
        }
        File pcpfToken = context.getFileStreamPath("pcpfTokenSource");
        if (pcpfToken.exists()) {
            pcpfToken.delete();
        }
        File idpToken = context.getFileStreamPath("idpTokenSource");
        if (idpToken.exists()) {
            idpToken.delete();
        }
    }

    public void logout() {
        UserConfig config = getUserConfig();
        // Blanks the member id before clearUserInfo removes the other entries and files.
        config.setMemberUserId("");
        saveUserConfig(config);
        commitEdits();
        File password = context.getFileStreamPath("passwordSource");
        if (password.exists()) {
            password.delete();
        }
        clearUserInfo();
    }

    public void commitEdits() {
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    private byte[] readPrivateKey() {
        byte[] result = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput("pk");
            // Sizes the buffer from available() and reads once; any failure, such as a missing
            // file, returns null.
            byte[] buf = new byte[fis.available()];
            fis.read(buf);
            result = buf;
        } catch (Exception e) {
            AppLog.verbose(logTag, e.toString());
            result = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Writes 32 characters picked from chars with SecureRandom to the private "pk" file, replacing
     * any existing key; errors are only logged.
     */
    public void generateKeyFile() {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();

        Random rand = new SecureRandom();
        for (int i = 0; i < 32; ++i) {
            sb.append(chars.charAt(rand.nextInt(32)));
        }

        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput("pk", Context.MODE_PRIVATE);
            String key = sb.toString();
            fos.write(key.getBytes());
        } catch (Exception e) {
            AppLog.verbose(logTag, e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) { }
            }
        }
    }
}
