/*
 * Reads the reply telling whether a device has users besides the one logged in. The array element
 * with id 1 supplies result.hasOtherUser, which is mapped to a status enum. getData returns true
 * unless an exception occurs. On an exception, mOptError gets the last id read as five zero-padded
 * digits and the method returns false.
 */
package com.zennolor.jp.hems.app.data.entity.setting;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

public class GetDeviceHaveUserData extends ResponseParser {
    
    /**
     * Stays null if the reply has no id 1 element, because getData still returns true in that
     * case.
     */
    private GetDeviceHaveUserDataStatus mhasOtherUser;
    
    
    public GetDeviceHaveUserData(){
        super();
    }

    public boolean getData(String JSONString) {
        int id = 0;
        try {
            JsonArrayWrapper array = new JsonArrayWrapper(JSONString);
            for (int i = 0; i < array.length(); i++) {
                id = ((JsonObjectWrapper) array.get(i)).getInt("id");
                switch (id) {
                // 応答
                case 1:
                    // A non-string hasOtherUser or a missing result object throws here and leads
                    // to the false path.
                    mhasOtherUser = GetDeviceHaveUserDataStatus.getDeviceHaveUserDataStatus((String) ((JsonObjectWrapper) array.get(i)).getObject("result").getValue("hasOtherUser"));
                    break;
                default:
                    break;
                }
            }
            return true;
        } catch (Exception e) {
            // For example, a failure in element id 1 gives "00001", and a failure in parsing the
            // array itself gives "00000".
            mOptError = String.format(Locale.ENGLISH,"%05d", id);
            e.printStackTrace();
        }
        return false;
    }
    
    public GetDeviceHaveUserDataStatus getDeviceHaveUserDataStatus() {
        return mhasOtherUser;
    }
    
    public enum GetDeviceHaveUserDataStatus {
        LOGINUSER_ONLY("0"), LOGINUSER_AOTHER("1"), ERR_UNKNOWN("-1");
        
        private String mStatusNumber;
        private GetDeviceHaveUserDataStatus(String status){
            mStatusNumber = status;
        }
        
        public static GetDeviceHaveUserDataStatus getDeviceHaveUserDataStatus(String statusNumber){
            // The lookup compares strings exactly, so "0" matches LOGINUSER_ONLY but " 0" does
            // not.
            for(GetDeviceHaveUserDataStatus status : GetDeviceHaveUserDataStatus.values()){
                if(status.mStatusNumber.equals(statusNumber)){
                    return status;
                }
            }
            
            // Unmatched input such as "2" or null maps to ERR_UNKNOWN.
            return ERR_UNKNOWN;
        }
    }
}
